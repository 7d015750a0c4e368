/*
 * Holds the preset comment words a user can pick from, with a code and msg; the reply and each
 * Comment are both Serializable with a fixed id.
 */
package com.velvetia.gameguess.mode;

import java.io.Serializable;
import java.util.List;

/**
 * 可选的评价 (/yxt/api/game/comment): code 1 正常, 2 需重新登录, 3 其它错误
 */
public class GameCommentAll implements Serializable {
    /**
     * Fixed at 1, so serialized copies stay readable after field changes that keep the shape
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private int code;
    private String msg;
    private List<Comment> commentWords;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Comment> getCommentWords() {
        return commentWords;
    }

    public static class Comment implements Serializable {
        private static final long serialVersionUID = 1L;
        private long id;
        private String content;

        public long getId() {
            return id;
        }

        public String getContent() {
            return content;
        }
    }
}
