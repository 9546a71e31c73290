package com.zalnofen.bfczn;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
