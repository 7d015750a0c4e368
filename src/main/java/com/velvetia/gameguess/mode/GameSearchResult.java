/*
 * Wraps a code and the matching games, reusing HomeResultBean.MainGame as the element type.
 */
package com.velvetia.gameguess.mode;

import java.util.List;

/**
 * 游戏搜索结果 (/yxt/api/game/search/{name})
 */
public class GameSearchResult {
    private int code;
    private List<HomeResultBean.MainGame> games;

    public int getCode() {
        return code;
    }

    public List<HomeResultBean.MainGame> getGames() {
        return games;
    }
}
