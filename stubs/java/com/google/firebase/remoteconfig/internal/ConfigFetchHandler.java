// Stand-in: Firebase Remote Config's fetch handler and its fetch response.
package com.google.firebase.remoteconfig.internal;

public final class ConfigFetchHandler {
    public static final class FetchResponse {
    }
}
