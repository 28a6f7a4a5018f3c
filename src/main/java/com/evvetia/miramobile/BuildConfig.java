package com.evvetia.miramobile;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
