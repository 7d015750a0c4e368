/*
 * Holds four strings named for a team and its rankings, plus lists of PlayerBean and MonthsBean.
 * Each field is stored and returned as given, and the list setters keep the caller's list rather
 * than a copy.
 */
package com.velvetia.gameguess.mode;

import java.io.Serializable;
import java.util.List;

/**
 * 球队详情bean
 */

public class IntroduceBean implements Serializable{

    private String team_name;
    private String standings;
    /**
     * Ranks are strings, so ordering by rank needs a parse; in text order "10" comes before "2".
     */
    private String world_rank;
    private String country_rank;

    private List<PlayerBean> players;
    /**
     * Each MonthsBean entry carries its own month, win_rate and record strings.
     */
    private List<MonthsBean> months;

    public List<MonthsBean> getMonths() {
        return months;
    }

    public void setMonths(List<MonthsBean> months) {
        this.months = months;
    }

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public String getStandings() {
        return standings;
    }

    public void setStandings(String standings) {
        this.standings = standings;
    }

    public String getWorld_rank() {
        return world_rank;
    }

    public void setWorld_rank(String world_rank) {
        this.world_rank = world_rank;
    }

    public String getCountry_rank() {
        return country_rank;
    }

    public void setCountry_rank(String country_rank) {
        this.country_rank = country_rank;
    }

    public List<PlayerBean> getPlayers() {
        return players;
    }

    public void setPlayers(List<PlayerBean> players) {
        this.players = players;
    }

}
