package com.velvetia.gameguess.mode;

import java.util.List;

/**
 * Answer of /yxt/api/user/{id}/message: one page of the user's messages. Code 1 is success.
 */
public class UserMsgList {

    private int code;
    private List<Msg> messages;

    public int getCode() {
        return code;
    }

    public List<Msg> getMessages() {
        return messages;
    }

    public static class Msg {
        private long createTime;
        private String messageTitle;
        private String messageContent;
        private String imgPath;
        private SystemMessage systemMessage;

        public long getCreateTime() {
            return createTime;
        }

        public String getMessageTitle() {
            return messageTitle;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public String getImgPath() {
            return imgPath;
        }

        public SystemMessage getSystemMessage() {
            return systemMessage;
        }
    }

    /**
     * Where a message leads: jumpType 1 opens the web page jumpData, 2 the item jumpData names
     * ("game:", "product:", "gift:" or "guess:" and an id).
     */
    public static class SystemMessage {
        private String imgPath;
        private String jumpData;
        private int jumpType;

        public String getImgPath() {
            return imgPath;
        }

        public String getJumpData() {
            return jumpData;
        }

        public int getJumpType() {
            return jumpType;
        }
    }
}
