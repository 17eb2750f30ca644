package com.hc.drughealthy;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
