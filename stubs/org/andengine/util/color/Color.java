// Stand-in for AndEngine (GLES2 branch, org.andengine): an RGB colour with its named constants.
package org.andengine.util.color;

public class Color {

    public static final Color WHITE = new Color(1, 1, 1);
    public static final Color YELLOW = new Color(1, 1, 0);

    public Color(float pRed, float pGreen, float pBlue) {
    }
}
