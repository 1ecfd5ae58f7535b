/*
 * Wires push messaging into activities and sets their back-button behaviour. initPush must run
 * before any listener callback, because it creates the lateinit push clients those callbacks read.
 * It sets up the push manager, starts an FCM token request and registers any stored user ID with
 * the external client. The shared listener acts only on result code "000": it updates the device
 * record for the saved user, rereads stored registration info and copies per-type agreement flags
 * into private preferences. onBackPressed picks exit or transition behaviour by concrete activity
 * type.
 */
package app.callbacks

import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import app.extpush.ExtPushClient
import app.push.PushHttpClient
import app.push.PushListener
import app.push.PushManager
import app.push.RegIdCallback
import com.cj.chefgo.R
import com.cj.chefgo.push.FcmListenerService
import com.cj.chefgo.view.MainActivity
import com.cj.chefgo.view.SettingActivity
import com.google.firebase.messaging.FirebaseMessaging
import crypto.CipherUtil
import dialog.PreferenceReader
import org.json.JSONArray
import org.json.JSONObject
import push.SystemUtil

open class BasePushActivity : AppCompatActivity() {
    /**
     * Assigned in initPush; reading it earlier, including from onStatusChanged, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pushClient: PushManager
    lateinit var extPushClient: ExtPushClient

    @JvmField
    val pushListener: PushListener = object : PushListener {
        override fun onDeviceRegistered(code: String?, obj: JSONObject?) {
            if (code == "000") {
                Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)
                val extClient = extPushClient
                val buffer = ByteArray(5120)
                try {
                    // Read the stored registration info and take its first field
                    val context = extClient.mContext!!
                    // A missing file throws here and, like any exception in this block, is caught
                    // by the empty catch, so the callback then does nothing.
                    val stream = context.openFileInput("push_Info.dat")
                    // One read fills at most the 5120-byte buffer, so only that much of the file
                    // is used; an empty file makes read return -1, which takes the else branch.
                    val read = stream.read(buffer)
                    stream.close()
                    var regInfo: String
                    if (read > 0) {
                        regInfo = String(buffer, 0, read, Charsets.UTF_8)
                        // The cipher is keyed by this device's Android ID; text that isEncrypted
                        // does not recognise passes through unchanged.
                        val cipher = CipherUtil(SystemUtil.getAndroidId(extClient.mContext))
                        if (cipher.isEncrypted(regInfo)) {
                            regInfo = cipher.decrypt(regInfo)
                        }
                    } else {
                        regInfo = ""
                    }
                    regInfo.split(",").toTypedArray()[0]
                } catch (ex: Exception) {
                }
            }
        }

        // With a saved ID, sends a device update carrying that ID, this device's Android ID and
        // false; with no saved ID nothing is sent.
        override fun onStatusChanged(code: String?, stat: String?) {
            if (code == "000") {
                pushClient.getRegId().equals("NOT REGISTED")
                PreferenceReader.read(applicationContext, "ID")
                if (PreferenceReader.read(applicationContext, "ID").isNullOrEmpty()) {
                } else {
                    val userId = PreferenceReader.read(applicationContext, "ID")
                    pushClient.updateDevice(
                        userId,
                        Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID),
                        false
                    )
                }
            }
        }

        override fun onAgreeListSet(code: String?) {
        }

        override fun onNotificationReceived(code: String?, notification: JSONObject?) {
        }

        override fun onTopicListReceived(code: String?, topicList: JSONObject?) {
        }

        override fun onLimitTimeReceived(code: String?, resultType: String?, result: JSONObject?) {
        }

        override fun onNotificationAgreed(code: String?, type: String?, result: JSONObject?) {
        }

        override fun onTopicAgreed(
            code: String?,
            topicCd: String?,
            topicName: String?,
            agreeDt: String?,
            agreeYn: String?,
            result: JSONObject?
        ) {
        }

        override fun onAgreeListReceived(code: String?, obj: JSONObject?) {
            if (code == "000") {
                // getJSONArray throws JSONException when AGREE_LIST is absent or not an array.
                val resultArr: JSONArray? = obj?.getJSONArray("AGREE_LIST")
                val arrSize: Int = resultArr!!.length()
                var msg = 0
                // This guard keeps the do-while from reading index 0 of an empty list.
                if (arrSize > 0) {
                    do {
                        val json: JSONObject = resultArr.getJSONObject(msg)
                        val msgType = json.get("MSG_TYPE")
                        val stsAgree = json.get("STS_AGREE")
                        msgType.toString()
                        stsAgree.toString()

                        val editor: SharedPreferences.Editor
                        // Types are compared as text, so a numeric MSG_TYPE 2 becomes "2" and goes
                        // to the default branch instead of matching "02".
                        if (json.get("MSG_TYPE").toString().equals("02")) {
                            val prefs =
                                applicationContext!!.getSharedPreferences("CHEFGO_PREFERENCE", Context.MODE_PRIVATE)
                            editor = prefs.edit()

                            // Any STS_AGREE other than exactly "Y", including "y", stores "N".
                            if ((json.get("STS_AGREE")
                                    .toString()).equals("Y")
                            ) {
                                editor.putString("eventPush", "Y")
                            } else {
                                editor.putString("eventPush", "N")
                            }
                        } else if (json.get("MSG_TYPE")
                                .toString().equals("01")
                        ) {
                            val prefs =
                                applicationContext!!.getSharedPreferences("CHEFGO_PREFERENCE", Context.MODE_PRIVATE)

                            if ((json.get("STS_AGREE")
                                    .toString()).equals("Y")
                            ) {
                                editor = prefs.edit()
                                editor.putString("orderPush", "Y")
                            } else {
                                editor = prefs.edit()
                                editor.putString("orderPush", "N")
                            }
                        } else {
                            // Any other message type turns both flags on whatever STS_AGREE says.
                            val prefs =
                                applicationContext!!.getSharedPreferences("CHEFGO_PREFERENCE", Context.MODE_PRIVATE)
                            val editor1 = prefs.edit()
                            editor1.putString("eventPush", "Y")
                            editor1.apply()

                            editor = applicationContext!!.getSharedPreferences("CHEFGO_PREFERENCE", Context.MODE_PRIVATE)
                                .edit()
                            editor.putString("orderPush", "Y")
                        }
                        // Entries apply in list order, so [{"01","N"},{"02","Y"}] leaves orderPush
                        // "N" and eventPush "Y", and a later entry of the same type overwrites an
                        // earlier one.
                        editor.apply()
                        msg++
                    } while (msg < arrSize)
                }
            }
        }
    }

    /**
     * The manager gets its listener, member number and HTTP client before the token request
     * starts; RegIdCallback receives this same manager.
     */
    fun initPush() {
        pushClient = PushManager.getInstance(getApplicationContext())
        pushClient.listener = pushListener
        FcmListenerService()
        pushClient.memberNo = "YOUR_FCM_SENDER_ID"

        pushClient.apiClient = PushHttpClient(pushClient.context)

        //Token 값 설정
        FirebaseMessaging.getInstance().getToken()
            .addOnCompleteListener(RegIdCallback(pushClient))

        extPushClient = ExtPushClient(applicationContext)
        // The master key is an AES256-GCM key in the Android keystore; names are encrypted with
        // deterministic AES256-SIV, so lookup by key name still works.
        val prefs: SharedPreferences = EncryptedSharedPreferences.create(
            "CHEFGO_ENCRYPTED_PREFERENCE",
            MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
            applicationContext,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )

        if (prefs.getString("ID", "").isNullOrEmpty()) {

        } else {
            val encryptPrefs: SharedPreferences = EncryptedSharedPreferences.create(
                "CHEFGO_ENCRYPTED_PREFERENCE",
                MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                applicationContext,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
            // Runs only when a user ID is already stored; "1" is passed as given.
            extPushClient.register(
                encryptPrefs.getString("ID", ""), "1"
            )
        }
    }

    /**
     * MainActivity needs two presses within 1500 ms to exit: a press at 10000 with lastUpdateTime
     * 0 shows the toast and records 10000; a second at 10800 is 800 ms later and calls
     * finishAffinity.
     */
    override fun onBackPressed() {
        if (this is MainActivity) {
            val currentTime = System.currentTimeMillis()
            val activity: WebViewActivity = this
            if (currentTime - activity.lastUpdateTime >= 1500) {
                activity.lastUpdateTime = System.currentTimeMillis()
                Toast.makeText(this, getString(R.string.double_click_back_btn), Toast.LENGTH_LONG).show()
            } else finishAffinity()
        } else {
            // SettingActivity closes with a slide animation; other subclasses close with no
            // animation.
            if (this is SettingActivity) {
                finish()
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            } else {
                finish()
                overridePendingTransition(0, 0)
            }
        }
    }
}
