/*
 * Groups one RecordHistoryBean, one RecordFutureBean and a list of RecordRecentBean, each null
 * until its setter runs. The setters keep the passed reference, so later changes to that list show
 * through getRecent.
 */
package com.velvetia.gameguess.mode;

import java.io.Serializable;
import java.util.List;

public class GuessRecordBean implements  Serializable{

    private RecordHistoryBean history_against;
    private RecordFutureBean future_against;

    private List<RecordRecentBean> recent;

    public List<RecordRecentBean> getRecent() {
        return recent;
    }

    public void setRecent(List<RecordRecentBean> recent) {
        this.recent = recent;
    }

    public RecordHistoryBean getHistory_against() {
        return history_against;
    }

    public void setHistory_against(RecordHistoryBean history_against) {
        this.history_against = history_against;
    }

    public RecordFutureBean getFuture_against() {
        return future_against;
    }

    public void setFuture_against(RecordFutureBean future_against) {
        this.future_against = future_against;
    }
}
