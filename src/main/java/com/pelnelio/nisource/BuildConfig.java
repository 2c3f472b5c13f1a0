package com.pelnelio.nisource;

/**
 * Build constants of the app. This build is the NIPSCO flavor ("utility-one"), the one
 * ContactSupportFragment's inlined flavor check selects.
 */
public final class BuildConfig {
    public static final String NISOURCE_NIPSCO = "utility-one";
    public static final String FLAVOR = "utility-one";
}
