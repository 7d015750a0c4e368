/*
 * Holds a game detail reply: status, message, type, logo, detail-page ads, gift packs, news items,
 * rating counts and grouped comments. The outer class and each nested type are Serializable with
 * serialVersionUID 1, so the whole tree can be serialized as one object. Lists are returned as
 * stored, not copied.
 */
package com.velvetia.gameguess.mode;

import java.io.Serializable;
import java.util.List;

/**
 * 游戏详情 (/yxt/api/game/{id}): type 1 是特权游戏, 其它是普通游戏.
 */
public class SpecialGame implements Serializable {
    /**
     * Fixing serialVersionUID at 1 keeps Java serialization accepting older streams after
     * compatible edits. Change it when a field change must make old streams unreadable.
     */
    private static final long serialVersionUID = 1L;
    private int code;
    private String msg;
    private int type;
    private String gameLogo;
    private List<HomeResultBean.MainBinner> xQad;// 详情页广告
    private List<GiftInfo> giftInfos;// 礼包
    private List<GameNews> gameNewses;// 游戏动态
    private List<StarsNum> startNum;// 评分
    /**
     * comments is a list of lists: each inner list is one group of PingLun entries, so callers
     * iterate twice and must handle null or empty inner lists.
     */
    private List<List<PingLun>> comments;// 评价

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getType() {
        return type;
    }

    public String getGameLogo() {
        return gameLogo;
    }

    public List<HomeResultBean.MainBinner> getxQad() {
        return xQad;
    }

    public List<GiftInfo> getGiftInfos() {
        return giftInfos;
    }

    public List<GameNews> getGameNewses() {
        return gameNewses;
    }

    public List<StarsNum> getStartNum() {
        return startNum;
    }

    public List<List<PingLun>> getComments() {
        return comments;
    }

    /**
     * 礼包
     */
    public static class GiftInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        private long id;
        /**
         * Each gift repeats gameid and game_name, so a gift can be shown without the outer
         * SpecialGame.
         */
        private long gameid;
        private String game_name;
        private String title;
        private String content;
        private String image;
        private String howtouse;
        /**
         * surplus and total are independent ints; the class does not keep surplus within 0..total.
         */
        private int surplus;// 剩余数量
        private int total;
        /**
         * Both times are seconds, so multiply by 1000L before building a java.util.Date, e.g.
         * 1500000000 becomes 1500000000000 ms. Without the L, the int multiplication can overflow.
         */
        private long startTime;// 秒
        private long endTime;// 秒
        private int isget;// 0：未领取 ,1：已领取

        public long getId() {
            return id;
        }

        public long getGameid() {
            return gameid;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImage() {
            return image;
        }

        public String getHowtouse() {
            return howtouse;
        }

        public int getSurplus() {
            return surplus;
        }

        public int getTotal() {
            return total;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getIsget() {
            return isget;
        }
    }

    /**
     * 游戏动态
     */
    public static class GameNews implements Serializable {
        private static final long serialVersionUID = 1L;
        private String news_title;
        /**
         * news_url is a plain string; nothing here checks that it is a well-formed link.
         */
        private String news_url;
        private String news_top_image;

        public String getNews_title() {
            return news_title;
        }

        public String getNews_url() {
            return news_url;
        }

        public String getNews_top_image() {
            return news_top_image;
        }
    }

    /**
     * 评分: 星数和评分人数
     */
    public static class StarsNum implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Averaging means weighting each startNum by its total, e.g. (5*2 + 4*2) / 4 = 4.5 for two
         * five-star and two four-star ratings.
         */
        private int startNum;
        private int total;

        public int getStartNum() {
            return startNum;
        }

        public int getTotal() {
            return total;
        }
    }

    /**
     * 一条评价及选它的人数
     */
    public static class PingLun implements Serializable {
        private static final long serialVersionUID = 1L;
        private String content;
        private int num;

        public String getContent() {
            return content;
        }

        public int getNum() {
            return num;
        }
    }
}
