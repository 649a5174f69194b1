/*
 * Keeps one AES key in the Android keystore under a fixed alias and uses it to encrypt and decrypt
 * strings as EncryptedValue messages. Each message holds the encoded ciphertext and the encoded
 * IV. The KeyStore is loaded once, lazily, in getAndInitializeKeyStore and shared in a static
 * field guarded by lock. When getKey returns empty, createKeystoreKey can generate a new key under
 * the same alias for encrypt and decrypt to use.
 */
package unnamed;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import j$.nio.charset.StandardCharsets;
import j$.util.Optional;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/** Common code for saving/using keys in the Android keystore */
public final class KeystoreManager {
  /**
   * Set once under lock and then read without it on the fast path.
   */
  private static volatile KeyStore keyStore;
  private static final Object lock = new Object();

  private static final FluentLogger logger =
      FluentLogger.forName("com/google/android/libraries/vpn/gcs/core/common/crypto/KeystoreManager");
  // Keystore alias, without content the name doesn't matter, but better not to have conflicts for
  // debugging.
  static final String KEYSTORE_KEY_ALIAS = "cgalvgcKeystore_SunspotEncryptionKey";

  // CBC mode is used, which uses IV.
  static final String ENCRYPTION_CIPHER_MODE = "AES/CBC/PKCS7Padding";

  /** Create a new SecretKey for encryption. */
  public static SecretKey createKeystoreKey()
      throws InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException,
          NoSuchProviderException {
    // Makes sure the keystore instance has been loaded before the key is generated.
    getAndInitializeKeyStore();

    // The block mode and padding here must match ENCRYPTION_CIPHER_MODE, or Cipher.init in encrypt
    // and decrypt rejects the key.
    KeyGenParameterSpec keySpec =
        new KeyGenParameterSpec.Builder(
                KEYSTORE_KEY_ALIAS,
                // The key is used for both encryption and decryption.
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
            .build();
    KeyGenerator keyGenerator =
        KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
    keyGenerator.init(keySpec);
    return keyGenerator.generateKey();
  }

  /**
   * Returns the encryption key, or empty if there is no key or if the key was permanently
   * invalidated, in which case it is deleted.
   */
  public static Optional getKey()
      throws InvalidKeyException, KeyStoreException, NoSuchAlgorithmException,
          UnrecoverableKeyException, NoSuchPaddingException {
    KeyStore ks = getAndInitializeKeyStore();
    // Keystore entries take no password, and the call returns null when no entry exists under the
    // alias.
    SecretKey key = (SecretKey) ks.getKey(KEYSTORE_KEY_ALIAS, null);

    if (key == null) {
      return Optional.empty();
    }

    // With the validateKey flag off, the key is returned without the probe below.
    if (!(Boolean) GcsFlags.validateKey.get()) {
      return Optional.of(key);
    }

    // A trial init in encrypt mode is the probe. KeyPermanentlyInvalidatedException causes the
    // entry to be deleted and empty to be returned, while other InvalidKeyExceptions reach the
    // caller.
    Cipher cipher = Cipher.getInstance(KeystoreManager.ENCRYPTION_CIPHER_MODE);
    try {
      cipher.init(Cipher.ENCRYPT_MODE, key);
    } catch (KeyPermanentlyInvalidatedException e) {
      deleteKey(ks);
      return Optional.empty();
    }

    return Optional.of(key);
  }

  /** Deletes the key that fails validation. */
  private static void deleteKey(KeyStore keyStore) {
    try {
      // A failed delete is only logged, so getKey still returns empty.
      keyStore.deleteEntry(KEYSTORE_KEY_ALIAS);
    } catch (KeyStoreException e) {
      logger.atWarning().withCause(e)
                  .withInjectedLogSite(
                      "com/google/android/libraries/vpn/gcs/core/common/crypto/KeystoreManager",
                      "deleteKey",
                      134,
                      "KeystoreManager.java")
          .log("Failed to remove key '%s' from key store", KEYSTORE_KEY_ALIAS);
    }
  }

  public static EncryptedValue encrypt(SecretKey key, String plaintext)
      throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
          IllegalBlockSizeException, NoSuchPaddingException {

    Cipher cipher = Cipher.getInstance(ENCRYPTION_CIPHER_MODE);
    // Without a supplied IV the cipher creates a fresh one. getIV reads it back so it can be
    // stored next to the ciphertext, because decrypt needs it.
    cipher.init(Cipher.ENCRYPT_MODE, key);
    final byte[] iv = cipher.getIV();

    final byte[] bytes = plaintext.getBytes(StandardCharsets.UTF_8);

    // PKCS7 pads to 16-byte blocks, so 5 UTF-8 bytes encrypt to 16 bytes and exactly 16 bytes
    // encrypt to 32.
    final byte[] cipherTextBytes = cipher.doFinal(bytes);

    MessageBuilder builder = EncryptedValue.DEFAULT_INSTANCE.createBuilder();
    String ciphertext = ProtoUtil.encode(cipherTextBytes);
    if (!builder.instance.isMutable()) {
      builder.copyOnWrite();
    }
    ((EncryptedValue) builder.instance).ciphertext = ciphertext;
    String encodedIv = ProtoUtil.encode(iv);
    if (!builder.instance.isMutable()) {
      builder.copyOnWrite();
    }
    ((EncryptedValue) builder.instance).iv = encodedIv;
    return (EncryptedValue) builder.build();
  }

  public static String decrypt(SecretKey key, EncryptedValue encryptedValue)
      throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
          BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

    Cipher cipher = Cipher.getInstance(ENCRYPTION_CIPHER_MODE);
    // The IV must be the one stored by encrypt; in CBC a wrong IV corrupts the first decrypted
    // block.
    IvParameterSpec iv = new IvParameterSpec(ProtoUtil.decode(encryptedValue.iv));
    cipher.init(Cipher.DECRYPT_MODE, key, iv);
    final byte[] encryptedBytes = ProtoUtil.decode(encryptedValue.ciphertext);

    // A wrong key or damaged ciphertext usually surfaces here as BadPaddingException.
    final byte[] plaintext = cipher.doFinal(encryptedBytes);

    return new String(plaintext, StandardCharsets.UTF_8);
  }

  /** Helper method to initialize the keyStore, or return the initialized instance. */
  static KeyStore getAndInitializeKeyStore() throws KeyStoreException {
    // Simple optimization to skip the synchronized lock if possible.
    KeyStore tempKeyStore = keyStore;

    // Double-checked locking: the lock is taken only while no instance has been published yet.
    if (tempKeyStore == null) {
      synchronized (lock) {
        // The field is read again under the lock because another thread may have created the
        // instance meanwhile.
        tempKeyStore = keyStore;
        if (tempKeyStore == null) {
          keyStore = KeyStore.getInstance("AndroidKeyStore");
          tempKeyStore = keyStore;
          try {
            // load(null) opens the provider-backed store with no input stream. Any failure is
            // logged, and the instance is returned anyway.
            keyStore.load(null);
          } catch (CertificateException | NoSuchAlgorithmException | IOException e) {
            LogHelper.logWithCause(
                logger.atSevere(),
                "Loading exceptions should be impossible with AndroidKeyStore.",
                "com/google/android/libraries/vpn/gcs/core/common/crypto/KeystoreManager",
                "getAndInitializeKeyStore",
                '\u00a1',
                "KeystoreManager.java",
                e);
          }
        }
      }
    }
    return tempKeyStore;
  }
}
