/*
 * Serializable record of one winning user: nickname, winning number and creation date, all kept as
 * strings and read through getters only.
 */
package com.velvetia.gameguess.mode;

import java.io.Serializable;

/**
 * 中奖用户
 */
public class WinerUser implements Serializable {
    private String nickname;
    private String winNumber;
    private String createDate;

    public String getNickname() {
        return nickname;
    }

    public String getWinNumber() {
        return winNumber;
    }

    public String getCreateDate() {
        return createDate;
    }
}
