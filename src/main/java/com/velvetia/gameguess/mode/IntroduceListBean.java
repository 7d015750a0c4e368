package com.velvetia.gameguess.mode;

import java.util.List;

/**
 * Reply of /battle/teamintroduce: code 0 on success, data holds one entry per team.
 */
public class IntroduceListBean {
    private int code;
    private List<IntroduceBean> data;

    public int getCode() {
        return code;
    }

    public List<IntroduceBean> getData() {
        return data;
    }
}
