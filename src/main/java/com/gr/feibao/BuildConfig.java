package com.gr.feibao;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
