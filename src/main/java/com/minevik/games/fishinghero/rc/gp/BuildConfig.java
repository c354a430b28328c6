package com.minevik.games.fishinghero.rc.gp;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
