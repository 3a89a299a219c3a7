package com.work.passenger;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
