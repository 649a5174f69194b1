// Stand-in for Android's "AndroidKeyStore" JCA provider (the host's part: Robolectric has none): keys live in memory for the process.
package host.keystore;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;

/**
 * The "AndroidKeyStore" provider: a key store of secret keys by alias, an AES key generator that
 * stores the key it makes under the alias of its {@link KeyGenParameterSpec}, and the
 * "AES/CBC/PKCS7Padding" cipher the Android keystore offers (PKCS#7 is PKCS#5 for AES blocks).
 * {@link #install()} registers it once.
 */
public final class AndroidKeyStoreProvider extends Provider {
  public static final String NAME = "AndroidKeyStore";

  /**
   * Keys live only in this map for the life of the process, and forgetKeys empties it. The Android
   * keystore instead keeps keys on the device across restarts.
   */
  private static final Map<String, Entry> KEYS = new ConcurrentHashMap<>();

  public AndroidKeyStoreProvider() {
    super(NAME, "1.0", "In-memory stand-in for the Android keystore");
    put("KeyStore." + NAME, KeyStoreImpl.class.getName());
    put("KeyGenerator.AES", AesKeyGenerator.class.getName());
    put("Cipher.AES/CBC/PKCS7Padding", AesCbcPkcs7Cipher.class.getName());
  }

  /** Registers the provider unless it is registered already. */
  public static synchronized void install() {
    if (Security.getProvider(NAME) == null) {
      Security.addProvider(new AndroidKeyStoreProvider());
    }
  }

  /** Forgets every stored key (a new device). */
  public static void forgetKeys() {
    KEYS.clear();
  }

  private static final class Entry {
    final Key key;
    final Date created = new Date();

    Entry(Key key) {
      this.key = key;
    }
  }

  /** The key store: secret key entries by alias; there is nothing to load or store. */
  public static final class KeyStoreImpl extends KeyStoreSpi {
    @Override
    public Key engineGetKey(String alias, char[] password) {
      Entry entry = KEYS.get(alias);
      return entry == null ? null : entry.key;
    }

    @Override
    public Certificate[] engineGetCertificateChain(String alias) {
      return null;
    }

    @Override
    public Certificate engineGetCertificate(String alias) {
      return null;
    }

    @Override
    public Date engineGetCreationDate(String alias) {
      Entry entry = KEYS.get(alias);
      return entry == null ? null : entry.created;
    }

    @Override
    public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
      KEYS.put(alias, new Entry(key));
    }

