/*
 * Holds the login reply, with the account nested in a User object instead of flat fields. Setters
 * store references as given, so the User set here is the same object later returned. getUser
 * returns null until the field is set or filled.
 */
package com.velvetia.gameguess.mode;

/**
 * 登录（/java/user/p11/login）的返回结果：code、msg、sign 和 user
 */
public class RegistResultNewBean {
    private int code;
    private String msg;
    private String sign;
    private User user;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Check for null before reading user fields, since a reply may carry no user object.
     */
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public static class User {
        /**
         * id is a String, unlike the int userId of RegistResultBean. Integer.parseInt on it throws
         * NumberFormatException for non-numeric or out-of-range text, e.g. "abc" or "3000000000".
         */
        private String id;
        private String username;
        private String nickname;
        private String mobile;
        private String headImg;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }
    }
}
