/*
 * Builds the field maps that ChefgoInterface posts as form fields, under fixed key names.
 */
package com.cj.chefgo.network;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class RetrofitParam {
    private static final String reqOpSystem_ = "reqOpSystem";
    private static final String reqAppVersion_ = "reqAppVersion";
    private static final String reqSystem_ = "reqSystem";

    public static final RetrofitParam INSTANCE = new RetrofitParam();

    private RetrofitParam() {
    }

    /**
     * The Kotlin checks throw on a null argument before any map is built; the values go under
     * reqOpSystem and reqAppVersion.
     */
    public final HashMap<String, Object> appVersion(String reqOpSystem, String reqAppVersion) {
        Intrinsics.checkNotNullParameter(reqOpSystem, "reqOpSystem");
        Intrinsics.checkNotNullParameter(reqAppVersion, "reqAppVersion");

        HashMap<String, Object> hashMap = new HashMap<>();

        hashMap.put(reqOpSystem_, reqOpSystem);
        hashMap.put(reqAppVersion_, reqAppVersion);

        return hashMap;
    }

    /**
     * The int is boxed into the map under reqSystem, matching the Integer map that
     * checkImportantNotice takes.
     */
    public final HashMap<String, Integer> importantNotice(int reqSystem) {
        HashMap<String, Integer> hashMap = new HashMap<>();

        hashMap.put(reqSystem_, reqSystem);

        return hashMap;
    }
}
