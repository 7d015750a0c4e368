/*
 * Masks text as asterisks while keeping the source's length, so every index and every slice reads
 * as '*'.
 */
package com.velvetia.gameguess.view;

/**
 * 密码显示为星号：长度与原文相同，每个字符都是 '*'
 */
public class StarCharSequence implements CharSequence {
    private CharSequence source;

    public StarCharSequence(CharSequence source) {
        this.source = source;
    }

    @Override
    public int length() {
        return source.length();
    }

    @Override
    public char charAt(int index) {
        return '*';
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        // Slicing the source keeps the slice's length and keeps it masked.
        return new StarCharSequence(source.subSequence(start, end));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Builds length() stars, matching what charAt reports.
        for (int i = 0; i < length(); i++) {
            sb.append('*');
        }
        return sb.toString();
    }
}
