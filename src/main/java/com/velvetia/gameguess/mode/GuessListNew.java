/*
 * Holds a match list reply as code, msg and one GuessListData per day, each holding that day's
 * GuessGame matches. The day rows mix client state with server data: hidden and count can be
 * changed through setters and the game list can be replaced, while each match stays read-only.
 */
package com.velvetia.gameguess.mode;

import java.util.List;

/**
 * 竞猜列表 (/match/matchList, /match/match_history): matches grouped by day.
 */
public class GuessListNew {
    private int code;
    private String msg;
    private List<GuessListData> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<GuessListData> getData() {
        return data;
    }

    /**
     * One day: its week day, date and the matches open on it. hidden is the row's collapse state.
     */
    public static class GuessListData {
        private String days;
        private String times;
        /**
         * Has a setter, so it can change after parsing; nothing here keeps it equal to the size of
         * game.
         */
        private int count;
        /**
         * setGame replaces the whole list reference, so code still holding the old list does not
         * see the new one.
         */
        private List<GuessGame> game;
        /**
         * Defaults to false when the reply has no such field, so a day starts not hidden until
         * setHidden changes it.
         */
        private boolean hidden;

        public String getDays() {
            return days;
        }

        public String getTimes() {
            return times;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<GuessGame> getGame() {
            return game;
        }

        public void setGame(List<GuessGame> game) {
            this.game = game;
        }

        public boolean isHidden() {
            return hidden;
        }

        public void setHidden(boolean hidden) {
            this.hidden = hidden;
        }

        /**
         * One match. type 1 and 2 pick the deadline's background.
         */
        public static class GuessGame {
            private String match_id;
            private String game;
            private String end_time;
            /**
             * An int that defaults to 0 when absent, which is neither 1 nor 2.
             */
            private int type;
            private String home_team;
            private String guest_team;
            private String home_team_img;
            private String guest_team_img;

            public String getMatch_id() {
                return match_id;
            }

            public String getGame() {
                return game;
            }

            public String getEnd_time() {
                return end_time;
            }

            public int getType() {
                return type;
            }

            public String getHome_team() {
                return home_team;
            }

            public String getGuest_team() {
                return guest_team;
            }

            public String getHome_team_img() {
                return home_team_img;
            }

            public String getGuest_team_img() {
                return guest_team_img;
            }
        }
    }
}
