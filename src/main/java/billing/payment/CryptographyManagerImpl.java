package billing.payment;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

import app.biometric.CryptoManager;

/**
 * The biometric login's key and cipher source: AES/GCM keys kept in AndroidKeyStore. The key
 * handling itself stands in PlanCatalog, which this hands each call to.
 */
public final class CryptographyManagerImpl implements CryptoManager {
    private final PlanCatalog keyStoreAccess = new PlanCatalog();

    @Override
    public SecretKey getSecretKey(String keyName) {
        return this.keyStoreAccess.getSecretKey(keyName);
    }

    /**
     * An encrypt-mode cipher on the key stored under keyName, made first when none exists.
     */
    public Cipher getCipher(String keyName, String password) {
        return this.keyStoreAccess.getCipher(keyName, password);
    }
}
