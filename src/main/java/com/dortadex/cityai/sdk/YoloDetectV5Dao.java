/*
 * Holds the result of a YOLOv5 detection; it has only getters, so the native detector must fill
 * its package-private fields when building the object.
 */
package com.dortadex.cityai.sdk;

/**
 * @description: yoloV5 检测结果
 */
public class YoloDetectV5Dao
{
    /// 返回状态码
    int code;
    /// 错误信息
    String message;
    /// 检测框
    Rect[] boxes;
    /// 置信度
    float[] confidences;
    /// 类别
    int[] cls;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Rect[] getBoxes() {
        return boxes;
    }

    public float[] getConfidences() {
        return confidences;
    }

    public int[] getCls() {
        return cls;
    }

}
