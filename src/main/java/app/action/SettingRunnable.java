/*
 * Runs dialog actions for the settings screen, picked by an integer code. Codes 0 and 1 open the
 * encrypted preferences, read the stored ID and send it to PushManager.setNotificationAgree with
 * agreement true or false. Any other code, such as the 2 used by AppVersionCallback's warning
 * dialog, closes the task with finishAffinity.
 */
package app.action;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.cj.chefgo.view.SettingActivity;

import java.io.IOException;
import java.security.GeneralSecurityException;

import app.push.PushManager;
import kotlin.jvm.internal.Intrinsics;

public final class SettingRunnable implements Runnable {
    public final int action;
    public final SettingActivity activity;

    public SettingRunnable(SettingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override  
    public final void run() {
        SharedPreferences create;
        PushManager pushManager;
        switch (this.action) {
            case 0: {
                SettingActivity settingActivity = this.activity;
                int i = SettingActivity.classInit;
                Intrinsics.checkNotNullParameter(settingActivity, "this$0");
                pushManager = settingActivity.getPushManager();
                Context applicationContext = settingActivity.getApplicationContext();
                Intrinsics.checkNotNull(applicationContext);
                try {
                    // Opens the preference file through a master key kept in the Android Keystore,
                    // encrypting key names with AES256-SIV and values with AES256-GCM. The file
                    // name and both schemes must stay as they are to read entries written with
                    // them.
                    create = EncryptedSharedPreferences.create(
                            "CHEFGO_ENCRYPTED_PREFERENCE",
                            MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                            applicationContext,
                            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                } catch (GeneralSecurityException | IOException e) {
                    // A keystore or file error is rethrown unchecked, so it propagates out of run
                    // instead of sending anything.
                    throw new RuntimeException(e);
                }
                Intrinsics.checkNotNullExpressionValue(create, "create(\n            PREF\u2026heme.AES256_GCM\n        )");
                // If no ID is stored, an empty string is sent as the ID. The final argument is
                // true here and false in code 1, and all other arguments are the same.
                pushManager.setNotificationAgree("1", create.getString("ID", ""), "02", true);
                return;
            }
            case 1: {
                SettingActivity settingActivity = this.activity;
                int i = SettingActivity.classInit;
                Intrinsics.checkNotNullParameter(settingActivity, "this$0");
                pushManager = settingActivity.getPushManager();
                Context applicationContext = settingActivity.getApplicationContext();
                Intrinsics.checkNotNull(applicationContext);
                try {
                    create = EncryptedSharedPreferences.create(
                            "CHEFGO_ENCRYPTED_PREFERENCE",
                            MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                            applicationContext,
                            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                } catch (GeneralSecurityException | IOException e) {
                    throw new RuntimeException(e);
                }
                Intrinsics.checkNotNullExpressionValue(create, "create(\n            PREF\u2026heme.AES256_GCM\n        )");
                // Same as code 0 except that the agreement flag is false.
                pushManager.setNotificationAgree("1", create.getString("ID", ""), "02", false);
                return;
            }
            default: {
                SettingActivity settingActivity = this.activity;
                Intrinsics.checkNotNullParameter(settingActivity, "this$0");
                // Closes this activity and the ones below it in its task that share its affinity.
                settingActivity.finishAffinity();
                return;
            }
        }
    }
}
