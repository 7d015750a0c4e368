package com.velvetia.gameguess.mode;

/**
 * A match to bet on; sub_id is the match detail id sent to /bet/add.
 */
public class GameGuessHeadBean {

    public static class DataBean {
        private String sub_id;

        public String getSub_id() {
            return sub_id;
        }

        public void setSub_id(String sub_id) {
            this.sub_id = sub_id;
        }
    }
}
