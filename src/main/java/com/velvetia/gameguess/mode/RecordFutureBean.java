/*
 * Holds two lists of RecordRecentBean, one per team, with no logic. Both start null, and the
 * setters keep the given list itself, so it stays shared with the caller.
 */
package com.velvetia.gameguess.mode;

import java.io.Serializable;
import java.util.List;

public class RecordFutureBean implements Serializable {
    private List<RecordRecentBean> teamOne;
    private List<RecordRecentBean> teamTwo;

    public List<RecordRecentBean> getTeamOne() {
        return teamOne;
    }

    public void setTeamOne(List<RecordRecentBean> teamOne) {
        this.teamOne = teamOne;
    }

    public List<RecordRecentBean> getTeamTwo() {
        return teamTwo;
    }

    public void setTeamTwo(List<RecordRecentBean> teamTwo) {
        this.teamTwo = teamTwo;
    }
}
