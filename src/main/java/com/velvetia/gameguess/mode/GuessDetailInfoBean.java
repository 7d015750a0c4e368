/*
 * Holds twenty-one values named for a match: ids, names, logos, scores, times, a bet limit and two
 * totals, each with a getter and setter pair. Nothing here is computed or checked, so any parsing
 * or validation of these values falls to the callers.
 */
package com.velvetia.gameguess.mode;

import java.io.Serializable;

public class GuessDetailInfoBean implements Serializable {
    private String match_title;
    /**
     * These id-like values are strings, while id below is an int. Comparing cate_id, type_id or
     * the team and cup ids with an integer needs an explicit parse, and a non-numeric string makes
     * Integer.parseInt throw NumberFormatException.
     */
    private String cate_id;
    private String type_id;
    private String home_team_id;
    private String guest_team_id;
    private String cup_id;
    /**
     * start_time and end_time are plain strings with no format enforced here, so any ordering or
     * date arithmetic depends on how callers parse them.
     */
    private String start_time;
    /**
     * max_bet_coin is a string while total_coin is an int, so checking a stake against it needs a
     * parse first. Integer.parseInt(null) throws NumberFormatException when the field was never
     * set.
     */
    private String max_bet_coin;
    private String cup_name;
    private String home_team_name;
    private String home_team_logo;
    private String guest_team_name;
    private String guest_team_logo;
    private String start_w;
    /**
     * Primitive int defaults to 0 when never set, so 0 cannot be told apart from a missing id.
     */
    private int id;
    /**
     * Scores are strings, so comparing them as text puts "10" before "9"; parse them before any
     * numeric comparison.
     */
    private String home_team_score;
    private String guest_team_score;
    private String match_player_name;
    private String end_time;
    /**
     * total_user and total_coin are primitive ints that read 0 until set, and they cannot hold
     * values above 2147483647.
     */
    private int total_user;
    private int total_coin;

    public int getTotal_user() {
        return total_user;
    }

    public void setTotal_user(int total_user) {
        this.total_user = total_user;
    }

    public int getTotal_coin() {
        return total_coin;
    }

    public void setTotal_coin(int total_coin) {
        this.total_coin = total_coin;
    }

    public String getMatch_player_name() {
        return match_player_name;
    }

    public void setMatch_player_name(String match_player_name) {
        this.match_player_name = match_player_name;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getHome_team_score() {
        return home_team_score;
    }

    public void setHome_team_score(String home_team_score) {
        this.home_team_score = home_team_score;
    }

    public String getGuest_team_score() {
        return guest_team_score;
    }

    public void setGuest_team_score(String guest_team_score) {
        this.guest_team_score = guest_team_score;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMatch_title() {
        return match_title;
    }

    public void setMatch_title(String match_title) {
        this.match_title = match_title;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getHome_team_id() {
        return home_team_id;
    }

    public void setHome_team_id(String home_team_id) {
        this.home_team_id = home_team_id;
    }

    public String getGuest_team_id() {
        return guest_team_id;
    }

    public void setGuest_team_id(String guest_team_id) {
        this.guest_team_id = guest_team_id;
    }

    public String getCup_id() {
        return cup_id;
    }

    public void setCup_id(String cup_id) {
        this.cup_id = cup_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getMax_bet_coin() {
        return max_bet_coin;
    }

    public void setMax_bet_coin(String max_bet_coin) {
        this.max_bet_coin = max_bet_coin;
    }

    public String getCup_name() {
        return cup_name;
    }

    public void setCup_name(String cup_name) {
        this.cup_name = cup_name;
    }

    public String getHome_team_name() {
        return home_team_name;
    }

    public void setHome_team_name(String home_team_name) {
        this.home_team_name = home_team_name;
    }

    public String getHome_team_logo() {
        return home_team_logo;
    }

    public void setHome_team_logo(String home_team_logo) {
        this.home_team_logo = home_team_logo;
    }

    public String getGuest_team_name() {
        return guest_team_name;
    }

    public void setGuest_team_name(String guest_team_name) {
        this.guest_team_name = guest_team_name;
    }

    public String getGuest_team_logo() {
        return guest_team_logo;
    }

    public void setGuest_team_logo(String guest_team_logo) {
        this.guest_team_logo = guest_team_logo;
    }

    public String getStart_w() {
        return start_w;
    }

    public void setStart_w(String start_w) {
        this.start_w = start_w;
    }
}
