/*
 * Holds a status code and a list of GameGift entries, each pairing a numeric game id with a
 * display name and logo. GameGift is a non-static inner class, so each entry belongs to a
 * GiftByGame instance. Accessors only store and return.
 */
package com.velvetia.gameguess.mode;

import java.util.List;

public class GiftByGame {

	private int code;
	/**
	 * Null until set; check before iterating.
	 */
	private List<GameGift> games;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public List<GameGift> getGames() {
		return games;
	}

	public void setGames(List<GameGift> games) {
		this.games = games;
	}

	/**
	 * Prints the code and the list, whose elements use GameGift.toString.
	 */
	@Override
	public String toString() {
		return "GiftByGame [code=" + code + ", games=" + games + "]";
	}

	/**
	 * Inner class, so instances are tied to an enclosing GiftByGame.
	 */
	public class GameGift {
		/**
		 * An int here, while GameLibBean.UserGame keeps game_id as a String; convert one side when
		 * matching the two.
		 */
		private int game_id;
		private String game_chinaese_name;
		private String game_logo;

		public int getGame_id() {
			return game_id;
		}

		public void setGame_id(int game_id) {
			this.game_id = game_id;
		}

		public String getGame_chinaese_name() {
			return game_chinaese_name;
		}

		public void setGame_chinaese_name(String game_chinaese_name) {
			this.game_chinaese_name = game_chinaese_name;
		}

		public String getGame_logo() {
			return game_logo;
		}

		public void setGame_logo(String game_logo) {
			this.game_logo = game_logo;
		}

		@Override
		public String toString() {
			return "GameGift [game_id=" + game_id + ", game_chinaese_name="
					+ game_chinaese_name + ", game_logo=" + game_logo + "]";
		}

	}

}
