/*
 * Serializable holder for one bet selection: the bet and match ids, the chosen rule detail, stake
 * limits, display names and the entered coin total. Serializable lets instances travel in an
 * Intent extra or Bundle. Every field except match_detail_id is a String, including the numeric
 * ones, so any arithmetic or comparison must parse them first.
 */
package com.velvetia.gameguess.mode;

import java.io.Serializable;

public class AddBean implements Serializable {
	/**
	 * Identifier of the bet, kept as text.
	 */
	private String bet_id;
	private String match_id;// 赛事id
	/**
	 * The only int id here; comparing it with the String ids needs a conversion on one side.
	 */
	private int match_detail_id;
	/**
	 * Identifier and value of the rule option that was picked.
	 */
	private String rule_detail_id;
	private String rule_detail_val;
	/**
	 * Stake bounds held as text; compare them as numbers, since as strings "100" sorts before
	 * "20".
	 */
	private String bet_coin_min;
	private String bet_coin_max;
	private String match_title; // 赛事名称
	private String cup_name;// 赛事类型名称

	private String rule_name; // 玩法名称
	private String rule_desc; // 投注选项说明
	/**
	 * Extra rule parameter, stored and returned unchanged.
	 */
	private String rule_param;

	private String coin_total;// 金额

	/**
	 * Accessors only store and return; none of them checks or converts a value.
	 */
	public String getBet_id() {
		return bet_id;
	}

	public void setBet_id(String bet_id) {
		this.bet_id = bet_id;
	}

	public String getMatch_id() {
		return match_id;
	}

	public void setMatch_id(String match_id) {
		this.match_id = match_id;
	}

	public int getMatch_detail_id() {
		return match_detail_id;
	}

	public void setMatch_detail_id(int match_detail_id) {
		this.match_detail_id = match_detail_id;
	}

	public String getRule_detail_id() {
		return rule_detail_id;
	}

	public void setRule_detail_id(String rule_detail_id) {
		this.rule_detail_id = rule_detail_id;
	}

	public String getRule_detail_val() {
		return rule_detail_val;
	}

	public void setRule_detail_val(String rule_detail_val) {
		this.rule_detail_val = rule_detail_val;
	}

	public String getBet_coin_min() {
		return bet_coin_min;
	}

	public void setBet_coin_min(String bet_coin_min) {
		this.bet_coin_min = bet_coin_min;
	}

	public String getBet_coin_max() {
		return bet_coin_max;
	}

	public void setBet_coin_max(String bet_coin_max) {
		this.bet_coin_max = bet_coin_max;
	}

	public String getMatch_title() {
		return match_title;
	}

	public void setMatch_title(String match_title) {
		this.match_title = match_title;
	}

	public String getCup_name() {
		return cup_name;
	}

	public void setCup_name(String cup_name) {
		this.cup_name = cup_name;
	}

	public String getRule_name() {
		return rule_name;
	}

	public void setRule_name(String rule_name) {
		this.rule_name = rule_name;
	}

	public String getRule_desc() {
		return rule_desc;
	}

	public void setRule_desc(String rule_desc) {
		this.rule_desc = rule_desc;
	}

	public String getRule_param() {
		return rule_param;
	}

	public void setRule_param(String rule_param) {
		this.rule_param = rule_param;
	}

	public String getCoin_total() {
		return coin_total;
	}

	public void setCoin_total(String coin_total) {
		this.coin_total = coin_total;
	}

}
