/*
 * Hosts a WebView page and answers its JavaScript calls through the nested bridge class, whose
 * methods do native work and report back by calling named page functions through runScript.
 * Contact and barcode picks go out through two activity-result launchers registered at
 * construction, and location requests store their request, client and callback in the activity's
 * fields before registering for updates. Login details live in one encrypted preferences file
 * under the keys ID and PW, which the set, get and delete calls share, while plain flags live in a
 * separate preferences file. shouldOverrideUrl decides which navigations stay in the WebView and
 * which are handed to other apps.
 */
package app.callbacks

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.provider.Settings
import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

import com.appsflyer.AppsFlyerLib
import com.cj.chefgo.R
import com.cj.chefgo.network.Url
import com.cj.chefgo.view.BarcodeScanActivity
import com.cj.chefgo.view.SettingActivity
import com.google.android.gms.common.api.internal.ListenerHolder
import com.google.android.gms.common.api.internal.RegistrationApiCall
import com.google.android.gms.common.api.internal.RegistrationMethods
import com.google.android.gms.common.api.internal.UnregisterListenerMethod
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.tasks.TaskCompletionSource

import dialog.DialogActionHandler
import dialog.PreferenceReader
import permission.JsActionName
import permission.PermissionType

import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import apicall.ApiCallMessage
import apicall.ListenerRegistration
import apicall.RegistrationCalls
import apicall.RegistrationRunnables
import barcode.BarcodeOptions
import locationclient.LocationApis
import locationclient.LocationClient
import locationclient.LocationUpdateListener
import locationclient.RegisterUpdatesCall
import locationclient.UnregisterUpdatesCall
import locationrequest.LocationRequestConfig

import org.json.JSONException
import org.json.JSONObject

import java.net.URISyntaxException

/**
 * Open so subclasses can override runScript and shouldOverrideUrl; pushClient, extPushClient and
 * initPush come from BasePushActivity.
 */
