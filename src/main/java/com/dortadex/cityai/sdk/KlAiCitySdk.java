/*
 * Wraps a native city-analysis library. Each instance obtains a native handle once, at
 * construction, and passes it into every per-algorithm native call. HTTP requests reach those
 * calls through imageAlgoInterface, which picks the native method whose name equals the requested
 * algorithm and gives it the handle and the raw request body. The detection overloads and cxx_init
 * are static native calls that take no handle.
 */
package com.dortadex.cityai.sdk;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import org.springframework.http.HttpStatus;
import org.springframework.web.server.ResponseStatusException;

public class KlAiCitySdk
{
    /**
     * Set during construction, so the native library must be loaded before the first instance is
     * created; every handler-based call on this instance reuses this value.
     */
    private final long cxx_handler_ = cxx_hander_init();

    static native void cxx_init();
    static native long cxx_hander_init();

    /**
     * Both overloads forward straight to the static native detector and need no handle; one takes
     * raw image bytes, the other a base64 string.
     */
    public YoloDetectV5Dao object_detect_v5(byte[] img)
    {
        return cxx_object_detect_v5(img);
    }

    public YoloDetectV5Dao object_detect_v5(String base64)
    {
        return cxx_object_detect_v5(base64);
    }

    static native YoloDetectV5Dao cxx_object_detect_v5(byte[] img);

    static native YoloDetectV5Dao cxx_object_detect_v5(String base64);

    public String capacity() { return capacity(cxx_handler_); }

    /// 按算法名反射调用对应的 native 接口
    public Object imageAlgoInterface(String algoType, String body)
    {
        try
        {
            // Only methods declared in this class with exactly (long, String) parameters can
            // match, so "roadPonding" resolves to roadPonding(handle, body), while "capacity"
            // fails because its native form takes only a long.
            Method method = getClass().getDeclaredMethod(algoType, long.class, String.class);
            // The target methods are static, so the receiver is ignored; private access is allowed
            // because the lookup is made from this class itself.
            return method.invoke(this,cxx_handler_, body);
        } catch (NoSuchMethodException e) {
            // Reported to the client as 404 with the requested name in the message.
            throw new ResponseStatusException(HttpStatus.NOT_FOUND, "no algorithm " + algoType, e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            // Unwraps the reflection wrapper so the native method's own exception is the cause.
            throw new IllegalStateException(e.getCause());
        }
    }


    /**
     * The names below are the algorithm names that can be requested; adding one with the (long,
     * String) signature makes it reachable with no other change.
     */
    private static native String capacity(long handler);
    private static native String roadDamaged(long handler, String body);
    private static native String roadPonding(long handler, String body);
    private static native String garbageOverflow(long handler, String body);
    private static native String wellCoverAbnormal(long handler, String body);
    private static native String unlicensedBusinessVendor(long handler, String body);
    private static native String noneMotorVehicleParking(long handler, String body);
    private static native String motorVehicleParking(long handler, String body);
    private static native String loessExposed(long handler, String body);
    private static native String roadOccupatedInConstruction(long handler, String body);
    private static native String withoutHelmetOnSite(long handler, String body);
    private static native String crowdGathered(long handler, String body);
    private static native String offStoreOperation(long handler, String body);
    private static native String humanBreakIn(long handler, String body);
    private static native String vehicleLicenseRecognition(long handler, String body);
    private static native String leveeOrDamAbnormal(long handler, String body);
    private static native String garbageExposed(long handler, String body);
    private static native String residueAccumulation(long handler, String body);
    private static native String bannerOrSlogansHungging(long handler, String body);
    private static native String vehicleOfDangerous(long handler, String body);
    private static native String peopleWithoutMask(long handler, String body);
    private static native String fireOrSmokeDetected(long handler, String body);
}
