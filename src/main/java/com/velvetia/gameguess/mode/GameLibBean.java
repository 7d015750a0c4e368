/*
 * Response holder with a code, a msg and two lists: UserGame entries and TjAd entries. A UserGame
 * describes a game with names, size, type, images, package name, download URL, rating,
 * introduction, four screenshot slots and a list of GameNews items. A TjAd carries an image path,
 * name, package name, click path, counters, an ordering number and several type codes. All three
 * nested types are non-static inner classes, so each instance belongs to an enclosing object, and
 * GameNews sits two levels deep inside UserGame. Every field has a plain getter and setter that
 * store and return values without checks.
 */
package com.velvetia.gameguess.mode;

import java.util.List;

public class GameLibBean {

	/**
	 * List of game entries; null until set.
	 */
	private List<UserGame> games;
	/**
	 * The field is spelled tJAd, and its accessors keep that spelling as gettJAd and settJAd, so
	 * search for those names rather than getTjAd.
	 */
	private List<TjAd> tJAd;
	/**
	 * Status code for the whole response.
	 */
	private int code;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * Declared after its accessors; field order has no effect on Java's behavior here.
	 */
	private String msg;

	public List<UserGame> getGames() {
		return games;
	}

	public void setGames(List<UserGame> games) {
		this.games = games;
	}

	/**
	 * Returns the list itself, so changes made through it affect this bean.
	 */
	public List<TjAd> gettJAd() {
		return tJAd;
	}

