/*
 * Holds one entry of the list kept by GuessDetailContentDetailBean, with its own nested list of
 * the same type, so entries can nest to any depth.
 */
package com.velvetia.gameguess.mode;

import java.io.Serializable;
import java.util.List;

public class GuessDetailSubBean implements Serializable{

    /**
     * getLine returns null when setLine was never called, so a recursive walk must check each
     * level.
     */
    private List<GuessDetailSubBean> line;
    private String rule_detail_val;
    private String rule_name;
    private String id;
    /**
     * Starts at 1 rather than the int default 0, so an entry that is never given is_bet reads 1.
     */
    private int is_bet = 1;
    /**
     * Bet limits are strings, and text comparison puts "100" before "20", so parse them first.
     */
    private String bet_coin_min;
    private String bet_coin_max;

    /**
     * Seen as the property selected through isSelected and setSelected; false until set.
     */
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public List<GuessDetailSubBean> getLine() {
        return line;
    }

    public void setLine(List<GuessDetailSubBean> line) {
        this.line = line;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIs_bet() {
        return is_bet;
    }

    public void setIs_bet(int is_bet) {
        this.is_bet = is_bet;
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

    public String getRule_detail_val() {
        return rule_detail_val;
    }

    public void setRule_detail_val(String rule_detail_val) {
        this.rule_detail_val = rule_detail_val;
    }

    public String getRule_name() {
        return rule_name;
    }

    public void setRule_name(String rule_name) {
        this.rule_name = rule_name;
    }
}
