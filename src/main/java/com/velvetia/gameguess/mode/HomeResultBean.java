/*
 * Holds an int code, a message string, a list of MainGame records and four lists of MainBinner
 * records, all reached through plain getters and setters. MainGame and MainBinner are non-static
 * inner classes, so each instance is tied to an enclosing HomeResultBean and can only be built
 * from code that holds one, for example outer.new MainGame(). Each of the three classes fixes its
 * serialVersionUID, which keeps serialized data readable after compatible changes such as added
 * fields. Only MainGame overrides toString.
 */
package com.velvetia.gameguess.mode;

import java.io.Serializable;
import java.util.List;

public class HomeResultBean implements Serializable {
    /**
     * Java checks this value against the stream when deserializing, so changing it makes data
     * written earlier fail with InvalidClassException.
     */
    private static final long serialVersionUID = 6315256131552592809L;
    private int code;
    private String msg;
    private List<MainGame> games;
    /**
     * The four MainBinner lists share one element type and differ only in the field that holds
     * them. Their accessors keep each field's lower-case first letter, as in getlBad and sethDad.
     */
    private List<MainBinner> lBad;
    private List<MainBinner> cRad;
    private List<MainBinner> gDad;
    private List<MainBinner> hDad;

    /**
     * hDad's accessors sit apart from those of the other three lists but behave the same way: the
     * getter returns the stored reference and the setter replaces it.
     */
    public List<MainBinner> gethDad() {
        return hDad;
    }

