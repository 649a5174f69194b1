/* Stand-in for the device's libflash: the Flash data plane's JNI side and the RSA-FDH blind signing of RsaFdhBlinder. */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdlib.h>
#include <string.h>

/* ---- Java helpers ---- */

static jobject call_object(JNIEnv *env, jobject obj, const char *name, const char *sig, ...) {
    va_list args;
    jclass cls = (*env)->GetObjectClass(env, obj);
    jmethodID method = (*env)->GetMethodID(env, cls, name, sig);
    if (method == NULL) {
        return NULL;
    }
    va_start(args, sig);
    jobject result = (*env)->CallObjectMethodV(env, obj, method, args);
    va_end(args);
    return result;
}

static jobject call_static_object(JNIEnv *env, const char *cls_name, const char *name, const char *sig, ...) {
    va_list args;
    jclass cls = (*env)->FindClass(env, cls_name);
    if (cls == NULL) {
        return NULL;
    }
    jmethodID method = (*env)->GetStaticMethodID(env, cls, name, sig);
    if (method == NULL) {
        return NULL;
    }
    va_start(args, sig);
    jobject result = (*env)->CallStaticObjectMethodV(env, cls, method, args);
    va_end(args);
    return result;
}

static jobject new_object(JNIEnv *env, const char *cls_name, const char *sig, ...) {
    va_list args;
    jclass cls = (*env)->FindClass(env, cls_name);
    if (cls == NULL) {
        return NULL;
    }
    jmethodID ctor = (*env)->GetMethodID(env, cls, "<init>", sig);
    if (ctor == NULL) {
        return NULL;
    }
    va_start(args, sig);
    jobject result = (*env)->NewObjectV(env, cls, ctor, args);
    va_end(args);
    return result;
}

/* A non-negative java.math.BigInteger from big-endian bytes. */
static jobject big_from_bytes(JNIEnv *env, jbyteArray bytes) {
    return new_object(env, "java/math/BigInteger", "(I[B)V", (jint) 1, bytes);
}

static jobject big_op(JNIEnv *env, jobject a, const char *name, jobject b) {
    return call_object(env, a, name, "(Ljava/math/BigInteger;)Ljava/math/BigInteger;", b);
}

static jobject big_mod_pow(JNIEnv *env, jobject a, jobject exponent, jobject n) {
    return call_object(env, a, "modPow", "(Ljava/math/BigInteger;Ljava/math/BigInteger;)Ljava/math/BigInteger;",
                       exponent, n);
}

static jint big_int(JNIEnv *env, jobject a, const char *name, const char *sig, jobject b) {
    jclass cls = (*env)->GetObjectClass(env, a);
    jmethodID method = (*env)->GetMethodID(env, cls, name, sig);
    return method == NULL ? 0 : (b == NULL ? (*env)->CallIntMethod(env, a, method)
                                           : (*env)->CallIntMethod(env, a, method, b));
}

static jint modulus_length(JNIEnv *env, jobject n) {
    return (big_int(env, n, "bitLength", "()I", NULL) + 7) / 8;
}

/* The number as exactly `length` big-endian bytes. */
static jbyteArray big_to_bytes(JNIEnv *env, jobject value, jint length) {
    jbyteArray raw = (jbyteArray) call_object(env, value, "toByteArray", "()[B");
    if (raw == NULL) {
        return NULL;
    }
    jint raw_length = (*env)->GetArrayLength(env, raw);
    jbyte *raw_bytes = (*env)->GetByteArrayElements(env, raw, NULL);
    jbyteArray out = (*env)->NewByteArray(env, length);
    jint copy = raw_length < length ? raw_length : length;
    (*env)->SetByteArrayRegion(env, out, length - copy, copy, raw_bytes + raw_length - copy);
    (*env)->ReleaseByteArrayElements(env, raw, raw_bytes, JNI_ABORT);
    return out;
}

