/*
 * Holds the list of the user's own replies under a status code. Each DataBean row ties a reply to
 * a match through match_id and carries names, time, text and an image. Getters and setters only
 * store and return references, with no copying or validation, so the list and its rows are shared
 * with whoever set them.
 */
package com.velvetia.gameguess.mode;

import java.util.List;

/**
 * 我的回复（/arena/my_discuss）
 */
public class MyCommentBean {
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
        /**
         * match_id is a string, not a number, so callers comparing ids must compare text: "7" and
         * "07" differ.
         */
        private String match_id;
        private String headImg;
        /**
         * uname and pname are two distinct name fields kept side by side; neither is derived from
         * the other.
         */
        private String uname;
        private String create_time;
        private String pname;
        /**
         * content, image and pcontent are independent strings, and any of them may be null when
         * absent.
         */
        private String content;
        private String image;
        private String pcontent;

        public String getMatch_id() {
            return match_id;
        }

        public void setMatch_id(String match_id) {
            this.match_id = match_id;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getPcontent() {
            return pcontent;
        }

        public void setPcontent(String pcontent) {
            this.pcontent = pcontent;
        }
    }
}
