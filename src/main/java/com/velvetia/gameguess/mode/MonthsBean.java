/*
 * Holds three strings, month, win_rate and record, with no parsing or range checks, so a win_rate
 * such as "55%" or "0.55" is stored exactly as given.
 */
package com.velvetia.gameguess.mode;

import java.io.Serializable;

public class MonthsBean implements Serializable{


    private String month;
    private String win_rate;
    private String record;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getWin_rate() {
        return win_rate;
    }

    public void setWin_rate(String win_rate) {
        this.win_rate = win_rate;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }
}
