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

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

}
