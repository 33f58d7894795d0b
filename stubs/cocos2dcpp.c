/* Stand-in for libcocos2dcpp, the engine and the game's C++ part: JavaCallCpp's natives print their calls. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_torrarex_superCandy_JavaCallCpp_PayScucess(JNIEnv *env, jclass cls) {
	fprintf(stderr, "PayScucess\n");
}

JNIEXPORT void JNICALL Java_com_torrarex_superCandy_JavaCallCpp_PayFailed(JNIEnv *env, jclass cls) {
	fprintf(stderr, "PayFailed\n");
}

JNIEXPORT void JNICALL Java_com_torrarex_superCandy_JavaCallCpp_GetGift(JNIEnv *env, jclass cls, jstring giftCode) {
	const char *code = (*env)->GetStringUTFChars(env, giftCode, NULL);
	fprintf(stderr, "GetGift %s\n", code);
	(*env)->ReleaseStringUTFChars(env, giftCode, code);
}
