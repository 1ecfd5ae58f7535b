/*
 * Configures a PushService subclass for incoming Firebase messages: it sets the notification icon
 * and the activity to open, declines to display when the app's notifications are off, wakes the
 * screen before allowing display, and sends refreshed tokens to AppsFlyer for uninstall tracking.
 */
package com.cj.chefgo.push

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.PowerManager
import com.appsflyer.AppsFlyerLib
import com.cj.chefgo.R
import com.cj.chefgo.view.MainActivity
import com.google.firebase.messaging.RemoteMessage
import app.push.PushMessage
import app.push.PushService

class FcmListenerService: PushService(){

    init
    {
        smallIcon = R.drawable.ic_stat_chefgo
        activityClassName = MainActivity::class.java.name
        forceReregister = true
    }

    override fun shouldDisplay(
        context: Context?,
        remoteMessage: RemoteMessage?,
        message: PushMessage?
    ): Boolean
    {
        // The message must be non-null, since the !! throws a NullPointerException otherwise.
        val title = message!!.values["title"]
        val alert = message.values["alert"]

        // The system notification switch is only checked on Android 13 (API 33) and newer; older
        // versions count as enabled.
        val areNotificationsEnabled =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).areNotificationsEnabled()
            } else true

        if(!areNotificationsEnabled)
            return false

        // Briefly turn the screen on for the incoming notification.
        val wakeLock = (getSystemService(Context.POWER_SERVICE) as PowerManager).newWakeLock(
            PowerManager.SCREEN_DIM_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP, "Chefgo::ChefgoPush"
        )
        // The 3000 ms timeout caps how long this lock can be held.
        wakeLock.acquire(3000)
        wakeLock.release()
        return true
    }

    override fun onNewToken(token: String) {
        // The base PushService handling runs first, then the same token goes to AppsFlyer.
        super.onNewToken(token)
        AppsFlyerLib.getInstance().updateServerUninstallToken(applicationContext, token)
    }
}