	public void settJAd(List<TjAd> tJAd) {
		this.tJAd = tJAd;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	/**
	 * Leaves out msg, so logged output shows only games, tJAd and code; the two lists print
	 * through their elements' own toString.
	 */
	@Override
	public String toString() {
		return "GameLibBean [games=" + games + ", tJAd=" + tJAd + ", code="
				+ code + "]";
	}

	/**
	 * Inner class: each entry is bound to a GameLibBean instance.
	 */
	public class TjAd {

		/**
		 * Numeric id, unlike UserGame, whose game_id is a String.
		 */
		private int id;
		private String username;
		/**
		 * Image path and name are stored as given; this class does not validate them.
		 */
		private String imgPath;
		private String name;
		private String gameType;
		private String content;
		/**
		 * Package name kept as text alongside the entry's other details.
		 */
		private String packageName;
		/**
		 * Star and download counts are ints, so each is limited to int range.
		 */
		private int starNum;
		private int downloadNum;
		/**
		 * Click path stored as text and returned unchanged.
		 */
		private String clickPath;
		/**
		 * Boolean flag; isDel is its getter, following the is-prefix rule for booleans.
		 */
		private boolean del;
		/**
		 * Click count and ordering number, both ints.
		 */
		private int clickNum;
		private int orderNum;
		/**
		 * A long, so it holds values beyond int range such as epoch milliseconds.
		 */
		private long createDate;
		/**
		 * Three separate int codes: type, usertype and jumpType; none is checked or interpreted
		 * here.
		 */
		private int type;
		private int usertype;
		private int jumpType;// 广告点击跳转类型

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getUsername() {
			return username;
		}

		public void setUsername(String username) {
			this.username = username;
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

		public String getGameType() {
			return gameType;
		}

		public void setGameType(String gameType) {
			this.gameType = gameType;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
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

		public int getOrderNum() {
			return orderNum;
		}

		public void setOrderNum(int orderNum) {
			this.orderNum = orderNum;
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

		public int getUsertype() {
			return usertype;
		}

		public void setUsertype(int usertype) {
			this.usertype = usertype;
		}

		public int getJumpType() {
			return jumpType;
		}

		public void setJumpType(int jumpType) {
			this.jumpType = jumpType;
		}

		/**
		 * Prints all seventeen fields without quoting, so a null string and the text "null" look
		 * the same.
		 */
		@Override
		public String toString() {
			return "TjAd [id=" + id + ", username=" + username + ", imgPath="
					+ imgPath + ", name=" + name + ", gameType=" + gameType
					+ ", content=" + content + ", packageName=" + packageName
					+ ", starNum=" + starNum + ", downloadNum=" + downloadNum
					+ ", clickPath=" + clickPath + ", del=" + del
					+ ", clickNum=" + clickNum + ", orderNum=" + orderNum
					+ ", createDate=" + createDate + ", type=" + type
					+ ", usertype=" + usertype + ", jumpType=" + jumpType + "]";
		}

	}

	/**
	 * Inner class of GameLibBean. Every field is a String, including size, rating and play count,
	 * so numeric use needs parsing. For example, comparing "9" with "10" as strings puts "9" last.
	 */
	public class UserGame {

		private String game_id;// 游戏ID
		private String game_chinaese_name;// 游戏名字
		private String game_size;// 游戏大小
		private String game_type;// 游戏类型
		private String game_logo;// 游戏首页大图
		private String play_time;// 游戏玩的次数
		private String game_head_img;// 游戏图标
		private String package_name;// 包名
		private String download_url;// 下载路径
		private String game_rating;// 游戏评分
		private String game_introduction;// 游戏介绍
		/**
		 * Four fixed screenshot slots rather than a list; any slot may be null independently.
		 */
		private String game_screen_short1;// 游戏截图1
		private String game_screen_short2;// 游戏截图2
		private String game_screen_short3;// 游戏截图3
		private String game_screen_short4;// 游戏截图4
		/**
		 * Nested news list, null until set; its elements need a UserGame instance to exist.
		 */
		private List<GameNews> gameNewsList;// 游戏新闻列表

		/**
		 * Game id held as text here, while GiftByGame.GameGift stores game_id as an int.
		 */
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

		public String getPlay_time() {
			return play_time;
		}

		public void setPlay_time(String play_time) {
			this.play_time = play_time;
		}

		public String getGame_head_img() {
			return game_head_img;
		}

		public void setGame_head_img(String game_head_img) {
			this.game_head_img = game_head_img;
		}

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

		/**
		 * Returns the list itself, so callers can change it in place.
		 */
		public List<GameNews> getGameNewsList() {
			return gameNewsList;
		}

		public void setGameNewsList(List<GameNews> gameNewsList) {
			this.gameNewsList = gameNewsList;
		}

		/**
		 * Includes all sixteen fields; the news list prints through GameNews.toString for each
		 * element.
		 */
		@Override
		public String toString() {
			return "UserGame [game_id=" + game_id + ", game_chinaese_name="
					+ game_chinaese_name + ", game_size=" + game_size
					+ ", game_type=" + game_type + ", game_logo=" + game_logo
					+ ", play_time=" + play_time + ", game_head_img="
					+ game_head_img + ", package_name=" + package_name
					+ ", download_url=" + download_url + ", game_rating="
					+ game_rating + ", game_introduction="
					+ game_introduction + ", game_screen_short1="
					+ game_screen_short1 + ", game_screen_short2="
					+ game_screen_short2 + ", game_screen_short3="
					+ game_screen_short3 + ", game_screen_short4="
					+ game_screen_short4 + ", gameNewsList=" + gameNewsList
					+ "]";
		}

		/**
		 * Inner class of an inner class, so creating one needs a UserGame, which in turn needs a
		 * GameLibBean.
		 */
		public class GameNews {

			private String news_title;// 新闻标题
			private String news_url;// 新闻正文URL
			private String news_top_image;// 首图
			/**
			 * Publish time held as text, so ordering by it is character order, not time order.
			 */
			private String news_create_time;// 新闻发布时间

			public String getNews_title() {
				return news_title;
			}

			public void setNews_title(String news_title) {
				this.news_title = news_title;
			}

			public String getNews_url() {
				return news_url;
			}

			public void setNews_url(String news_url) {
				this.news_url = news_url;
			}

			public String getNews_top_image() {
				return news_top_image;
			}

			public void setNews_top_image(String news_top_image) {
				this.news_top_image = news_top_image;
			}

			public String getNews_create_time() {
				return news_create_time;
			}

			public void setNews_create_time(String news_create_time) {
				this.news_create_time = news_create_time;
			}

			/**
			 * Prints the four news fields without quoting.
			 */
			@Override
			public String toString() {
				return "GameNews [news_title=" + news_title + ", news_url="
						+ news_url + ", news_top_image=" + news_top_image
						+ ", news_create_time=" + news_create_time + "]";
			}

		}

	}

}
