/*
 * Holds a status int and a list of match entries. Each GameGuessBean carries a match's id, title,
 * competition id and name, start time and weekday as text, player name, home and guest team names
 * and logos, and an importance marker. GameGuessBean is a non-static inner class, so every
 * instance belongs to an enclosing GameGuessListBean and cannot be made with a plain new outside
 * one. The accessors only store and return values.
 */
package com.velvetia.gameguess.mode;

import java.util.List;

public class GameGuessListBean {

	/**
	 * Status of the response, separate from the content list.
	 */
	private int status;
	/**
	 * Null until set; an empty list and a missing list are different states.
	 */
	private List<GameGuessBean> content;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public List<GameGuessBean> getContent() {
		return content;
	}

	public void setContent(List<GameGuessBean> content) {
		this.content = content;
	}

	/**
	 * Inner rather than static, so each entry holds a reference to its enclosing list bean.
	 */
	public class GameGuessBean {
		private int id;
		private String match_title;
		private int cup_id;
		/**
		 * Start time kept as text, so sorting by it compares characters, not times.
		 */
		private String start_time;
		private String cup_name;
		/**
		 * Weekday text sent alongside start_time.
		 */
		private String start_w;
		/**
		 * Player name for the match, shown as provided.
		 */
		private String match_player_name;
		private String home_team_name;
		private String home_team_logo;
		private String guest_team_name;
		private String guest_team_logo;
		/**
		 * Importance marker held as a String, not a boolean, so checks must compare text.
		 */
		private String is_important;

		public String getIs_important() {
			return is_important;
		}

		public void setIs_important(String is_important) {
			this.is_important = is_important;
		}

		public String getMatch_player_name() {
			return match_player_name;
		}

		public void setMatch_player_name(String match_player_name) {
			this.match_player_name = match_player_name;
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

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getMatch_title() {
			return match_title;
		}

		public void setMatch_title(String match_title) {
			this.match_title = match_title;
		}

		public int getCup_id() {
			return cup_id;
		}

		public void setCup_id(int cup_id) {
			this.cup_id = cup_id;
		}

		public String getStart_time() {
			return start_time;
		}

		public void setStart_time(String start_time) {
			this.start_time = start_time;
		}

		public String getCup_name() {
			return cup_name;
		}

		public void setCup_name(String cup_name) {
			this.cup_name = cup_name;
		}

		public String getStart_w() {
			return start_w;
		}

		public void setStart_w(String start_w) {
			this.start_w = start_w;
		}

		/**
		 * Prints all twelve fields and wraps string values in single quotes, so a null title shows
		 * as match_title='null' and an empty one as match_title=''.
		 */
		@Override
		public String toString() {
			return "GameGuessBean{" +
					"id=" + id +
					", match_title='" + match_title + '\'' +
					", cup_id=" + cup_id +
					", start_time='" + start_time + '\'' +
					", cup_name='" + cup_name + '\'' +
					", start_w='" + start_w + '\'' +
					", match_player_name='" + match_player_name + '\'' +
					", home_team_name='" + home_team_name + '\'' +
					", home_team_logo='" + home_team_logo + '\'' +
					", guest_team_name='" + guest_team_name + '\'' +
					", guest_team_logo='" + guest_team_logo + '\'' +
					", is_important='" + is_important + '\'' +
					'}';
		}
	}

	/*
	 * id 赛事ID match_title 赛事名称 cup_id 赛事类型ID cup_name 赛事类型名称 start_time
	 * 开始时间 start_w 星期
	 */

}
