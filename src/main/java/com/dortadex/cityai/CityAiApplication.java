/*
 * Starts the Spring Boot service; the native city_sdk library is loaded first because the
 * controller's SDK calls native code while being constructed.
 */
package com.dortadex.cityai;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * @description: 程序入口
 */

@SpringBootApplication
public class CityAiApplication {

    public static void main(String[] args) {
        System.loadLibrary("city_sdk");

        SpringApplication.run(CityAiApplication.class, args);
    }

}
