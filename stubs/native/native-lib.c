/*
 * STAND-IN for the push SDK's native library "native-lib" (loaded by
 * ru.elletra.push.sdk.storage.LocalCache and ru.elletra.push.sdk.keystore.AESCrypt), which is not
 * in the repository. It supplies the AES keys those classes ask for: the original keys live in the
 * missing binary and are not known here, so this library makes its own random keys when it is
 * loaded (32 hex characters, an AES-256 key). Data encrypted with them can be read back for as
 * long as the process lives. tools/android-prep.sh compiles it for the host that runs the app.
 */
#include <jni.h>
#include <stdio.h>

static char keys[3][33];

static void make_key(char *out) {
    unsigned char bytes[16];
    FILE *f = fopen("/dev/urandom", "rb");
    size_t n = f ? fread(bytes, 1, sizeof bytes, f) : 0;
    if (f) fclose(f);
    for (size_t i = 0; i < sizeof bytes; i++) {
        snprintf(out + 2 * i, 3, "%02x", i < n ? bytes[i] : (unsigned char) (i * 37 + 11));
    }
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void) vm;
    (void) reserved;
    for (int i = 0; i < 3; i++) make_key(keys[i]);
    return JNI_VERSION_1_6;
}

JNIEXPORT jstring JNICALL Java_ru_elletra_push_sdk_storage_LocalCache_cryptKey(JNIEnv *env, jclass cls) {
    (void) cls;
    return (*env)->NewStringUTF(env, keys[0]);
}

JNIEXPORT jstring JNICALL Java_ru_elletra_push_sdk_keystore_AESCrypt_cryptKeyName(JNIEnv *env, jclass cls) {
    (void) cls;
    return (*env)->NewStringUTF(env, keys[1]);
}

JNIEXPORT jstring JNICALL Java_ru_elletra_push_sdk_keystore_AESCrypt_cryptKeyInfo(JNIEnv *env, jclass cls) {
    (void) cls;
    return (*env)->NewStringUTF(env, keys[2]);
}
