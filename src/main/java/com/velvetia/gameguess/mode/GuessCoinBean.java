package com.velvetia.gameguess.mode;

/**
 * Reply of /user/profile: status 0 on success, content.coin_total is the guess coin balance.
 */
public class GuessCoinBean {
    private int status;
    private Content content;

    public int getStatus() {
        return status;
    }

    public Content getContent() {
        return content;
    }

    public static class Content {
        private String coin_total;

        public String getCoin_total() {
            return coin_total;
        }
    }
}
