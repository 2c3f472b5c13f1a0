/*
 * Cipher contract: init picks encryption or decryption, processBytes transforms, reset clears.
 */
package crypto.cipher;

public interface BlockCipher {

    void init(boolean forEncryption, CipherParameters params);

    int processBytes(byte[] input, int inputOffset, byte[] output, int outputOffset);

    void reset();
}
