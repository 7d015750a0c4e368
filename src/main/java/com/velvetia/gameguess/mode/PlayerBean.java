/*
 * Describes one team member. Being Serializable, it can be passed as a whole object. The times are
 * strings, so a caller must parse them before doing any date arithmetic.
 */
package com.velvetia.gameguess.mode;

import java.io.Serializable;

/**
 * 战队的队员：头像、名字，入队和离队时间（毫秒时间戳的字符串，离队为 "0" 表示至今）
 */
public class PlayerBean implements Serializable {
    private String image;
    private String name;
    /**
     * Convert join_time with Long.parseLong before comparing times. leave_time "0" is a marker and
     * must not be read as the epoch.
     */
    private String join_time;
    private String leave_time;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJoin_time() {
        return join_time;
    }

    public void setJoin_time(String join_time) {
        this.join_time = join_time;
    }

    public String getLeave_time() {
        return leave_time;
    }

    public void setLeave_time(String leave_time) {
        this.leave_time = leave_time;
    }
}
