package com.gp.videodownloader;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
