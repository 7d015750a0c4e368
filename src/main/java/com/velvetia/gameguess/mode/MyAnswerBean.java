/*
 * Holds a list of replies addressed to the user under a status code. Each DataBean row carries the
 * replier's head image, name, creation time, text and a type flag. Both levels have plain getters
 * and setters with no checks, so any value, null included, is stored and returned as given.
 */
package com.velvetia.gameguess.mode;

import java.util.List;

/**
 * 回复我的（/arena/reply）
 */
public class MyAnswerBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String headImg;
        private String pname;
        /**
         * create_time is kept as a raw string; nothing here parses or validates its format.
         */
        private String create_time;
        private String content;
        /** 1 为新消息 */
        private int type;

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Returns the flag as stored. An int field that was never set reads 0, which is not the
         * new-message value.
         */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
