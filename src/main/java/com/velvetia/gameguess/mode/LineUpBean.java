package com.velvetia.gameguess.mode;

import java.io.Serializable;
import java.util.List;

/**
 * One team of a lineup: name, monthly record, streak (negative for losses) and its players.
 */
public class LineUpBean implements Serializable {
    private String team_name;
    private String month_record;
    private String standings;
    private List<PlayerBean> players;

    public String getTeam_name() {
        return team_name;
    }

    public String getMonth_record() {
        return month_record;
    }

    public String getStandings() {
        return standings;
    }

    public List<PlayerBean> getPlayers() {
        return players;
    }
}
