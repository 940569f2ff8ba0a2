package com.daltevex.common.geom;

/**
 * A whole-pixel size. Java, because callers both read width as a property and call getWidth().
 */
public class Dimension {
    private final int width;
    private final int height;

    public Dimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public int getIwidth() {
        return width;
    }

    public int getIheight() {
        return height;
    }
}
