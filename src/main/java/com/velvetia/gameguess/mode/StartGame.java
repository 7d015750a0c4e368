package com.velvetia.gameguess.mode;

import java.util.List;

/**
 * 广告游戏 (/yxt/api/gameAd/{id}): the game an ad points at.
 */
public class StartGame {
    private List<HomeResultBean.MainGame> games;

    public List<HomeResultBean.MainGame> getGames() {
        return games;
    }
}
