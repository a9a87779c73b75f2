// Stand-in for AndEngine (GLES2 branch, org.andengine): the camera's rectangle (nothing renders here).
package org.andengine.engine.camera;

public class Camera {

    public Camera(float pX, float pY, float pWidth, float pHeight) {
    }
}
