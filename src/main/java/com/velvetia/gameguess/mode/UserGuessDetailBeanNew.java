/*
 * Wraps an int code, a msg string and one UserGuessDetailNew object that holds a single bet's
 * fields. Compared with UserGuessDetailBean, it returns one record rather than a list. That record
 * adds rule_detail_id and order_no and has no bet_time. Every record field is a String that stays
 * null until set, and getters and setters pass values through unchanged.
 */
package com.velvetia.gameguess.mode;

public class UserGuessDetailBeanNew {

    /**
     * code starts at 0 and msg at null, and nothing in this class ties msg to any particular code.
     */
    private int code;
    private String msg;
    private UserGuessDetailNew data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * data is null until setData runs, so reading any bet field means checking getData for null
     * first.
     */
    public UserGuessDetailNew getData() {
        return data;
    }

    public void setData(UserGuessDetailNew data) {
        this.data = data;
    }

    /**
     * UserGuessDetailNew is an inner, non-static class, so outside code creates it as wrapper.new
     * UserGuessDetailNew(). Each instance holds a reference to the wrapper it was created from.
     */
    public class UserGuessDetailNew {

        /**
         * The ids are Strings, so two ids must be compared with equals; == compares references and
         * can be false for equal text.
         */
        private String id;
        private String match_id;
        private String match_detail_id;
        /**
         * The coin fields are Strings. Given bet_coin "20" and bet_coin_win "35", getting 35 minus
         * 20 = 15 means parsing both first, because + on the text would give "2035".
         */
        private String bet_coin;
        private String bet_coin_pay;
        private String bet_coin_win;
        private String bet_coin_win_lose;
        /**
         * reward_status is text, and no status values are defined here.
         */
        private String reward_status;
        private String created_at;
        /**
         * rule_detail_id has no counterpart in GuessOrderDetail, so code that copies data between
         * the two row types has to drop it or keep it elsewhere.
         */
        private String rule_detail_id;
        private String rule_detail_val;
        private String rule_post;
        private String cup_name;
        /**
         * Scores are text, and as strings "10" sorts before "9". Compare them after parsing, which
         * throws NumberFormatException on null or non-numeric text.
         */
        private String home_team_score;
        private String guest_team_score;
        private String home_team_name;
        private String home_team_logo;
        private String guest_team_name;
        private String guest_team_logo;
        private String rule_name;
        private String rule_desc;
        /**
         * order_no exists only in this record, not in GuessOrderDetail.
         */
        private String order_no;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMatch_id() {
            return match_id;
        }

        public void setMatch_id(String match_id) {
            this.match_id = match_id;
        }

        public String getMatch_detail_id() {
            return match_detail_id;
        }

        public void setMatch_detail_id(String match_detail_id) {
            this.match_detail_id = match_detail_id;
        }

        public String getBet_coin() {
            return bet_coin;
        }

        public void setBet_coin(String bet_coin) {
            this.bet_coin = bet_coin;
        }

        public String getBet_coin_win() {
            return bet_coin_win;
        }

        public void setBet_coin_win(String bet_coin_win) {
            this.bet_coin_win = bet_coin_win;
        }

        public String getBet_coin_pay() {
            return bet_coin_pay;
        }

        public void setBet_coin_pay(String bet_coin_pay) {
            this.bet_coin_pay = bet_coin_pay;
        }

        public String getBet_coin_win_lose() {
            return bet_coin_win_lose;
        }

        public void setBet_coin_win_lose(String bet_coin_win_lose) {
            this.bet_coin_win_lose = bet_coin_win_lose;
        }

        public String getReward_status() {
            return reward_status;
        }

        public void setReward_status(String reward_status) {
            this.reward_status = reward_status;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getRule_detail_id() {
            return rule_detail_id;
        }

        public void setRule_detail_id(String rule_detail_id) {
            this.rule_detail_id = rule_detail_id;
        }

        public String getRule_detail_val() {
            return rule_detail_val;
        }

        public void setRule_detail_val(String rule_detail_val) {
            this.rule_detail_val = rule_detail_val;
        }

        public String getRule_post() {
            return rule_post;
        }

        public void setRule_post(String rule_post) {
            this.rule_post = rule_post;
        }

        /**
         * match_player_name is declared among the accessors rather than with the other fields, but
         * it is an ordinary field of the same record and starts as null.
         */
        private String match_player_name;

        public String getMatch_player_name() {
            return match_player_name;
        }

        public void setMatch_player_name(String match_player_name) {
            this.match_player_name = match_player_name;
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

        public String getRule_name() {
            return rule_name;
        }

        public void setRule_name(String rule_name) {
            this.rule_name = rule_name;
        }

        public String getRule_desc() {
            return rule_desc;
        }

        public void setRule_desc(String rule_desc) {
            this.rule_desc = rule_desc;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }
    }
}
