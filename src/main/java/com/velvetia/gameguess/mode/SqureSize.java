/*
 * Five int constants, 32 to 512, each one twice the one before.
 */
package com.velvetia.gameguess.mode;

public class SqureSize {
    public static final int SIZE_32 = 32;
    public static final int SIZE_64 = 64;
    public static final int SIZE_128 = 128;
    public static final int SIZE_256 = 256;
    public static final int SIZE_512 = 512;
}