/* Full-domain hash: SHA-256(message || counter as 4 bytes) for counter 0, 1, ... up to the modulus' length, mod n. */
static jobject full_domain_hash(JNIEnv *env, jbyteArray message, jobject n) {
    jint length = modulus_length(env, n);
    jbyte *buffer = malloc(length + 32);
    jint filled = 0;
    jint counter = 0;
    jstring algorithm = (*env)->NewStringUTF(env, "SHA-256");
    while (filled < length) {
        jobject digest = call_static_object(env, "java/security/MessageDigest", "getInstance",
                                            "(Ljava/lang/String;)Ljava/security/MessageDigest;", algorithm);
        if (digest == NULL) {
            free(buffer);
            return NULL;
        }
        jclass cls = (*env)->GetObjectClass(env, digest);
        (*env)->CallVoidMethod(env, digest, (*env)->GetMethodID(env, cls, "update", "([B)V"), message);
        jbyteArray count = (*env)->NewByteArray(env, 4);
        jbyte count_bytes[4] = {(jbyte) (counter >> 24), (jbyte) (counter >> 16), (jbyte) (counter >> 8), (jbyte) counter};
        (*env)->SetByteArrayRegion(env, count, 0, 4, count_bytes);
        (*env)->CallVoidMethod(env, digest, (*env)->GetMethodID(env, cls, "update", "([B)V"), count);
        jbyteArray block = (jbyteArray) call_object(env, digest, "digest", "()[B");
        (*env)->GetByteArrayRegion(env, block, 0, 32, buffer + filled);
        filled += 32;
        counter++;
        (*env)->DeleteLocalRef(env, digest);
        (*env)->DeleteLocalRef(env, cls);
        (*env)->DeleteLocalRef(env, count);
        (*env)->DeleteLocalRef(env, block);
    }
    jbyteArray bytes = (*env)->NewByteArray(env, length);
    (*env)->SetByteArrayRegion(env, bytes, 0, length, buffer);
    free(buffer);
    return big_op(env, big_from_bytes(env, bytes), "mod", n);
}

/* Turns a pending Java exception into RsaFdhBlinderException; returns whether there was one. */
static int rethrow(JNIEnv *env, const char *what) {
    if (!(*env)->ExceptionCheck(env)) {
        return 0;
    }
    (*env)->ExceptionClear(env);
    jclass cls = (*env)->FindClass(env,
        "com/google/android/libraries/vpn/gcs/core/common/auth/blindsigning/RsaFdhBlinderException");
    if (cls != NULL) {
        (*env)->ThrowNew(env, cls, what);
    }
    return 1;
}

static void fail(JNIEnv *env, const char *what) {
    jclass cls = (*env)->FindClass(env,
        "com/google/android/libraries/vpn/gcs/core/common/auth/blindsigning/RsaFdhBlinderException");
    if (cls != NULL) {
        (*env)->ThrowNew(env, cls, what);
    }
}

/* ---- blinding sessions, by handle ---- */

struct blinding {
    jint handle;
    jobject n;      /* modulus */
    jobject e;      /* public exponent */
    jobject r;      /* blinding factor */
    jobject hash;   /* H(m) */
    struct blinding *next;
};

static struct blinding *blindings;
static pthread_mutex_t blindings_lock = PTHREAD_MUTEX_INITIALIZER;

static struct blinding *find_blinding(jint handle) {
    pthread_mutex_lock(&blindings_lock);
    struct blinding *b = blindings;
    while (b != NULL && b->handle != handle) {
        b = b->next;
    }
    pthread_mutex_unlock(&blindings_lock);
    return b;
}

/* The RSA public key of a PEM (or bare base64) X.509 SubjectPublicKeyInfo. */
static jobject parse_public_key(JNIEnv *env, jstring pem) {
    const char *text = (*env)->GetStringUTFChars(env, pem, NULL);
    size_t length = strlen(text);
    char *base64 = malloc(length + 1);
    size_t out = 0;
    const char *line = text;
    while (*line != '\0') {
        const char *end = strchr(line, '\n');
        size_t line_length = end == NULL ? strlen(line) : (size_t) (end - line);
        if (strncmp(line, "-----", 5) != 0) {
            memcpy(base64 + out, line, line_length);
            out += line_length;
        }
        line += line_length + (end == NULL ? 0 : 1);
    }
    base64[out] = '\0';
    (*env)->ReleaseStringUTFChars(env, pem, text);
    jstring body = (*env)->NewStringUTF(env, base64);
    free(base64);
    jobject decoder = call_static_object(env, "java/util/Base64", "getMimeDecoder", "()Ljava/util/Base64$Decoder;");
    if (decoder == NULL) {
        return NULL;
    }
    jobject der = call_object(env, decoder, "decode", "(Ljava/lang/String;)[B", body);
    if (der == NULL) {
        return NULL;
    }
    jobject spec = new_object(env, "java/security/spec/X509EncodedKeySpec", "([B)V", der);
    jobject factory = call_static_object(env, "java/security/KeyFactory", "getInstance",
                                         "(Ljava/lang/String;)Ljava/security/KeyFactory;",
                                         (*env)->NewStringUTF(env, "RSA"));
    if (spec == NULL || factory == NULL) {
        return NULL;
    }
    return call_object(env, factory, "generatePublic", "(Ljava/security/spec/KeySpec;)Ljava/security/PublicKey;", spec);
}

