/*
 * Holds an int code and a list of Safe entries, each with four int fields named pwd, third,
 * nickname and mobile, in the same layout as the sample in the comment above the fields.
 */
package com.velvetia.gameguess.mode;

import java.util.List;

public class SafeBean {

    /**
     * safe : [{"pwd":1,"third":0,"nickname":1,"mobile":0}]
     * code : 0
     */

    private int code;
    private List<Safe> safe;

    public List<Safe> getSafe() {
        return safe;
    }

    public void setSafe(List<Safe> safe) {
        this.safe = safe;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Safe is an inner, non-static class, so building one directly needs an enclosing SafeBean,
     * written as bean.new Safe(). Its four ints are plain values, and no meaning is checked for
     * them here.
     */
    public class Safe{
        private int pwd;
        private int third;
        private int nickname;
        private int mobile;

        public int getPwd() {
            return pwd;
        }

        public void setPwd(int pwd) {
            this.pwd = pwd;
        }

        public int getThird() {
            return third;
        }

        public void setThird(int third) {
            this.third = third;
        }

        public int getNickname() {
            return nickname;
        }

        public void setNickname(int nickname) {
            this.nickname = nickname;
        }

        public int getMobile() {
            return mobile;
        }

        public void setMobile(int mobile) {
            this.mobile = mobile;
        }
    }
}
