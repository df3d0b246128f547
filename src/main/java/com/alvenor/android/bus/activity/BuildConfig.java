package com.alvenor.android.bus.activity;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
