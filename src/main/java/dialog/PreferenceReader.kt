/*
 * Opens the encrypted preference file on every call, creating the AES-256-GCM master key in the
 * Android Keystore when it is missing, then reads one string key; getString is a second name for
 * read.
 */
package dialog

import android.content.Context
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

/**
 * Reads a key of the encrypted preference file that fnAppSetLoginInfo writes; "" when it is absent.
 */
object PreferenceReader {
    @JvmStatic
    fun read(context: Context, key: String): String? = EncryptedSharedPreferences.create(
        "CHEFGO_ENCRYPTED_PREFERENCE",
        MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
        context,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    ).getString(key, "")

    @JvmStatic
    fun getString(context: Context, key: String): String? = read(context, key)
}
