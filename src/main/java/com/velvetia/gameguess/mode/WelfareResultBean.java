/*
 * Response listing the gifts a user has claimed: a status code and a list of gift records, each
 * with its claim record id, game name, title, gift code, content and claim time.
 */
package com.velvetia.gameguess.mode;

import java.util.List;

/**
 * 用户已领取的礼包 (/yxt/api/gift/user/{username})
 */
public class WelfareResultBean {
    private int code;
    /**
     * Returned directly by getGifts with no default, so a response lacking the field leaves it
     * null.
     */
    private List<WelfareBean> gifts;

    public int getCode() {
        return code;
    }

    public List<WelfareBean> getGifts() {
        return gifts;
    }

    public static class WelfareBean {
        private long libaoGetId;// 领取记录id, 删除时用
        private String game_name;
        private String title;
        private String giftCode;
        private String content;
        /**
         * In seconds, so multiply by 1000 before passing it to APIs that take milliseconds, e.g.
         * 1500000000 becomes 1500000000000.
         */
        private long times;// 秒

        public long getLibaoGetId() {
            return libaoGetId;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getTitle() {
            return title;
        }

        public String getGiftCode() {
            return giftCode;
        }

        public String getContent() {
            return content;
        }

        public long getTimes() {
            return times;
        }
    }
}
