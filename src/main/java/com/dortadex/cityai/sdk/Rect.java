/*
 * Holds a detection box's position and size; only width and height have getters.
 */
package com.dortadex.cityai.sdk;

/**
 * @description: 检测框
 */
public class Rect
{
    int x;
    int y;
    int width;
    int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

}
