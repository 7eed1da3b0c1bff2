/*
 * Holds one colour and derives a darker shade of it on request.
 */
package com.alridex.veda.helper;

import android.graphics.Color;

/**
 * Derives shades of one colour, such as the status bar colour from the school's primary colour.
 */
public class ColorGenerator {

    private final int color;

    public ColorGenerator(int color) {
        this.color = color;
    }

    /**
     * The colour as hue, saturation and value, with the value lowered by a fifth.
     */
    public float[] generateDarkColor() {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Only the value drops while hue and saturation stay, so a value of 1.0 becomes 0.8. The
        // caller receives HSV, not a colour int.
        hsv[2] *= 0.8f;
        return hsv;
    }
}
