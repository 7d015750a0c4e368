/*
 * Plain serializable record of the logged-in user, stored and reloaded whole through
 * GameSharePerfermance. Every field has a getter and a setter that only read or write it, with no
 * checks, so nulls and zeros pass straight through. In this document AskForData reads only getId
 * and getSign: the id goes into the user endpoint path and into the uid parameter of the guess
 * requests, and the sign is appended as a query value to the user endpoint.
 */
package com.velvetia.gameguess.mode;

import java.io.Serializable;

/**
 * 用户信息（GameSharePerfermance 中保存的登录用户，第三方登录返回的 user）
 */
public class UserInfo implements Serializable {
    /**
     * Numeric user id, 0 until set; AskForData uses it unchecked in request paths and parameters,
     * so an object never given an id sends uid 0.
     */
    private int id;
    private String username;
    private String password;
    private String email;
    private String mobile;
    private String imeil;
    private String headImg;
    private String nickname;
    private String ip;
    private int device;
    private int fromflag;
    private String agent;
    private String deviceinfo;
    /**
     * Kept as a long, as is update_time; no code here converts or formats either value.
     */
    private long reg_time;
    private long update_time;
    private String gameid;
    private int flag;
    private String memkey;
    /**
     * Sent as the sign query value of the user information request in AskForData.requestWankrb,
     * next to the id.
     */
    private String sign;
    /**
     * An int with no constants defined here; its values come only from whoever calls setUserType.
     */
    private int userType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getImeil() {
        return imeil;
    }

    public void setImeil(String imeil) {
        this.imeil = imeil;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getDevice() {
        return device;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public int getFromflag() {
        return fromflag;
    }

    public void setFromflag(int fromflag) {
        this.fromflag = fromflag;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getDeviceinfo() {
        return deviceinfo;
    }

    public void setDeviceinfo(String deviceinfo) {
        this.deviceinfo = deviceinfo;
    }

    public long getReg_time() {
        return reg_time;
    }

    public void setReg_time(long reg_time) {
        this.reg_time = reg_time;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getMemkey() {
        return memkey;
    }

    public void setMemkey(String memkey) {
        this.memkey = memkey;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
