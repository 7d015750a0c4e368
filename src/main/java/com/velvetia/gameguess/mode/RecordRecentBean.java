/*
 * Describes one match row: an int result plus match ratio, match name, two team names and match
 * time, all held as Strings. result defaults to 0 and the text fields stay null until set.
 */
package com.velvetia.gameguess.mode;

import java.io.Serializable;

public class RecordRecentBean implements Serializable{
    /**
     * result is the only numeric field, and its codes are not defined in this class.
     */
    private int result;
    private String match_ratio;
    private String match_name;
    private String team_one;
    private String team_two;
    /**
     * match_time is a String, so sorting rows by it compares text rather than time values unless
     * the caller parses it first.
     */
    private String match_time;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMatch_time() {
        return match_time;
    }

    public void setMatch_time(String match_time) {
        this.match_time = match_time;
    }

    public String getMatch_name() {
        return match_name;
    }

    public void setMatch_name(String match_name) {
        this.match_name = match_name;
    }

    public String getTeam_one() {
        return team_one;
    }

    public void setTeam_one(String team_one) {
        this.team_one = team_one;
    }

    public String getMatch_ratio() {
        return match_ratio;
    }

    public void setMatch_ratio(String match_ratio) {
        this.match_ratio = match_ratio;
    }

    public String getTeam_two() {
        return team_two;
    }

    public void setTeam_two(String team_two) {
        this.team_two = team_two;
    }
}
