/*
 * One page of game news: the total page count and this page's GameDynamicBean items.
 */
package com.velvetia.gameguess.mode;

import java.util.List;

/**
 * 游戏动态列表: 总页数和本页动态
 */
public class GameDynamicBeans {
    private int pagecount;
    private List<GameDynamicBean> list;

    public int getPagecount() {
        return pagecount;
    }

    public List<GameDynamicBean> getList() {
        return list;
    }
}
