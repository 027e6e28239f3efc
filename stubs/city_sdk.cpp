// Stand-in for the native city_sdk library: it holds no detection model, it only answers from its input.
#include <jni.h>
#include <cstring>
#include <string>

#define ALGORITHMS(X) X(roadDamaged) X(roadPonding) X(garbageOverflow) X(wellCoverAbnormal) \
    X(unlicensedBusinessVendor) X(noneMotorVehicleParking) X(motorVehicleParking) X(loessExposed) \
    X(roadOccupatedInConstruction) X(withoutHelmetOnSite) X(crowdGathered) X(offStoreOperation) \
    X(humanBreakIn) X(vehicleLicenseRecognition) X(leveeOrDamAbnormal) X(garbageExposed) \
    X(residueAccumulation) X(bannerOrSlogansHungging) X(vehicleOfDangerous) X(peopleWithoutMask) \
    X(fireOrSmokeDetected)

#define SDK(name) Java_com_dortadex_cityai_sdk_KlAiCitySdk_##name

/// 按 PNG 的 IHDR 头给出整幅图的检测框, 不是 PNG 则返回错误
static jobject detect(JNIEnv *env, jbyteArray img)
{
    unsigned char head[24] = {0};
    if (img && env->GetArrayLength(img) >= 24)
        env->GetByteArrayRegion(img, 0, 24, (jbyte *) head);
    auto word = [&](int i) { return head[i] << 24 | head[i + 1] << 16 | head[i + 2] << 8 | head[i + 3]; };

    jclass daoClass = env->FindClass("com/dortadex/cityai/sdk/YoloDetectV5Dao");
    jobject dao = env->AllocObject(daoClass);
    if (memcmp(head, "\x89PNG\r\n\x1a\n", 8))
    {
        env->SetIntField(dao, env->GetFieldID(daoClass, "code", "I"), -1);
        env->SetObjectField(dao, env->GetFieldID(daoClass, "message", "Ljava/lang/String;"),
                            env->NewStringUTF("not a PNG image"));
        return dao;
    }
    jclass rectClass = env->FindClass("com/dortadex/cityai/sdk/Rect");
    jobject rect = env->AllocObject(rectClass);
    env->SetIntField(rect, env->GetFieldID(rectClass, "width", "I"), word(16));
    env->SetIntField(rect, env->GetFieldID(rectClass, "height", "I"), word(20));
    jfloatArray confidences = env->NewFloatArray(1);
    jfloat one = 1;
    env->SetFloatArrayRegion(confidences, 0, 1, &one);
    env->SetObjectField(dao, env->GetFieldID(daoClass, "boxes", "[Lcom/dortadex/cityai/sdk/Rect;"),
                        env->NewObjectArray(1, rectClass, rect));
    env->SetObjectField(dao, env->GetFieldID(daoClass, "confidences", "[F"), confidences);
    env->SetObjectField(dao, env->GetFieldID(daoClass, "cls", "[I"), env->NewIntArray(1));
    return dao;
}

extern "C"
{

JNIEXPORT jlong JNICALL SDK(cxx_1hander_1init)(JNIEnv *, jclass)
{
    return 1;
}

JNIEXPORT jstring JNICALL SDK(capacity)(JNIEnv *env, jclass, jlong)
{
#define NAME(name) "\"" #name "\","
    std::string names = ALGORITHMS(NAME);
    names.pop_back();
    return env->NewStringUTF(("{\"algorithms\":[" + names + "]}").c_str());
}

/// 回答所运行的算法名与收到的 body 长度
#define ALGORITHM(name) \
JNIEXPORT jstring JNICALL SDK(name)(JNIEnv *env, jclass, jlong, jstring body) \
{ \
    std::string json = "{\"algType\":\"" #name "\",\"bodyLength\":" + std::to_string(env->GetStringLength(body)); \
    return env->NewStringUTF((json + "}").c_str()); \
}
ALGORITHMS(ALGORITHM)

JNIEXPORT jobject JNICALL SDK(cxx_1object_1detect_1v5___3B)(JNIEnv *env, jclass, jbyteArray img)
{
    return detect(env, img);
}

JNIEXPORT jobject JNICALL SDK(cxx_1object_1detect_1v5__Ljava_lang_String_2)(JNIEnv *env, jclass, jstring base64)
{
    jclass base64Class = env->FindClass("java/util/Base64");
    jobject decoder = env->CallStaticObjectMethod(base64Class,
        env->GetStaticMethodID(base64Class, "getDecoder", "()Ljava/util/Base64$Decoder;"));
    jobject img = env->CallObjectMethod(decoder,
        env->GetMethodID(env->GetObjectClass(decoder), "decode", "(Ljava/lang/String;)[B"), base64);
    env->ExceptionClear();
    return detect(env, (jbyteArray) img);
}

}
