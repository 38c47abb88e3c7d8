package com.melvalia.funparty;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
