package crypto;

import android.util.Base64;

import com.pelnelio.scm.application.utils.SecureConstant;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import logging.ErrorLogger;

/**
 * Encrypts a payment query the way the API expects for EncType "A": the cipher and key algorithm
 * come from SecureConstant, the key bytes serve as key and IV, and the result is Base64. When the
 * cipher cannot be set up (e.g. its native constants are missing) the text is returned as it is,
 * as BaseApi does for its encrypted parameters.
 */
public final class EncryptionUtils {
    public EncryptionUtils() {
    }

    public String encrypt(String text, String key) {
        try {
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance(SecureConstant.INSTANCE.getAlpad());
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, SecureConstant.INSTANCE.getAlae()), new IvParameterSpec(keyBytes));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Throwable e) {
            ErrorLogger.log(e);
            return text;
        }
    }
}
