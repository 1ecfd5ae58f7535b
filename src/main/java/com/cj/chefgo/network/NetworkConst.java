/*
 * Constants for result codes, update-alert and notice-importance flags, and the Android platform
 * code; the private constructor leaves INSTANCE as the only object.
 */
package com.cj.chefgo.network;

public final class NetworkConst {
    public static final int ERR_INTERNET_DISCONNECTED = -2;
    public static final int SUCCESS = 0;
    public static final int FAIL = 1;

    public static final int NOT_SHOW_UPDATE_ALERT = 0;
    public static final int SHOW_UPDATE_ALERT = 1;

    public static final int NOT_IMPORTANT = 0;
    public static final int IMPORTANT = 1;

    public static final String ANDROID = "A";

    public static final NetworkConst INSTANCE = new NetworkConst();

    private NetworkConst() {
    }
}
