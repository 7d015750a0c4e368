/*
 * Holds a third-party login reply: status code, message, sign and a UserInfo, with plain getters
 * and setters. It has the same shape as RegistResultNewBean but nests UserInfo rather than that
 * class's User type.
 */
package com.velvetia.gameguess.mode;

/**
 * 第三方登录（/java/user/loginByThird）的返回结果
 */
public class ThirdLoginResutl {
    private int code;
    private String msg;
    private String sign;
    private UserInfo user;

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

    public UserInfo getUser() {
        return user;
    }

    /**
     * Stores the reference as given, and null is accepted.
     */
    public void setUser(UserInfo user) {
        this.user = user;
    }
}
