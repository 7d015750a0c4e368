package com.velvetia.gameguess.mode;

import java.util.List;

/**
 * Answer of /yxt/api/clock: the clocks of one past week. Code 1 is success.
 */
public class SignInClocksBean {

    private int code;
    private List<SignInBean.ClocksBean> clocks;

    public int getCode() {
        return code;
    }

    public List<SignInBean.ClocksBean> getClocks() {
        return clocks;
    }
}
