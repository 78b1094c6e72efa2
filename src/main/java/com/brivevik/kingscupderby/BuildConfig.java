package com.brivevik.kingscupderby;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