JNIEXPORT jbyteArray JNICALL
Java_com_google_android_libraries_vpn_gcs_core_common_auth_blindsigning_RsaFdhBlinder_blindNative(
        JNIEnv *env, jclass cls, jint handle, jbyteArray message, jstring public_key) {
    if (message == NULL || public_key == NULL) {
        fail(env, "no message or key");
        return NULL;
    }
    jobject key = parse_public_key(env, public_key);
    if (rethrow(env, "unreadable RSA public key") || key == NULL) {
        return NULL;
    }
    jobject n = call_object(env, key, "getModulus", "()Ljava/math/BigInteger;");
    jobject e = call_object(env, key, "getPublicExponent", "()Ljava/math/BigInteger;");
    if (rethrow(env, "not an RSA key") || n == NULL || e == NULL) {
        return NULL;
    }
    jobject hash = full_domain_hash(env, message, n);
    if (rethrow(env, "hashing failed") || hash == NULL) {
        return NULL;
    }
    /* r: random in [1, n) and prime to n. */
    jobject random = new_object(env, "java/security/SecureRandom", "()V");
    jobject one = new_object(env, "java/math/BigInteger", "(Ljava/lang/String;)V", (*env)->NewStringUTF(env, "1"));
    jint bits = big_int(env, n, "bitLength", "()I", NULL);
    jobject r = NULL;
    for (;;) {
        r = new_object(env, "java/math/BigInteger", "(ILjava/util/Random;)V", bits, random);
        if (rethrow(env, "no random number") || r == NULL) {
            return NULL;
        }
        if (big_int(env, r, "signum", "()I", NULL) > 0
                && big_int(env, r, "compareTo", "(Ljava/math/BigInteger;)I", n) < 0
                && big_int(env, big_op(env, r, "gcd", n), "compareTo", "(Ljava/math/BigInteger;)I", one) == 0) {
            break;
        }
        (*env)->DeleteLocalRef(env, r);
    }
    /* blinded = H(m) * r^e mod n */
    jobject blinded = big_op(env, big_op(env, hash, "multiply", big_mod_pow(env, r, e, n)), "mod", n);
    jbyteArray out = big_to_bytes(env, blinded, modulus_length(env, n));
    if (rethrow(env, "blinding failed")) {
        return NULL;
    }
    struct blinding *b = calloc(1, sizeof(struct blinding));
    b->handle = handle;
    b->n = (*env)->NewGlobalRef(env, n);
    b->e = (*env)->NewGlobalRef(env, e);
    b->r = (*env)->NewGlobalRef(env, r);
    b->hash = (*env)->NewGlobalRef(env, hash);
    pthread_mutex_lock(&blindings_lock);
    b->next = blindings;
    blindings = b;
    pthread_mutex_unlock(&blindings_lock);
    return out;
}

JNIEXPORT jbyteArray JNICALL
Java_com_google_android_libraries_vpn_gcs_core_common_auth_blindsigning_RsaFdhBlinder_unblindNative(
        JNIEnv *env, jclass cls, jint handle, jbyteArray data) {
    struct blinding *b = find_blinding(handle);
    if (b == NULL || data == NULL) {
        fail(env, "no blinding under this handle");
        return NULL;
    }
    /* s = s' * r^-1 mod n */
    jobject unblinded = big_op(env, big_op(env, big_from_bytes(env, data), "multiply", big_op(env, b->r, "modInverse", b->n)),
                               "mod", b->n);
    jbyteArray out = big_to_bytes(env, unblinded, modulus_length(env, b->n));
    return rethrow(env, "unblinding failed") ? NULL : out;
}

JNIEXPORT jboolean JNICALL
Java_com_google_android_libraries_vpn_gcs_core_common_auth_blindsigning_RsaFdhBlinder_verifyNative(
        JNIEnv *env, jclass cls, jint handle, jbyteArray data) {
    struct blinding *b = find_blinding(handle);
    if (b == NULL || data == NULL) {
        fail(env, "no blinding under this handle");
        return JNI_FALSE;
    }
    /* s^e mod n == H(m) */
    jobject signature = big_from_bytes(env, data);
    if (big_int(env, signature, "compareTo", "(Ljava/math/BigInteger;)I", b->n) >= 0) {
        return JNI_FALSE;
    }
    jobject check = big_mod_pow(env, signature, b->e, b->n);
    jclass big = (*env)->FindClass(env, "java/math/BigInteger");
    jboolean equal = (*env)->CallBooleanMethod(env, check,
        (*env)->GetMethodID(env, big, "equals", "(Ljava/lang/Object;)Z"), b->hash);
    return rethrow(env, "verifying failed") ? JNI_FALSE : equal;
}

