package com.Lorvavo.Travel;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
