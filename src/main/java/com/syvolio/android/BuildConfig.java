package com.syvolio.android;

public class BuildConfig {
    public static final boolean DEBUG = true;
}
