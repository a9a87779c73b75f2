// Stand-in for AndEngine (GLES2 branch, org.andengine): the camera's rectangle.
package org.andengine.engine.camera;

public class Camera {

    private final float mXMin;
    private final float mYMin;
    private final float mXMax;
    private final float mYMax;

    public Camera(float pX, float pY, float pWidth, float pHeight) {
        mXMin = pX;
        mYMin = pY;
        mXMax = pX + pWidth;
        mYMax = pY + pHeight;
    }
}
