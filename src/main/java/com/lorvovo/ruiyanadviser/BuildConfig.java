package com.lorvovo.ruiyanadviser;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
