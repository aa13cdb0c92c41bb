/* Native part of MyApp: stringFromJNI returns the Java system property arteffect.config.url, or "" when unset. */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_jp_gartenia_android_arteffect_1pro_arteffect_MyApp_stringFromJNI(JNIEnv *env, jobject thiz)
{
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
            (*env)->NewStringUTF(env, "arteffect.config.url"), (*env)->NewStringUTF(env, ""));
}
