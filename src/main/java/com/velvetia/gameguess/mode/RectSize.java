/*
 * Five int constants, 240, 480, 720, 960 and 1100, used by name instead of repeating the numbers.
 */
package com.velvetia.gameguess.mode;

public class RectSize {
    public static final int SIZE_240 = 240;
    public static final int SIZE_480 = 480;
    public static final int SIZE_720 = 720;
    public static final int SIZE_960 = 960;
    public static final int SIZE_1100 = 1100;
}
