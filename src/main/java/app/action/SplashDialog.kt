/*
 * Runs the startup checks behind a full-screen splash dialog that ignores the back key. When it is
 * created it quits the app on a rooted device, shows a network warning when there is no active
 * network, and otherwise sends an important-notice request whose result goes to
 * ImportantNoticeCallback. showWebView, showUpdateDialog and handleFirstLaunch are follow-up steps
 * for callers to invoke. The first-launch flag is read once at construction. The permission and
 * web view dialogs exist only after onCreate, so those methods and dismissal need the dialog to
 * have been created first.
 */
package app.action

import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.MainThread
import androidx.appcompat.app.AlertDialog
import app.callbacks.ClickListener
import com.cj.chefgo.R
import com.cj.chefgo.network.RetrofitClient
import com.cj.chefgo.network.RetrofitParam
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import dialog.DialogActionHandler
import dialog.showConfirmDialog
import permission.PermissionType
import popup.PermissionDialog
import popup.WebViewDialog
import tracking.ScreenInfo
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

class SplashDialog @JvmOverloads constructor(
    @JvmField val activity: Activity,
    theme: Int = R.style.SplashTheme
) : AlertDialog(activity, theme) {
    /**
     * Snapshot of the stored first-launch flag taken in init; it does not change when
     * handleFirstLaunch later stores false, so it only affects later instances.
     */
    private val isFirst: Boolean
    /**
     * Both dialogs are created in onCreate; reading either one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var permissionDialog: PermissionDialog
    lateinit var webViewDialog: WebViewDialog
    /**
     * Receives the permission set to request on non-first launches; if it is left null,
     * handleFirstLaunch does nothing on those launches.
     */
    @JvmField var permissionCallback: ((PermissionType) -> Unit)? = null

    @MainThread
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permissionDialog = PermissionDialog(activity, R.style.FullScreenDialog)
        webViewDialog = WebViewDialog(activity, R.style.FullScreenDialog)
        // Rooting is checked before anything else, so a rooted device never reaches the network
        // request; finishAffinity closes this activity and those below it in the same task.
        if (checkRooting()) {
            Toast.makeText(activity, activity.getString(R.string.rooting_warning), Toast.LENGTH_SHORT).show()
            activity.finishAffinity()
        } else if (!checkNetwork()) {
            val alertMessage = activity.getString(R.string.network_warning)
            val buttonText = activity.getString(R.string.ok)
            // The empty title makes showConfirmDialog skip the title. The dialog cannot be
            // cancelled, so it is left only through the button that runs this runnable.
            showConfirmDialog(activity, "", alertMessage, buttonText, DialogActionRunnable(this, 0))
        } else {
            // Only reached on a device that is not rooted and has an active network; the call is
            // asynchronous, and ImportantNoticeCallback gets this dialog to act on the response.
            RetrofitClient.INSTANCE.retrofitAPI.checkImportantNotice(RetrofitParam.INSTANCE.importantNotice(DEFAULT_FLAG)).enqueue(ImportantNoticeCallback(this@SplashDialog))
        }
    }

    /**
     * Callback for {@code KeyEvent.KEYCODE_BACK}
     */
    override fun onBackPressed() { }

    /**
     * Dismisses the permission dialog together with the splash so it is not left on screen. The
     * splash itself is already being dismissed here: dismissing it again from inside its own
     * dismissal would stop it twice.
     */
    override fun onDetachedFromWindow() {
        permissionDialog.dismiss()
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val screenInfo = ScreenInfo.SPLASH
        // Logs a screen_view each time the splash window attaches, with a fixed screen name and
        // the class taken from ScreenInfo.SPLASH.
        Firebase.analytics.logEvent("screen_view") {
            param("screen_name", "\uc2a4\ud50c\ub798\uc2dc \ud654\uba74")
            param("screen_class", screenInfo.screenClass)
        }
    }

    fun showWebView(url: String, canClose: Boolean, isNotice: Boolean) {
        // Repeated calls do nothing while a page is already showing. The app-bar close button is
        // hidden, so closing is left to what loadUrl does with canClose.
        if (!webViewDialog.isShowing) {
            webViewDialog.show()
            webViewDialog.binding.appBar.closeButton.visibility = View.GONE
            webViewDialog.loadUrl(url, canClose, isNotice)
        }
    }

    fun showUpdateDialog(isImportantUpdate: Boolean) {
        // An important update offers only OK in a dialog that cannot be cancelled; otherwise the
        // user gets OK and Cancel, each wired to a runnable with its own code (2 and 3).
        if (isImportantUpdate) {
            val alertMessage = activity.getString(R.string.important_update)
            val positiveText = activity.getString(R.string.ok)
            showConfirmDialog(activity, "", alertMessage, positiveText, DialogActionRunnable(this, 1))
        } else {
            val alertMessage = activity.getString(R.string.not_important_update)
            val positiveText = activity.getString(R.string.ok)
            val posAction = DialogActionRunnable(this, 2)
            val negativeText = activity.getString(R.string.cancel)
            val negAction = DialogActionRunnable(this, 3)
            // Skipped once the activity is finishing, so no dialog is shown on a closing activity.
            if (!activity.isFinishing) {
                val builder = AlertDialogBuilder(activity, R.style.MaterialAlertDialog__Center)
                if (!"".isNullOrEmpty()) {
                    //with title
                    builder.setTitle("")
                }
                //must contents
                builder.setMessage(alertMessage)
                builder.setPositiveButton(positiveText, DialogActionHandler(posAction, 1))
                builder.setNegativeButton(negativeText, DialogActionHandler(negAction, 2))
                // Back presses and outside touches are ignored, so one of the two buttons must be
                // chosen.
                builder.setCancelable(false)
                builder.create().show()
            }
        }
    }

    private fun checkNetwork() : Boolean {
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Any active network counts as online, even one whose internet access has not been
        // validated.
        return cm.activeNetwork != null
    }

    // Rooted when built with test keys, a known su binary exists, or `which su` resolves
    private fun checkRooting(): Boolean {
        return if (Build.TAGS != null && Build.TAGS.contains("test-keys")) true
        else isRooted()
    }

    private fun isRooted() : Boolean {
        val paths = arrayOf(
            "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su",
            "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su")
        var result = false
        for (path in paths) {
            // Any one of these fixed su or Superuser paths existing is enough, and the loop stops
            // at the first hit.
            if (File(path).exists())	{
                result = true
                break
            }
        }
        if (!result)	{
            var process: Process? = null
            result = try	{
                // Fallback when no known path exists: runs which su and treats any output line as
                // a found binary. A missing which tool, or any other throwable, counts as not
                // rooted.
                process = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
                val reader = BufferedReader(InputStreamReader(process.inputStream))
                reader.readLine() != null
            }	catch (t: Throwable)	{
                false
            }
            // The process is destroyed whether or not the read succeeded.
            if (process != null) process.destroy()
        }
        return result
    }

    init {
        // Runs at construction, before onCreate. A missing key defaults to true, so a fresh
        // install counts as a first launch.
        val sharedPreferences = activity.getSharedPreferences("CHEFGO_PREFERENCE", Context.MODE_PRIVATE)
        isFirst = sharedPreferences.getBoolean("isFirst", true)
    }

    fun handleFirstLaunch() {
        if (isFirst) {
            // First launch shows the permission screen, hands its button to a ClickListener
            // holding this dialog, and stores false so later instances take the else branch.
            permissionDialog.show()
            permissionDialog.dialogBinding.button.setOnClickListener(ClickListener(this))

            val sharedPreferences = activity.getSharedPreferences("CHEFGO_PREFERENCE", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putBoolean("isFirst", false)
            editor.apply()
        } else {
            // From API 33 (TIRAMISU), notification permission is a runtime permission, so the
            // combined notification-and-location set is requested; older versions get location
            // only.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissionCallback?.invoke(PermissionType.PUSH_LOCATION)
            } else {
                permissionCallback?.invoke(PermissionType.LOCATION)
            }
        }
    }

    companion object {
        /**
         * Flag value sent with the important-notice request parameters.
         */
        const val DEFAULT_FLAG = 0
    }
}
