// Stand-in for AndEngine (GLES2 branch, org.andengine): screen orientations.
package org.andengine.engine.options;

public enum ScreenOrientation {
    /**
     * AndEngine also has landscape and sensor orientations.
     */
    PORTRAIT_FIXED
}
