/*
 * One match comment, Serializable, with its author, parent, text, like flag and counts; only
 * is_zan and onclick_num have setters, so only they change after parsing.
 */
package com.velvetia.gameguess.mode;

import java.io.Serializable;

/**
 * One comment on a match. pname is set when it answers another comment; is_zan is 0 until liked.
 */
public class GuessPinglunBean implements Serializable {
    private String id;
    private String pid;
    private String uname;
    private String pname;
    private String headImg;
    private String content;
    private int is_zan;
    /**
     * A count held as a string; example: to raise it by one, parse "7", add 1 and store "8" with
     * setOnclick_num.
     */
    private String onclick_num;
    private String nums;

    public String getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public String getUname() {
        return uname;
    }

    public String getPname() {
        return pname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getContent() {
        return content;
    }

    public int getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(int is_zan) {
        this.is_zan = is_zan;
    }

    public String getOnclick_num() {
        return onclick_num;
    }

    public void setOnclick_num(String onclick_num) {
        this.onclick_num = onclick_num;
    }

    public String getNums() {
        return nums;
    }
}
