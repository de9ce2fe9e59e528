package com.lorladex;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
