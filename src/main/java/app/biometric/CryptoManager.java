/*
 * Returns a secret key for a given key name.
 */
package app.biometric;

import javax.crypto.SecretKey;

public interface CryptoManager {

    SecretKey getSecretKey(String keyName);

}
