package com.velvetia.gameguess.constant;

/**
 * 常量
 */
public class Constant {
    /** 游戏动态接口的地址 */
    public static final String DYNAMIC_URL = "http://www.game-site.example";
}
