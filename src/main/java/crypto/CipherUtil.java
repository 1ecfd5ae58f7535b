/*
 * Derives an AES-256 key from the SHA-256 of the given id. Each encryption uses a fresh random
 * 12-byte IV and a 128-bit tag. decrypt strips the prefix, splits the IV from the ciphertext and
 * verifies the tag, and isEncrypted tells sealed text from plain text before any decrypt.
 */
package crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the push registration file with AES-GCM under a key derived from the Android id.
 * Encrypted text is "ENC:" followed by Base64 of the IV and the ciphertext.
 */
public class CipherUtil {
    static final String PREFIX = "ENC:";
    private final SecretKeySpec key;

    public CipherUtil(String androidId) {
        try {
            // A null id is hashed as the text "null" instead of throwing.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(String.valueOf(androidId).getBytes(StandardCharsets.UTF_8));
            // The 32-byte digest makes this an AES-256 key.
            key = new SecretKeySpec(digest, "AES");
        } catch (GeneralSecurityException e) {
            // Every Java platform must provide SHA-256, so this only converts the checked
            // exception.
            throw new IllegalStateException(e);
        }
    }

    public boolean isEncrypted(String text) {
        return text != null && text.startsWith(PREFIX);
    }

    public String encrypt(String plain) throws GeneralSecurityException {
        // A new random IV per call makes the same text encrypt differently each time; GCM must
        // never reuse an IV under one key.
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        // Layout: 12 IV bytes, then the ciphertext with its 16-byte tag at the end; a 5-byte text
        // gives 12 + 5 + 16 = 33 bytes before Base64.
        byte[] out = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(sealed, 0, out, iv.length, sealed.length);
        return PREFIX + Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /** Fails (GeneralSecurityException) when the text was sealed under another key or altered. */
    public String decrypt(String text) throws GeneralSecurityException {
        // substring drops the first four characters without checking them, so isEncrypted is the
        // check to make first.
        byte[] in = Base64.decode(text.substring(PREFIX.length()), Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The first 12 bytes are read back as the IV, matching encrypt's layout.
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, in, 0, 12));
        return new String(cipher.doFinal(in, 12, in.length - 12), StandardCharsets.UTF_8);
    }
}
