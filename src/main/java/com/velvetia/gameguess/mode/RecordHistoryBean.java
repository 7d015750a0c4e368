/*
 * Pairs the two teams' lists of RecordRecentBean with a tally for each team of count, win, flat
 * and lose figures. The tallies are Strings rather than numbers, so any sum or ratio needs parsing
 * first and must cope with null or non-numeric text. Nothing here checks that win, flat and lose
 * add up to count. The accessors follow the snake_case field names, as in getTeam_one_count, so
 * renaming a field also renames its getter and setter.
 */
package com.velvetia.gameguess.mode;

import java.io.Serializable;
import java.util.List;

public class RecordHistoryBean implements Serializable {
    private List<RecordRecentBean> teamOne;
    private List<RecordRecentBean> teamTwo;

    /**
     * Team one's four tallies here mirror team two's four below, field by field; each is a String
     * that stays null until its setter runs.
     */
    private String team_one_count;
    private String team_one_win;
    private String team_one_flat;
    private String team_one_lose;

    private String team_two_count;
    private String team_two_win;
    private String team_two_flat;
    private String team_two_lose;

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

    /**
     * Returns the stored text as it is, for example "12" rather than 12. A caller adding it to a
     * win count must call Integer.parseInt first, which throws NumberFormatException on null or
     * non-numeric text.
     */
    public String getTeam_one_count() {
        return team_one_count;
    }

    public void setTeam_one_count(String team_one_count) {
        this.team_one_count = team_one_count;
    }

    public String getTeam_one_win() {
        return team_one_win;
    }

    public void setTeam_one_win(String team_one_win) {
        this.team_one_win = team_one_win;
    }

    public String getTeam_one_flat() {
        return team_one_flat;
    }

    public void setTeam_one_flat(String team_one_flat) {
        this.team_one_flat = team_one_flat;
    }

    public String getTeam_one_lose() {
        return team_one_lose;
    }

    public void setTeam_one_lose(String team_one_lose) {
        this.team_one_lose = team_one_lose;
    }

    public String getTeam_two_count() {
        return team_two_count;
    }

    public void setTeam_two_count(String team_two_count) {
        this.team_two_count = team_two_count;
    }

    public String getTeam_two_win() {
        return team_two_win;
    }

    public void setTeam_two_win(String team_two_win) {
        this.team_two_win = team_two_win;
    }

    public String getTeam_two_flat() {
        return team_two_flat;
    }

    public void setTeam_two_flat(String team_two_flat) {
        this.team_two_flat = team_two_flat;
    }

    public String getTeam_two_lose() {
        return team_two_lose;
    }

    public void setTeam_two_lose(String team_two_lose) {
        this.team_two_lose = team_two_lose;
    }
}