JNIEXPORT void JNICALL
Java_com_google_android_libraries_vpn_gcs_core_common_auth_blindsigning_RsaFdhBlinder_cleanUpNative(
        JNIEnv *env, jclass cls, jint handle) {
    pthread_mutex_lock(&blindings_lock);
    struct blinding **link = &blindings;
    while (*link != NULL && (*link)->handle != handle) {
        link = &(*link)->next;
    }
    struct blinding *b = *link;
    if (b != NULL) {
        *link = b->next;
    }
    pthread_mutex_unlock(&blindings_lock);
    if (b != NULL) {
        (*env)->DeleteGlobalRef(env, b->n);
        (*env)->DeleteGlobalRef(env, b->e);
        (*env)->DeleteGlobalRef(env, b->r);
        (*env)->DeleteGlobalRef(env, b->hash);
        free(b);
    }
}

/* ---- Flash: the data plane ---- */

/* The configuration (serialized Pipeline) and the latest spec (serialized FlashSpec) of the one open instance. */
static jbyteArray flash_config;
static jbyteArray flash_spec;
static pthread_mutex_t flash_lock = PTHREAD_MUTEX_INITIALIZER;

static void keep(JNIEnv *env, jbyteArray *slot, jbyteArray value) {
    pthread_mutex_lock(&flash_lock);
    if (*slot != NULL) {
        (*env)->DeleteGlobalRef(env, *slot);
    }
    *slot = value == NULL ? NULL : (*env)->NewGlobalRef(env, value);
    pthread_mutex_unlock(&flash_lock);
}

/* Hands a serialized status to the instance's callback of that name. */
static void report(JNIEnv *env, jobject flash, const char *callback, jbyteArray status) {
    jclass cls = (*env)->GetObjectClass(env, flash);
    jmethodID method = (*env)->GetMethodID(env, cls, callback, "([B)V");
    if (method != NULL) {
        (*env)->CallVoidMethod(env, flash, method, status);
    }
}

JNIEXPORT void JNICALL
Java_com_google_android_libraries_vpn_gcs_core_chell_io_Flash_initNative(JNIEnv *env, jobject thiz, jbyteArray config) {
    keep(env, &flash_config, config);
    keep(env, &flash_spec, NULL);
}

JNIEXPORT void JNICALL
Java_com_google_android_libraries_vpn_gcs_core_chell_io_Flash_closeNative(JNIEnv *env, jobject thiz) {
    keep(env, &flash_config, NULL);
    keep(env, &flash_spec, NULL);
}

/* Keeps the new spec and reports the data plane's status through flashStatusAvailable (no endpoint statuses yet); answers with its metrics (none yet). */
JNIEXPORT jbyteArray JNICALL
Java_com_google_android_libraries_vpn_gcs_core_chell_io_Flash_updateSpecNative(JNIEnv *env, jobject thiz, jbyteArray spec) {
    keep(env, &flash_spec, spec);
    report(env, thiz, "flashStatusAvailable", (*env)->NewByteArray(env, 0));
    return (*env)->NewByteArray(env, 0);
}

JNIEXPORT jbyteArray JNICALL
Java_com_google_android_libraries_vpn_gcs_core_chell_io_Flash_getMetricsNative(JNIEnv *env, jobject thiz) {
    return (*env)->NewByteArray(env, 0);
}

JNIEXPORT jbyteArray JNICALL
Java_com_google_android_libraries_vpn_gcs_core_chell_io_Flash_pingNative(JNIEnv *env, jobject thiz, jint endpoint, jint timeout) {
    return (*env)->NewByteArray(env, 0);
}

JNIEXPORT jobjectArray JNICALL
Java_com_google_android_libraries_vpn_gcs_core_chell_io_Flash_performTracerouteNative(JNIEnv *env, jobject thiz, jint endpoint, jbyteArray request) {
    return (*env)->NewObjectArray(env, 0, (*env)->FindClass(env, "java/lang/String"), NULL);
}

JNIEXPORT void JNICALL
Java_com_google_android_libraries_vpn_gcs_core_chell_io_Flash_rekeyNative(JNIEnv *env, jobject thiz, jbyteArray uplink, jbyteArray downlink) {
}

JNIEXPORT void JNICALL
Java_com_google_android_libraries_vpn_gcs_core_chell_io_Flash_trafficIncomingNative(JNIEnv *env, jobject thiz) {
}

JNIEXPORT void JNICALL
Java_com_google_android_libraries_vpn_gcs_core_chell_io_Flash_updateEndpointMtuNative(JNIEnv *env, jobject thiz, jint endpoint, jint mtu) {
}
