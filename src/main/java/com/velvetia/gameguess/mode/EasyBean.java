/*
 * Carries a short server reply with a code, a message and, for password checks, a retry count;
 * unlike most replies here, every field has a setter, so it can also be built by hand.
 */
package com.velvetia.gameguess.mode;

/**
 * 简单的服务器返回结果：code、msg，密码校验时还有剩余次数 count
 */
public class EasyBean {
    private int code;
    private String msg;
    private int count;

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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
