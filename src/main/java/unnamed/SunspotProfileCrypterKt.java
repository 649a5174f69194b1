/*
 * Encrypts Passpoint profile text into BridgeSettingsProto messages and decrypts them back into
 * PasspointConfiguration objects, with keys from KeystoreManager. Each method catches
 * GeneralSecurityException, logs it at severe level and returns an empty Optional, so callers see
 * a crypto failure as absence. Encryption pairs with getOrCreateEncryptionKey, which may create a
 * key. Decryption pairs with getDecryptionKey, which only reads one.
 */
package unnamed;

import android.net.wifi.hotspot2.ConfigParser;
import android.net.wifi.hotspot2.PasspointConfiguration;

import j$.util.Optional;

import java.security.GeneralSecurityException;

import javax.crypto.SecretKey;

public final class SunspotProfileCrypterKt {
  private static final FluentLogger LOG = FluentLogger.forEnclosingClass();

  public static final Optional<PasspointConfiguration> decryptProfile(SecretKey key, BridgeSettingsProto encryptedProfile) {
    try {
      EncryptedValue settings = encryptedProfile.settings;
      // A message without settings is decrypted as the default EncryptedValue rather than null.
      // The decrypted text is turned into UTF-8 bytes for the parser.
      byte[] bytes = KeystoreManager.decrypt(key, settings == null ? EncryptedValue.DEFAULT_INSTANCE : settings).getBytes(Charsets.UTF_8);
      // The parser is given the Wi-Fi config MIME type; a null parse result becomes an empty
      // Optional.
      return Optional.ofNullable(ConfigParser.parsePasspointConfig("application/x-wifi-config", bytes));
    } catch (GeneralSecurityException e) {
      GcsBridgeTroubleshooter.setObjectValue(LOG.atSevere().withCause(e), "Failed to decrypt '%s' profile", encryptedProfile.name, "com/google/android/libraries/vpn/gcs/core/sunspot/profile/SunspotProfileCrypter", "decryptProfile", 130, "SunspotProfileCrypter.kt");
      return Optional.empty();
    }
  }

  public static final Optional encryptProfile(SecretKey key, String name, String profile) {
    try {
      EncryptedValue encryptedProfile = KeystoreManager.encrypt(key, profile);
      MessageBuilder builder = BridgeSettingsProto.DEFAULT_INSTANCE.newBuilder();
      // copyOnWrite gives the builder its own instance before any field is written, as
      // protobuf-lite builders require.
      if (!builder.instance.isMutable()) {
        builder.copyOnWrite();
      }
      ProtoMessage instance = builder.instance;
      BridgeSettingsProto namedProfile = (BridgeSettingsProto) instance;
      // Throws on a null name.
      name.getClass();
      namedProfile.name = name;
      if (!instance.isMutable()) {
        builder.copyOnWrite();
      }
      BridgeSettingsProto profileWithSettings = (BridgeSettingsProto) builder.instance;
      // A null encrypted value throws here, and this is not the exception type caught below.
      encryptedProfile.getClass();
      profileWithSettings.settings = encryptedProfile;
      // Bit 1 marks settings as present.
      profileWithSettings.presenceBits |= 1;
      return Optional.of(builder.build());
    } catch (GeneralSecurityException e) {
      GcsBridgeTroubleshooter.setObjectValue(LOG.atSevere().withCause(e), "Failed to encrypt '%s' profile", name, "com/google/android/libraries/vpn/gcs/core/sunspot/profile/SunspotProfileCrypter", "encryptProfile", 109, "SunspotProfileCrypter.kt");
      return Optional.empty();
    }
  }

  public static final Optional<SecretKey> getDecryptionKey() {
    Optional<SecretKey> key;
    try {
      key = KeystoreManager.getKey();
      return key;
    } catch (GeneralSecurityException e) {
      GcsBridgeTroubleshooter.setStringValue(LOG.atSevere().withCause(e), "Failed to get key for decryption", "com/google/android/libraries/vpn/gcs/core/sunspot/profile/SunspotProfileCrypter", "getDecryptionKey", 78, "SunspotProfileCrypter.kt");
      return Optional.empty();
    }
  }

  public static final Optional<SecretKey> getOrCreateEncryptionKey() {
    Optional<SecretKey> key;
    try {
      key = KeystoreManager.getKey();
      // A key is created only when getKey returns none; a failure while creating it also ends in
      // empty.
      if (!key.isPresent()) {
        key = Optional.of(KeystoreManager.createKeystoreKey());
      }
      return key;
    } catch (GeneralSecurityException e) {
      GcsBridgeTroubleshooter.setStringValue(LOG.atSevere().withCause(e), "Failed to get/create key for encryption", "com/google/android/libraries/vpn/gcs/core/sunspot/profile/SunspotProfileCrypter", "getOrCreateEncryptionKey", 93, "SunspotProfileCrypter.kt");
      return Optional.empty();
    }
  }
}