    public void sethDad(List<MainBinner> hDad) {
        this.hDad = hDad;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<MainGame> getGames() {
        return games;
    }

    public void setGames(List<MainGame> games) {
        this.games = games;
    }

    public List<MainBinner> getlBad() {
        return lBad;
    }

    public void setlBad(List<MainBinner> lBad) {
        this.lBad = lBad;
    }

    public List<MainBinner> getcRad() {
        return cRad;
    }

    public void setcRad(List<MainBinner> cRad) {
        this.cRad = cRad;
    }

    public List<MainBinner> getgDad() {
        return gDad;
    }

    public void setgDad(List<MainBinner> gDad) {
        this.gDad = gDad;
    }

    /**
     * Serializing a MainGame also writes its enclosing HomeResultBean, which works because that
     * class is Serializable too. Constructing one needs an outer instance.
     */
    public class MainGame implements Serializable {
        private static final long serialVersionUID = -1330838183916011370L;
        private String game_id;
        private String game_chinaese_name;
        private String game_size;
        private String game_type;
        private String game_logo;
        private String game_rating;
        private String game_introduction;
        private String game_screen_short1;
        private String game_screen_short2;
        private String game_screen_short3;
        private String game_screen_short4;
        private String package_name;
        /**
         * toString prints this list through the list's own toString.
         */
        private List<MainGameNews> gameNewsList;
        private String download_url;
        private String game_head_img;

        /**
         * state and play_time are declared after their accessors, which has no effect on how the
         * accessors work. Both are primitive ints that read 0 until set.
         */
        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        private int state;

        public String getGame_head_img() {
            return game_head_img;
        }

        public void setGame_head_img(String game_head_img) {
            this.game_head_img = game_head_img;
        }

        public int getPlay_time() {
            return play_time;
        }

        public void setPlay_time(int play_time) {
            this.play_time = play_time;
        }

        private int play_time;

        public String getPackage_name() {
            return package_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public String getDownload_url() {
            return download_url;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public String getGame_id() {
            return game_id;
        }

        public void setGame_id(String game_id) {
            this.game_id = game_id;
        }

        public String getGame_chinaese_name() {
            return game_chinaese_name;
        }

        public void setGame_chinaese_name(String game_chinaese_name) {
            this.game_chinaese_name = game_chinaese_name;
        }

        public String getGame_size() {
            return game_size;
        }

        public void setGame_size(String game_size) {
            this.game_size = game_size;
        }

        public String getGame_type() {
            return game_type;
        }

        public void setGame_type(String game_type) {
            this.game_type = game_type;
        }

        public String getGame_logo() {
            return game_logo;
        }

        public void setGame_logo(String game_logo) {
            this.game_logo = game_logo;
        }

        public String getGame_rating() {
            return game_rating;
        }

        public void setGame_rating(String game_rating) {
            this.game_rating = game_rating;
        }

        public String getGame_introduction() {
            return game_introduction;
        }

        public void setGame_introduction(String game_introduction) {
            this.game_introduction = game_introduction;
        }

        public String getGame_screen_short1() {
            return game_screen_short1;
        }

        public void setGame_screen_short1(String game_screen_short1) {
            this.game_screen_short1 = game_screen_short1;
        }

        public String getGame_screen_short2() {
            return game_screen_short2;
        }

        public void setGame_screen_short2(String game_screen_short2) {
            this.game_screen_short2 = game_screen_short2;
        }

        public String getGame_screen_short3() {
            return game_screen_short3;
        }

        public void setGame_screen_short3(String game_screen_short3) {
            this.game_screen_short3 = game_screen_short3;
        }

        public String getGame_screen_short4() {
            return game_screen_short4;
        }

        public void setGame_screen_short4(String game_screen_short4) {
            this.game_screen_short4 = game_screen_short4;
        }

        public List<MainGameNews> getGameNewsList() {
            return gameNewsList;
        }

        public void setGameNewsList(List<MainGameNews> gameNewsList) {
            this.gameNewsList = gameNewsList;
        }

        @Override
        public String toString() {
            // Concatenates every instance field and wraps the String fields in single quotes, so a
            // null id prints as game_id='null'. state and play_time print as bare numbers, e.g.
            // state=0. Quotes inside values are not escaped.
            return "MainGame{" +
                    "game_id='" + game_id + '\'' +
                    ", game_chinaese_name='" + game_chinaese_name + '\'' +
                    ", game_size='" + game_size + '\'' +
                    ", game_type='" + game_type + '\'' +
                    ", game_logo='" + game_logo + '\'' +
                    ", game_rating='" + game_rating + '\'' +
                    ", game_introduction='" + game_introduction + '\'' +
                    ", game_screen_short1='" + game_screen_short1 + '\'' +
                    ", game_screen_short2='" + game_screen_short2 + '\'' +
                    ", game_screen_short3='" + game_screen_short3 + '\'' +
                    ", game_screen_short4='" + game_screen_short4 + '\'' +
                    ", package_name='" + package_name + '\'' +
                    ", download_url='" + download_url + '\'' +
                    ", gameNewsList=" + gameNewsList +
                    ", game_head_img='" + game_head_img + '\'' +
                    ", state=" + state +
                    ", play_time=" + play_time +
                    '}';
        }
    }

    /**
     * A non-static inner class like MainGame, with the same need for an enclosing HomeResultBean.
     * It has no toString, so printing one gives the default class-name-and-hash form.
     */
    public class MainBinner implements Serializable {
        private static final long serialVersionUID = 6255267307659853874L;
        /**
         * id and createDate are long, unlike the int fields, so values above 2147483647 fit. No
         * unit for createDate is fixed here.
         */
        private long id;
        private String imgPath;
        private String content;//广告展示内容
        private String name;//链接名称
        /**
         * Counters and ordering values are primitive ints that read 0 until set, so 0 cannot be
         * told from a missing value.
         */
        private int clickNum;
        private int downloadNum;
        private String clickPath;//链接地址
        /**
         * del and isOnline are primitive booleans that default to false.
         */
        private boolean del;
        /**
         * order and orderNum are separate fields with no link in this code; setting one leaves the
         * other untouched.
         */
        private int order;
        /**
         * Because the field is named isOnline, its accessors are isOnline and setOnline, which
         * makes the bean property online rather than isOnline.
         */
        private boolean isOnline;
        private long createDate;
        /**
         * type, jumpType, gameType and usertype are bare ints with no allowed values checked here,
         * so any int is stored as given.
         */
        private int type;
        private int jumpType;
        private int gameType;
        /**
         * Accepts any int; no range is enforced here.
         */
        private int starNum;//游戏打分
        private String packageName;//游戏包名
        private int orderNum;
        private String username;//用户名
        private int usertype;

        public int getUsertype() {
            return usertype;
        }

        public void setUsertype(int usertype) {
            this.usertype = usertype;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(int orderNum) {
            this.orderNum = orderNum;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public int getGameType() {
            return gameType;
        }

        public void setGameType(int gameType) {
            this.gameType = gameType;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public int getStarNum() {
            return starNum;
        }

        public void setStarNum(int starNum) {
            this.starNum = starNum;
        }

        public boolean isOnline() {
            return isOnline;
        }

        public void setOnline(boolean online) {
            isOnline = online;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getImgPath() {
            return imgPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getDownloadNum() {
            return downloadNum;
        }

        public void setDownloadNum(int downloadNum) {
            this.downloadNum = downloadNum;
        }

        public String getClickPath() {
            return clickPath;
        }

        public void setClickPath(String clickPath) {
            this.clickPath = clickPath;
        }

        public boolean isDel() {
            return del;
        }

        public void setDel(boolean del) {
            this.del = del;
        }

        public int getClickNum() {
            return clickNum;
        }

        public void setClickNum(int clickNum) {
            this.clickNum = clickNum;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getJumpType() {
            return jumpType;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

    }

}
