package com.torrarex.superCandy.mini;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
