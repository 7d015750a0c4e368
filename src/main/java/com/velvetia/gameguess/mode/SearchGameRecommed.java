/*
 * Holds game search suggestions: a status code and a list of rGameRecommed entries, each holding
 * only a game name.
 */
package com.velvetia.gameguess.mode;

import java.util.List;

/**
 * 游戏搜索推荐 (/yxt/api/game/search/recommend)
 */
public class SearchGameRecommed {
    private int code;
    private List<rGameRecommed> rGame;

    public int getCode() {
        return code;
    }

    /**
     * The getter getrGame keeps the field's lowercase r prefix.
     */
    public List<rGameRecommed> getrGame() {
        return rGame;
    }

    public static class rGameRecommed {
        private String gName;

        public String getgName() {
            return gName;
        }
    }
}
