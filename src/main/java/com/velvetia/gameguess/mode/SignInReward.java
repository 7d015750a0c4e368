package com.velvetia.gameguess.mode;

import java.util.List;

/**
 * Answer of /yxt/api/clock/everyDay: the rewards today's sign-in offers, one to choose. Code 1 is
 * success.
 */
public class SignInReward {

    private int code;
    private List<WinsBean> wins;

    public int getCode() {
        return code;
    }

    public List<WinsBean> getWins() {
        return wins;
    }

    public static class WinsBean {
        /**
         * Sent as riId when the reward is claimed.
         */
        private int id;
        private EveryTypesBean everyTypes;
        private List<ClockRewardsBean> clockRewards;

        public int getId() {
            return id;
        }

        public EveryTypesBean getEveryTypes() {
            return everyTypes;
        }

        public List<ClockRewardsBean> getClockRewards() {
            return clockRewards;
        }
    }

    /**
     * The kind of reward: SignInDialog puts id 5, 8 and 7 in its first, second and third slot.
     */
    public static class EveryTypesBean {
        private int id;

        public int getId() {
            return id;
        }
    }

    public static class ClockRewardsBean {
        private String content;
        private int type;

        public String getContent() {
            return content;
        }

        public int getType() {
            return type;
        }
    }
}
