/*
 * Two int constants: USER is 0 and AGENT is 1.
 */
package com.velvetia.gameguess.mode;

public class UserType {
    public static final int USER = 0;// 普通会员
    public static final int AGENT = 1;// 代理
}
