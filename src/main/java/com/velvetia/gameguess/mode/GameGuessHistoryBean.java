package com.velvetia.gameguess.mode;

import java.util.List;

/**
 * Reply of /Bet/lists: code 0 on success, 3001 on a failed sign check; data holds the user's bets.
 */
public class GameGuessHistoryBean {
    private int code;
    private String msg;
    private List<GuessMathHistory> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<GuessMathHistory> getData() {
        return data;
    }

    public static class GuessMathHistory {
        private String id;
        private String cup_name;
        private String bet_time;
        private String bet_coin;
        private String bet_coin_win;
        /** 已中奖, 未中奖, or anything else for not yet drawn. */
        private String type;

        public String getId() {
            return id;
        }

        public String getCup_name() {
            return cup_name;
        }

        public String getBet_time() {
            return bet_time;
        }

        public String getBet_coin() {
            return bet_coin;
        }

        public String getBet_coin_win() {
            return bet_coin_win;
        }

        public String getType() {
            return type;
        }
    }
}
