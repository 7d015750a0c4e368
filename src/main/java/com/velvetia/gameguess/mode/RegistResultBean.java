/*
 * Holds the result of registering or logging in: status code, message, sign, the account's id and
 * names, password, mobile, head image and login type. Every field has a plain getter and setter
 * with no validation, so the object can be filled from a reply or built by hand.
 */
package com.velvetia.gameguess.mode;

/**
 * 注册、登录的结果，保存到 GameSharePerfermance 的用户信息
 */
public class RegistResultBean {
    private int code;
    private String msg;
    private String sign;
    /**
     * userId is an int here, while RegistResultNewBean.User carries its id as a String; convert
     * when moving between the two.
     */
    private int userId;
    private String username;
    /**
     * password is held as a plain String in this object, and whatever stores this object keeps it
     * as given.
     */
    private String password;
    private String nickname;
    private String mobile;
    private String headImg;
    /** 0 用户登录 1 经纪人登录 */
    private int loginType;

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

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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

    public int getLoginType() {
        return loginType;
    }

    /**
     * Accepts any int; only 0 and 1 have a meaning stated for this field.
     */
    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
}
