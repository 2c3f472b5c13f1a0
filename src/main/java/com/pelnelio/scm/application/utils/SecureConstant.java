/*
 * Hands out string values produced by native methods of the library loaded in the static block,
 * through one shared INSTANCE. Each getter calls its native method and, except getHexKey, passes
 * the result through a new AppNetworkModule(13): decode for most values, decodeKey for the KAL and
 * KPA values.
 */
package com.pelnelio.scm.application.utils;

import network.AppNetworkModule;

public final class SecureConstant {

    public static final SecureConstant INSTANCE;

    static {
        INSTANCE = new SecureConstant();
        // The library must be loaded before any native method runs; because this is in the static
        // initializer, it happens when the class is first used, before any getter can be called.
        System.loadLibrary("native-lib");
    }

    private final native String ALAE();
    private final native String ALPAD();
    private final native String ALSH();
    private final native String CI();
    private final native String CS();
    private final native String KAL();
    private final native String KPA();

    private final native String gt();

    private final native String hexkey();


    public final String getAlae(){
        return new AppNetworkModule(13).decode(ALAE());
    }
    public final String getAlpad(){
        return new AppNetworkModule(13).decode(ALPAD());
    }
    public final String getAlsh(){
        return new AppNetworkModule(13).decode(ALSH());
    }
    public final String getCi(){
        return new AppNetworkModule(13).decode(CI());
    }
    public final String getCs(){
        return new AppNetworkModule(13).decode(CS());
    }

    public final String getGt(){
        return new AppNetworkModule(13).decode(gt());
    }

    /**
     * Returns the native value unchanged, with no decoding step.
     */
    public final String getHexKey(){
        return hexkey();
    }

    public final String getKal(){
        return new AppNetworkModule(13).decodeKey(KAL());
    }
    public final String getKpa(){
        return new AppNetworkModule(13).decodeKey(KPA());
    }
}
