/*
 * Holds an int status and a list of GuessOrderDetail rows; each row carries one bet's ids, times,
 * coin figures, team names, logos, scores and rule text. Every row value is a String, coin amounts
 * and scores included, so any arithmetic or numeric comparison needs parsing first. That parsing
 * must also deal with null for any value never set. There is no logic here: getters return fields
 * as stored, and the list setter keeps the caller's list.
 */
package com.velvetia.gameguess.mode;

import java.util.List;

public class UserGuessDetailBean {

    /**
     * status is a plain int that defaults to 0; UserGuessDetailBeanNew carries code and msg in its
     * place.
     */
    private int status;
    private List<GuessOrderDetail> content;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The list is returned as stored, so it is null when content was never set, and callers that
     * iterate it need a null check first.
     */
    public List<GuessOrderDetail> getContent() {
        return content;
    }

    public void setContent(List<GuessOrderDetail> content) {
        this.content = content;
    }

    /**
     * GuessOrderDetail is an inner, non-static class, so outside code creates one as bean.new
     * GuessOrderDetail(). Each instance also keeps a hidden reference to the UserGuessDetailBean
     * it was created from.
     */
    public class GuessOrderDetail{

        //投注主键id
        private String id;
        //投注创建时间
        private String created_at;
        //赛事id
        private String match_id;
        //赛事详情id
        private String match_detail_id;
        //结算总赢利/亏损
        private String bet_coin_win_lose;
        //投注总币
        private String bet_coin;
        //比赛投注球员
        private String match_player_name;
        //赢利
        private String bet_coin_win;
        //结算状态
        private String reward_status;
        //投注时间
        private String bet_time;
        //已投注
        private String bet_coin_pay;
        //比赛联赛名称
        private String cup_name;
        //主队队名
        private String home_team_name;
        //主队头像
        private String home_team_logo;
        //参赛者名称
        private String guest_team_name;
        //参赛者头像
        private String guest_team_logo;
        //比赛玩法名称
        private String rule_name;
        //比赛玩法描述
        private String rule_desc;
        //比赛玩法详情
        private String rule_detail_val;
        //比赛玩法规则
        private String rule_post;
        //主队比分
        private String home_team_score;
        //客队比分
        private String guest_team_score;
        /**
         * bet_coin_pay and the other coin fields are Strings. To add "10" and "5", a caller must
         * parse them to 10 and 5 first, because string + gives "105".
         */
        public String getBet_coin_pay() {
            return bet_coin_pay;
        }
        public void setBet_coin_pay(String bet_coin_pay) {
            this.bet_coin_pay = bet_coin_pay;
        }

        /**
         * Scores are Strings too, and comparing "10" with "9" as text puts "10" first. Parse them
         * with Integer.parseInt to compare by value, noting that it throws on null or non-numeric
         * text.
         */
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

        /**
         * reward_status is text and no status values are defined in this class, so any check
         * against it is a string comparison with equals.
         */
        public String getReward_status() {
            return reward_status;
        }

        public void setReward_status(String reward_status) {
            this.reward_status = reward_status;
        }

        public String getMatch_player_name() {
            return match_player_name;
        }

        public void setMatch_player_name(String match_player_name) {
            this.match_player_name = match_player_name;
        }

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

        /**
         * bet_time and created_at are both held as text; nothing here parses or orders them.
         */
        public String getBet_time() {
            return bet_time;
        }

        public void setBet_time(String bet_time) {
            this.bet_time = bet_time;
        }

        public String getBet_coin_win() {
            return bet_coin_win;
        }

        public void setBet_coin_win(String bet_coin_win) {
            this.bet_coin_win = bet_coin_win;
        }

        public String getBet_coin_win_lose() {
            return bet_coin_win_lose;
        }

        public void setBet_coin_win_lose(String bet_coin_win_lose) {
            this.bet_coin_win_lose = bet_coin_win_lose;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        /**
         * rule_detail_val and rule_post are stored exactly as given. This row has no
         * rule_detail_id field, which UserGuessDetailNew does have.
         */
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


        public String getCup_name() {
            return cup_name;
        }

        public void setCup_name(String cup_name) {
            this.cup_name = cup_name;
        }

        /**
         * Team names and logos come in home and guest pairs; nothing ties a logo to a name beyond
         * holding them side by side in the same row.
         */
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
    }
}
