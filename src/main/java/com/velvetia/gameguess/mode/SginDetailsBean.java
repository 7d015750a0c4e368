/*
 * Holds an int code and a list of RewardRecordsBean entries, each with a createTime string, an int
 * receiveType and a rewardData string. Nothing is parsed: createTime stays text and rewardData is
 * kept as given.
 */
package com.velvetia.gameguess.mode;

import java.util.List;

public class SginDetailsBean {

    private int code;
    private List<RewardRecordsBean> rewardRecords;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<RewardRecordsBean> getRewardRecords() {
        return rewardRecords;
    }

    public void setRewardRecords(List<RewardRecordsBean> rewardRecords) {
        this.rewardRecords = rewardRecords;
    }

    /**
     * Declared static, unlike the nested classes in SafeBean and UserGuessDetailBean, so it can be
     * created on its own without an enclosing SginDetailsBean instance.
     */
    public static class RewardRecordsBean {

        private String createTime;
        private int receiveType;
        private String rewardData;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getReceiveType() {
            return receiveType;
        }

        public void setReceiveType(int receiveType) {
            this.receiveType = receiveType;
        }

        public String getRewardData() {
            return rewardData;
        }

        public void setRewardData(String rewardData) {
            this.rewardData = rewardData;
        }
    }
}
