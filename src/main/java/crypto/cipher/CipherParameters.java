package crypto.cipher;

/**
 * The key material and settings a BlockCipher is initialised with.
 */
public interface CipherParameters {
}
