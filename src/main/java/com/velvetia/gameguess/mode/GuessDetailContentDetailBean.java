/*
 * Ties a rule name and a numeric rule id to a list of GuessDetailSubBean entries. A rule whose
 * setSub was never called returns null from getSub, not an empty list.
 */
package com.velvetia.gameguess.mode;

import java.io.Serializable;
import java.util.List;

public class GuessDetailContentDetailBean implements Serializable{

    private String rule_name;
    /**
     * Primitive int, so an unset id reads 0.
     */
    private int rule_id;

    private List<GuessDetailSubBean> sub;

    public String getRule_name() {
        return rule_name;
    }

    public void setRule_name(String rule_name) {
        this.rule_name = rule_name;
    }

    public int getRule_id() {
        return rule_id;
    }

    public void setRule_id(int rule_id) {
        this.rule_id = rule_id;
    }

    public List<GuessDetailSubBean> getSub() {
        return sub;
    }

    public void setSub(List<GuessDetailSubBean> sub) {
        this.sub = sub;
    }
}
