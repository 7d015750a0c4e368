/*
 * Pairs one GuessDetailInfoBean with a list of GuessDetailContentDetailBean entries in a single
 * serializable object. Both fields stay null until their setters run, and the setters store the
 * given reference without copying it.
 */
package com.velvetia.gameguess.mode;

import java.io.Serializable;
import java.util.List;

/**
 * 竞猜详情中的detail
 */

public class GuessDetailContentBean implements Serializable{

    private List<GuessDetailContentDetailBean> detail;
    private GuessDetailInfoBean info;

    public List<GuessDetailContentDetailBean> getDetail() {
        return detail;
    }

    public void setDetail(List<GuessDetailContentDetailBean> detail) {
        this.detail = detail;
    }

    public GuessDetailInfoBean getInfo() {
        return info;
    }

    public void setInfo(GuessDetailInfoBean info) {
        this.info = info;
    }
}
