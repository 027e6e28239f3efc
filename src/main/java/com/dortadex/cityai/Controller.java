/*
 * Exposes the native city-management algorithms over HTTP by passing each request's algorithm name
 * and raw body to one shared SDK instance.
 */
package com.dortadex.cityai;

import com.dortadex.cityai.sdk.KlAiCitySdk;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class Controller
{
    /**
     * Building the SDK here runs its native handle initialiser, so the library must already be
     * loaded when this bean is created.
     */
    private KlAiCitySdk sdk = new KlAiCitySdk();
    private Object sdk_mtx = "1";


    @PostMapping("/alg/cv/image/cityManagement/{algType}/{version}")
    Object image_detect(@PathVariable(name = "algType") String algoType,
                        @PathVariable(name = "version") String version,
                        @RequestBody String body) throws ClassNotFoundException
    {

        // The algType segment is used as a native method name, so an unknown type comes back as
        // 404 from the SDK.
        return  sdk.imageAlgoInterface(algoType,body);
    }

    @PostMapping("/api/common/capacity")
    Object capacity()
    {
        return sdk.capacity();
    }
}