open class WebViewActivity : BasePushActivity() {
    /**
     * lateinit, so any bridge call that reads it, such as fnAppGetLoginInfo, throws if it runs
     * before the view is assigned.
     */
    lateinit var webView: WebView
    /**
     * Registered in a field initializer, so it runs during construction, before the activity
     * reaches CREATED, as AndroidX requires of registerForActivityResult; its results go to an
     * ActivityResultHandler built with index 0.
     */
    val barcodeLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultHandler(this, 0)
    )
    /**
     * Registered early in the same way as barcodeLauncher; its results reach an
     * ActivityResultHandler built with index 1, and that index is the only difference between the
     * two handlers.
     */
    val contactLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultHandler(this, 1)
    )
    /**
     * Set only on fnAppGetLocation's registration path, together with locationRequest and
     * locationCallback; each such call replaces all three, and reading any of them before the
     * first call throws.
     */
    lateinit var locationClient: LocationClient
    lateinit var locationRequest: LocationRequest
    lateinit var locationCallback: LocationUpdateListener
    /**
     * Starts at NO_RESULT, that is 0L.
     */
    var lastUpdateTime = NO_RESULT.toLong()

    /**
     * Builds a call to the page function named by js, with one string argument per message, and
     * runs it in the WebView.
     */
    open fun runScript(js: String, vararg messages: String?) {
        val jsMessage = messages.asList().toString()

        // Each message is JSON-quoted and the results are comma-joined, so runScript("cb", "7",
        // "a\"b") gives cb("7","a\"b"); a null message becomes the quoted text "null".
        val text = messages.asList().joinToString(",") { JSONObject.quote(it.toString()) }
        val script = "$js($text);"

        if (!TextUtils.isEmpty(script)) {
            // Posted to the UI thread because the bridge methods that call this run on a WebView
            // background thread, while the WebView must be driven from the UI thread.
            runOnUiThread(ScriptRunnable(this, script))
        }
    }

    /**
     * Configures the scanner intent with no beep, a locked orientation and BarcodeScanActivity as
     * the capture screen; fnAppGetBarcodeNumber launches the resulting intent through
     * barcodeLauncher.
     */
    fun buildBarcodeOptions(): BarcodeOptions {
        val options = BarcodeOptions(this)
        options.extras.put("BEEP_ENABLED", false)
        options.extras.put("SCAN_ORIENTATION_LOCKED", true)
        options.captureActivity = BarcodeScanActivity::class.java
        return options
    }

    /**
     * Picks a screen title by substring tests checked from top to bottom, so the first matching
     * pattern wins; for example, a URL containing "idfind.do?" gets that branch's title, and a URL
     * matching none of the tests gets the last, default title.
     */
    fun getTitleForUrl(url: String): String = if (url.contains("location.asp") ||
        url.contains("use_rule.asp") ||
        url.contains("privacy_policy.asp") ||
        url.contains("email_dont_collect.asp") ||
        url.contains("legal_rule.asp")
    ) {
        "서비스 약관"
    } else if (url.contains("/NiceAuth/NIceAuth") ||
        url.startsWith("https://nice.checkplus.co.kr/")
    ) {
        "본인인증"
    } else if (url.contains("mbrMdfPassChk.do?")) {
        "회원정보 수정"
    } else if (url.contains("passchg.do?")) {
        "비밀번호 변경"
    } else if (url.contains("meberjoinstep1.do?")) {
        "회원가입"
    } else if (url.contains("idfind.do?")) {
        "아이디 찾기"
    } else if (url.contains("passfind.do?")) {
        "비밀번호 찾기"
    } else if (url.contains("coopMemberInfooutstep1.do?")) {
        "회원탈퇴"
    } else {
        "셰프고"
    }

    class WebAppBridge(@JvmField val activity: Activity) {
        /**
         * When the contacts permission is already granted, opens the phone-number picker, whose
         * result reaches contactLauncher's handler; otherwise it only asks for the permission and
         * launches nothing in this call.
         */
        @JavascriptInterface
        fun fnAppGetContact() {
            val permissionType = PermissionType.CONTACTS

            if (permissionType.isAccepted(activity)) {
                (activity as WebViewActivity).contactLauncher.launch(
                    Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
                )
            } else {
                permissionType.requestPermission(activity)
            }
        }

        /**
         * Follows the same pattern as fnAppGetContact, using the camera permission and the scanner
         * intent from buildBarcodeOptions.
         */
        @JavascriptInterface
        fun fnAppGetBarcodeNumber() {
            val permissionType = PermissionType.CAMERA

            if (permissionType.isAccepted(activity)) {
                val webViewActivity = activity as WebViewActivity
                webViewActivity.barcodeLauncher.launch(webViewActivity.buildBarcodeOptions().createIntent())
            } else {
                permissionType.requestPermission(activity)
            }
        }

        /**
         * Has three outcomes. Without location permission it calls the page's location function
         * with two empty strings. With permission but GPS off, it asks the user to open location
         * settings. Otherwise it registers a location request whose updates go to a
         * LocationUpdateCallback bound to the activity.
         */
        @JavascriptInterface
        @SuppressLint("MissingPermission")
        fun fnAppGetLocation() {
            val permissionType = PermissionType.LOCATION

            if (permissionType.isAccepted(activity)) {
                val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

                if (!gpsEnabled) {
                    // The OK and Cancel buttons are backed by LocationSettingsRunnable objects
                    // built with 0 and 1, wrapped in DialogActionHandler with 1 and 2.
                    val message = activity.getString(R.string.location_service_setting)
                    val positiveText = activity.getString(R.string.ok)
                    val positiveAction = LocationSettingsRunnable(this, 0)
                    val negativeText = activity.getString(R.string.cancel)
                    val negativeAction = LocationSettingsRunnable(this, 1)

                    // Showing a dialog on a finishing activity can fail with a bad window token,
                    // so in that case nothing is shown and the call simply ends.
                    if (!activity.isFinishing) {
                        val builder = AlertDialogBuilder(activity, R.style.MaterialAlertDialog__Center)
                        if (!TextUtils.isEmpty("")) {
                            builder.setTitle("")
                        }
                        builder.setMessage(message)
                        builder.setPositiveButton(positiveText, DialogActionHandler(positiveAction, 1))
                        builder.setNegativeButton(negativeText, DialogActionHandler(negativeAction, 2))
                        // Not cancelable, so a back press or a tap outside can't dismiss it; the
                        // user must choose one of the two buttons.
                        builder.setCancelable(false)
                        builder.create().show()
                    }
                } else {
                    val webViewActivity = activity as WebViewActivity
                    // A fresh request is made on each call and asks to wait for an accurate fix;
                    // it replaces the activity's earlier request.
                    webViewActivity.locationRequest = LocationRequest().apply {
                        waitForAccurateLocation = true
                    }
                    val locationApi = LocationApis.API
                    val locationClient = LocationClient(webViewActivity)
                    webViewActivity.locationClient = locationClient
                    val locationCallback = LocationUpdateCallback(webViewActivity)
                    webViewActivity.locationCallback = locationCallback

                    val locationRequest = webViewActivity.locationRequest
                    locationRequest.apply {
                        priority = 100
                        // The interval is 30000 ms; unless a fastest interval was set explicitly,
                        // the fastest interval becomes 30000 / 6.0 = 5000 ms.
                        interval = 30000L

                        if (!explicitFastestInterval) {
                            fastestInterval = (30000L / 6.0).toLong()
                        }
                    }

                    // Register the callback for location updates, delivered on the main looper
                    var looper = Looper.getMainLooper()
                    val requestConfig = LocationRequestConfig(
                        locationRequest, LocationRequestConfig.DEFAULT_CLIENTS, null,
                        false, false, false, null, false, false, null, Long.MAX_VALUE
                    )
                    // The fallback to the current thread's looper applies only when no main looper
                    // is returned; checkState then requires that the calling thread has prepared a
                    // looper.
                    if (looper == null) {
                        Preconditions.checkState(
                            Looper.myLooper() != null,
                            "Can't create handler inside thread that has not called Looper.prepare()"
                        )
                        looper = Looper.myLooper()
                    }
                    val listenerName = LocationUpdateListener::class.java.simpleName
                    Preconditions.checkNotNull(looper, "Looper must not be null")
                    // The holder ties locationCallback to the looper it is delivered on and gives
                    // it a listener key; the register and unregister calls below share this
                    // holder, so a later removal matches the same listener.
                    val listenerHolder = ListenerHolder<LocationUpdateListener>(
                        looper, locationCallback, listenerName
                    )
                    val unregisterCall = UnregisterUpdatesCall(locationClient, listenerHolder)
                    // The register call carries requestConfig, which wraps locationRequest,
                    // together with the unregister call, so both halves of the registration are
                    // bound to one client and one holder.
                    val registerCall = RegisterUpdatesCall(
                        locationClient, unregisterCall, locationCallback, null, requestConfig, listenerHolder
                    )
                    // The builder collects register, unregister, holder and methodKey; the
                    // preconditions that follow require a holder with a non-null listener key
                    // before anything is sent.
                    val registrationBuilder =
                        RegistrationMethods.Builder<Any, LocationUpdateListener>(null)
                    registrationBuilder.register = registerCall
                    registrationBuilder.unregister = unregisterCall
                    registrationBuilder.holder = listenerHolder
                    registrationBuilder.methodKey = 2436
                    Preconditions.checkArgument(true, "Must set unregister function")
                    Preconditions.checkArgument(registrationBuilder.holder != null, "Must set holder")
                    val listenerKey = registrationBuilder.holder.listenerKey
                    Preconditions.checkNotNull(listenerKey, "Key must not be null")
                    val holder = registrationBuilder.holder
                    val methodKey = registrationBuilder.methodKey
                    val registration = ListenerRegistration(registrationBuilder, holder, null, true, methodKey)
                    val unregistration = UnregisterListenerMethod(registrationBuilder, listenerKey)
                    val suspendedRunnable = RegistrationRunnables.DEFAULT
                    Preconditions.checkNotNull(holder.listenerKey, "Listener has already been released.")
                    val apiManager = locationClient.apiManager
                    // The same completionSource goes to noteCall and into the RegistrationApiCall,
                    // so both refer to one task, and the call is noted before its message is
                    // posted.
                    val completionSource = TaskCompletionSource<Void>()
                    apiManager.noteCall(completionSource, methodKey, locationClient)
                    val apiCall = RegistrationApiCall(
                        RegistrationCalls(registration, unregistration, suspendedRunnable),
                        completionSource
                    )
                    val handler = apiManager.handler
                    // The registration is not run here; it is posted to the API manager's handler
                    // as a message carrying the call, the manager's current sequence value and the
                    // client.
                    handler.sendMessage(
                        handler.obtainMessage(8, ApiCallMessage(apiCall, apiManager.sequence.get(), locationClient))
                    )
                }
            } else {
                (activity as WebViewActivity).runScript(JsActionName.LOCATION.functionName(), "", "")
            }
        }

        /**
         * Acts only when a non-empty ID is stored. It then sends that ID and the device's
         * ANDROID_ID to pushClient, and registers the same ID with extPushClient, passing "1".
         */
        @JavascriptInterface
        fun fnAppSetPushRegisterInfo() {
            val webViewActivity = activity as WebViewActivity
            if (!PreferenceReader.getString(webViewActivity.applicationContext, "ID").isNullOrEmpty()) {
                val id = PreferenceReader.getString(webViewActivity.applicationContext, "ID")
                val deviceId = Settings.Secure.getString(webViewActivity.contentResolver, Settings.Secure.ANDROID_ID)

                webViewActivity.pushClient.updateDevice(id, deviceId, false)

                webViewActivity.extPushClient.register(PreferenceReader.getString(webViewActivity.applicationContext, "ID"), "1")
            }
        }

        /**
         * Logs the user out on the device. The order matters: while an ID is still stored, it
         * first asks the server to turn notifications off for that member, and only then clears
         * the encrypted file, because after the clear the ID is gone.
         */
        @JavascriptInterface
        fun fnAppDeleteLoginInfo() {
            val webViewActivity = activity as WebViewActivity
            val applicationContext = webViewActivity.applicationContext
            val spec = MasterKeys.AES256_GCM_SPEC
            val masterKeyAlias = MasterKeys.getOrCreate(spec)
            val keyScheme = EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV
            val valueScheme = EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            val preferences = EncryptedSharedPreferences.create(
                "CHEFGO_ENCRYPTED_PREFERENCE", masterKeyAlias, applicationContext, keyScheme, valueScheme
            )
            // A missing key reads as the "" default, so a device that never logged in skips the
            // server request.
            val userId = preferences.getString("ID", "")

            if (!userId.isNullOrEmpty()) {
                val pushClient = webViewActivity.pushClient
                val idPreferences = EncryptedSharedPreferences.create(
                    "CHEFGO_ENCRYPTED_PREFERENCE", MasterKeys.getOrCreate(spec),
                    webViewActivity.applicationContext, keyScheme, valueScheme
                )
                val memberNo = idPreferences.getString("ID", "")
                val params = HashMap<String, String?>()
                params.put("memberNo", memberNo)
                params.put("notificationYn", "N")
                params.put("notifyStatus", "0")
                pushClient.apiClient.sendRequest("/device/notification/android", params)
            }

            // clear() empties every key in the encrypted file, not only ID and PW; apply() updates
            // memory at once and writes to disk in the background.
            val encryptedPreferences = EncryptedSharedPreferences.create(
                "CHEFGO_ENCRYPTED_PREFERENCE", MasterKeys.getOrCreate(spec), activity, keyScheme, valueScheme
            )
            val encryptedEditor = encryptedPreferences.edit()
            encryptedEditor.clear()
            encryptedEditor.apply()

            // Only the two push flags are removed from the plain preferences file; other keys
            // there, such as isFirstRun, stay.
            val eventPushEditor = activity.getSharedPreferences("CHEFGO_PREFERENCE", Context.MODE_PRIVATE).edit()
            eventPushEditor.remove("eventPush")
            eventPushEditor.apply()

            val orderPushEditor = activity.getSharedPreferences("CHEFGO_PREFERENCE", Context.MODE_PRIVATE).edit()
            orderPushEditor.remove("orderPush")
            orderPushEditor.apply()

            // All cookies, session cookies included, are removed asynchronously with an empty
            // callback, and flush() asks the cookie store to write its state to disk.
            val cookieCallback = ValueCallback<Boolean> { }
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookies(cookieCallback)
            cookieManager.removeSessionCookies(cookieCallback)
            cookieManager.flush()
        }

        /**
         * Sends the stored isFirstRun value to the page, then stores "0". If nothing else writes
         * the key, the first call sends an empty string and every later call sends "0".
         */
        @JavascriptInterface
        fun fnAppIsFirstRunInApp() {
            val webViewActivity = activity as WebViewActivity
            val functionName = JsActionName.IS_FIRST_RUN.functionName()
            val preferences = webViewActivity.applicationContext
                .getSharedPreferences("CHEFGO_PREFERENCE", Context.MODE_PRIVATE)
            val isFirstRun = preferences.getString("isFirstRun", "")

            // Runs before the write below, so the page sees the old value.
            webViewActivity.runScript(functionName, isFirstRun)

            val editor = webViewActivity.applicationContext
                .getSharedPreferences("CHEFGO_PREFERENCE", Context.MODE_PRIVATE).edit()
            editor.putString("isFirstRun", "0")
            editor.apply()
        }

        /**
         * Reads ID and PW from the encrypted file written by fnAppSetLoginInfo and passes them to
         * the page's login function, with the ID trimmed and the password as stored; when nothing
         * is stored, both are empty strings.
         */
        @JavascriptInterface
        fun fnAppGetLoginInfo() {
            val webViewActivity = activity as WebViewActivity
            val idPreferences = EncryptedSharedPreferences.create(
                "CHEFGO_ENCRYPTED_PREFERENCE",
                MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                activity,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
            val userId = idPreferences.getString("ID", "").toString()
            val passwordPreferences = EncryptedSharedPreferences.create(
                "CHEFGO_ENCRYPTED_PREFERENCE",
                MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                activity,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
            val userPassword = passwordPreferences.getString("PW", "").toString()

            // Only the app's own pages get the login; the page's URL is read on the UI thread
            webViewActivity.runOnUiThread {
                if (webViewActivity.webView.url.orEmpty().startsWith(Url.MAIN)) {
                    webViewActivity.runScript(JsActionName.GET_LOGIN_INFO.functionName(), userId.trim(), userPassword)
                }
            }
        }

        /**
         * Stores the page's credentials under ID and PW in the encrypted file that
         * fnAppGetLoginInfo reads and fnAppDeleteLoginInfo clears; each key is written by its own
         * apply() call.
         */
        @JavascriptInterface
        fun fnAppSetLoginInfo(id: String, pw: String) {
            val spec = MasterKeys.AES256_GCM_SPEC
            val masterKeyAlias = MasterKeys.getOrCreate(spec)
            val keyScheme = EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV
            val valueScheme = EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            val idPreferences = EncryptedSharedPreferences.create(
                "CHEFGO_ENCRYPTED_PREFERENCE", masterKeyAlias, activity, keyScheme, valueScheme
            )
            val idEditor = idPreferences.edit()
            idEditor.putString("ID", id)
            idEditor.apply()

            val passwordPreferences = EncryptedSharedPreferences.create(
                "CHEFGO_ENCRYPTED_PREFERENCE", MasterKeys.getOrCreate(spec), activity, keyScheme, valueScheme
            )
            val passwordEditor = passwordPreferences.edit()
            passwordEditor.putString("PW", pw)
            passwordEditor.apply()
        }

        /**
         * A null url falls back to the fixed site address; if no app can open the link, the
         * exception is only printed and the page gets no reply.
         */
        @JavascriptInterface
        fun fnAppGoOutlink(url: String?) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url ?: "https://app.example/"))
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }

        /**
         * Opens SettingActivity; overridePendingTransition comes right after startActivity, so the
         * slide animation applies to this transition.
         */
        @JavascriptInterface
        fun fnAppMoveToSetting() {
            val intent = Intent(activity as WebViewActivity, SettingActivity::class.java)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }

        /**
         * Logs a named event through AppsFlyerLib, with values taken from the JSON object in
         * eventValues; for example, {"price":3} gives a map with price=3, and a null eventValues
         * logs the event with null values.
         */
        @JavascriptInterface
        fun recordEvent(name: String, eventValues: String?) {
            // Event values arrive as a JSON object; invalid JSON logs the event without values
            var values: MutableMap<String, Any?>? = null
            if (eventValues != null) {
                try {
                    val json = JSONObject(eventValues)
                    values = HashMap()
                    val keys = json.keys()
                    while (keys.hasNext()) {
                        val key = keys.next().toString()
                        // opt keeps each value's JSON type, so nested objects and arrays enter the
                        // map as JSONObject or JSONArray, and a JSON null enters as
                        // JSONObject.NULL.
                        values.put(key, json.opt(key))
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            AppsFlyerLib.getInstance().logEvent(activity, name, values)
        }
    }

    /**
     * Returns false to let the WebView load the URL itself, and true when the URL was handed
     * elsewhere. For example, an https page or a javascript: URL stays in the WebView, "tel:123"
     * opens through ACTION_VIEW and returns true, and an intent: link with no matching app falls
     * back to its package's store page.
     */
    open fun shouldOverrideUrl(url: String?): Boolean {
        if (url == null) return false

        if (URLUtil.isNetworkUrl(url) || URLUtil.isJavaScriptUrl(url)) {
            // Reaching the push-agreement end page starts push setup through initPush, and the
            // page still loads.
            if (url.startsWith("https://app.example/Member/AppPushAgreeEnd")) {
                initPush()
            }

            return false
        }

        val uri = try {
            Uri.parse(url)
        } catch (e: Exception) {
            return false
        }
        val scheme = uri.scheme

        when (scheme) {
            "intent" -> {
                // A malformed intent: URI returns false and is left to the WebView.
                val intent = try {
                    Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                } catch (e: URISyntaxException) {
                    return false
                }
                // As a browser does: the link may name an app, not one of its screens
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.component = null
                intent.selector = null

                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // With no app to handle the intent, its package, if it names one, is opened in
                    // the store through a market: details URI; an intent without a package returns
                    // false, so the WebView keeps handling it.
                    val packageName = intent.getPackage()
                    if (packageName == null || packageName.isBlank()) {
                        return false
                    }
                    val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                    try {
                        startActivity(marketIntent)
                    } catch (noStore: ActivityNotFoundException) {
                        // no store either: the page stays as it is
                    }
                }

                // Reached whether or not the store opened, so every parsed intent: URL counts as
                // handled and the WebView does not load it.
                return true
            }

            else -> {
                // Any other scheme, such as tel: or mailto:, goes to whatever app handles
                // ACTION_VIEW for it; any exception, including a missing handler, returns false
                // and leaves the URL to the WebView.
                try {
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                } catch (e: Exception) {
                    return false
                }

                return true
            }
        }
    }

    /**
     * NO_RESULT gives lastUpdateTime its starting value.
     */
    companion object {
        const val NO_RESULT = 0
    }
}