    @Override
    public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
      throw new KeyStoreException("Encoded key entries are not supported");
    }

    @Override
    public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
      // Trusted certificate entries are refused here, while the Android keystore accepts and
      // stores them.
      throw new KeyStoreException("Certificate entries are not supported");
    }

    @Override
    public void engineDeleteEntry(String alias) {
      KEYS.remove(alias);
    }

    @Override
    public Enumeration<String> engineAliases() {
      return Collections.enumeration(KEYS.keySet());
    }

    @Override
    public boolean engineContainsAlias(String alias) {
      return KEYS.containsKey(alias);
    }

    @Override
    public int engineSize() {
      return KEYS.size();
    }

    @Override
    public boolean engineIsKeyEntry(String alias) {
      return KEYS.containsKey(alias);
    }

    @Override
    public boolean engineIsCertificateEntry(String alias) {
      return false;
    }

    @Override
    public String engineGetCertificateAlias(Certificate cert) {
      return null;
    }

    /**
     * Storing does nothing here, whereas the Android keystore throws because it cannot be written
     * to a stream.
     */
    @Override
    public void engineStore(OutputStream stream, char[] password) {
    }

    /**
     * Any stream passed to load is ignored, whereas the Android keystore throws when load is given
     * a non-null stream.
     */
    @Override
    public void engineLoad(InputStream stream, char[] password) {
    }
  }

  /** Makes an AES key and keeps it in the store under the spec's alias. */
  public static final class AesKeyGenerator extends KeyGeneratorSpi {
    private String alias;
    private int keySizeBits = 128;
    private SecureRandom random = new SecureRandom();

    @Override
    protected void engineInit(SecureRandom random) {
      throw new IllegalStateException("A KeyGenParameterSpec is required");
    }

    @Override
    protected void engineInit(AlgorithmParameterSpec params, SecureRandom random)
        throws InvalidAlgorithmParameterException {
      if (!(params instanceof KeyGenParameterSpec)) {
        throw new InvalidAlgorithmParameterException("Expected a KeyGenParameterSpec");
      }
      KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
      this.alias = spec.getKeystoreAlias();
      if (spec.getKeySize() > 0) {
        this.keySizeBits = spec.getKeySize();
      }
      if (random != null) {
        this.random = random;
      }
    }

    @Override
    protected void engineInit(int keySize, SecureRandom random) {
      throw new IllegalStateException("A KeyGenParameterSpec is required");
    }

    @Override
    protected SecretKey engineGenerateKey() {
      if (alias == null) {
        throw new IllegalStateException("Not initialized");
      }
      byte[] bytes = new byte[keySizeBits / 8];
      random.nextBytes(bytes);
      // The key is a plain SecretKeySpec whose getEncoded returns the raw bytes. Android keystore
      // keys cannot be exported, and their getEncoded returns null.
      SecretKey key = new SecretKeySpec(bytes, "AES");
      KEYS.put(alias, new Entry(key));
      return key;
    }
  }

  /** AES in CBC mode with PKCS#7 padding, done by the platform's PKCS#5 AES cipher. */
  public static final class AesCbcPkcs7Cipher extends CipherSpi {
    private final Cipher delegate;

    public AesCbcPkcs7Cipher() throws GeneralSecurityException {
      this.delegate = Cipher.getInstance("AES/CBC/PKCS5Padding", "SunJCE");
    }

    @Override
    protected void engineSetMode(String mode) throws NoSuchAlgorithmException {
      if (!"CBC".equalsIgnoreCase(mode)) {
        throw new NoSuchAlgorithmException(mode);
      }
    }

    @Override
    protected void engineSetPadding(String padding) throws NoSuchPaddingException {
      if (!"PKCS7Padding".equalsIgnoreCase(padding)) {
        throw new NoSuchPaddingException(padding);
      }
    }

    @Override
    protected int engineGetBlockSize() {
      return delegate.getBlockSize();
    }

    @Override
    protected int engineGetOutputSize(int inputLen) {
      return delegate.getOutputSize(inputLen);
    }

    @Override
    protected byte[] engineGetIV() {
      return delegate.getIV();
    }

    @Override
    protected AlgorithmParameters engineGetParameters() {
      return delegate.getParameters();
    }

    @Override
    protected void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
      delegate.init(opmode, key, random);
    }

    @Override
    protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random)
        throws InvalidKeyException, InvalidAlgorithmParameterException {
      // The key spec's purposes, block modes and randomized-encryption rule are not checked, so a
      // caller's IV is accepted when encrypting. By default the Android keystore rejects such an
      // IV.
      delegate.init(opmode, key, params, random);
    }

    @Override
    protected void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random)
        throws InvalidKeyException, InvalidAlgorithmParameterException {
      delegate.init(opmode, key, params, random);
    }

    @Override
    protected byte[] engineUpdate(byte[] input, int offset, int len) {
      return delegate.update(input, offset, len);
    }

    @Override
    protected int engineUpdate(byte[] input, int offset, int len, byte[] output, int outputOffset)
        throws ShortBufferException {
      return delegate.update(input, offset, len, output, outputOffset);
    }

    @Override
    protected byte[] engineDoFinal(byte[] input, int offset, int len)
        throws IllegalBlockSizeException, BadPaddingException {
      return delegate.doFinal(input, offset, len);
    }

    @Override
    protected int engineDoFinal(byte[] input, int offset, int len, byte[] output, int outputOffset)
        throws ShortBufferException, IllegalBlockSizeException, BadPaddingException {
      return delegate.doFinal(input, offset, len, output, outputOffset);
    }
  }
}
