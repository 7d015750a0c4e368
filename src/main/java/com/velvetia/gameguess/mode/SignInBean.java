package com.velvetia.gameguess.mode;

import java.util.List;

/**
 * Answer of /yxt/api/clock/home: this week's clocks, whether today is signed, the days signed,
 * the 7/15/25-day rewards (clockPart) and the full-month reward (clockAll). Code 1 is success.
 */
public class SignInBean {

    private int code;
    private List<ClocksBean> clocks;
    private boolean currentClock;
    private int clockCount;
    private List<ClockPartBean> clockPart;
    private List<ClockAllBean> clockAll;

    public int getCode() {
        return code;
    }

    public List<ClocksBean> getClocks() {
        return clocks;
    }

    public boolean isCurrentClock() {
        return currentClock;
    }

    public int getClockCount() {
        return clockCount;
    }

    public List<ClockPartBean> getClockPart() {
        return clockPart;
    }

    public List<ClockAllBean> getClockAll() {
        return clockAll;
    }

    /**
     * One day: its date as "yyyy-MM-dd" and whether the user signed in on it.
     */
    public static class ClocksBean {
        private String clockTime;
        private boolean isClock;

        public String getClockTime() {
            return clockTime;
        }

        public void setClockTime(String clockTime) {
            this.clockTime = clockTime;
        }

        public boolean isIsClock() {
            return isClock;
        }

        public void setIsClock(boolean isClock) {
            this.isClock = isClock;
        }
    }

    /**
     * A reward for signing in on `days` days: receiveStatus 1 claimed, 0 not yet reached.
     */
    public static class ClockPartBean {
        private int id;
        private int days;
        private int receiveStatus;
        private List<ClockAllBean.ClockRewardsBean> clockRewards;

        public int getId() {
            return id;
        }

        public int getDays() {
            return days;
        }

        public int getReceiveStatus() {
            return receiveStatus;
        }

        public List<ClockAllBean.ClockRewardsBean> getClockRewards() {
            return clockRewards;
        }
    }

    /**
     * The reward for signing in on every day of the month.
     */
    public static class ClockAllBean {
        private int id;
        private int receiveStatus;
        private List<ClockRewardsBean> clockRewards;

        public int getId() {
            return id;
        }

        public int getReceiveStatus() {
            return receiveStatus;
        }

        public List<ClockRewardsBean> getClockRewards() {
            return clockRewards;
        }

        public static class ClockRewardsBean {
            private String content;

            public String getContent() {
                return content;
            }
        }
    }
}
