/*
 * Runnable posted on behalf of the web bridge that handles location in one of two ways. Index 0
 * opens the system location settings screen. Any other index reports empty latitude and longitude
 * strings to the page under the LOCATION action.
 */
package app.callbacks;

import android.content.Intent;

import permission.JsActionName;

public final class LocationSettingsRunnable
implements Runnable {
    public final int index;
    public final WebViewActivity.WebAppBridge owner;

    public LocationSettingsRunnable(WebViewActivity.WebAppBridge webAppBridge, int index) {
        this.index = index;
        this.owner = webAppBridge;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0: {
                WebViewActivity.WebAppBridge bridge = this.owner;
                bridge.activity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                return;
            }
            default: {
                // bridge.activity is cast to WebViewActivity, so this branch needs the bridge to
                // belong to that activity.
                WebViewActivity.WebAppBridge bridge = this.owner;
                ((WebViewActivity) bridge.activity).runScript(JsActionName.LOCATION.getActionName(), "", "");
                return;
            }
        }
    }
}
