// Stand-in: Firebase Analytics, an outside service; events are kept in memory and sent nowhere.
package com.google.firebase.analytics

import android.os.Bundle

class FirebaseAnalytics {
    val events = mutableListOf<Pair<String, Bundle>>()

    fun logEvent(name: String, params: Bundle) {
        events.add(name to params)
    }

    companion object {
        @JvmStatic
        val instance = FirebaseAnalytics()
    }
}
