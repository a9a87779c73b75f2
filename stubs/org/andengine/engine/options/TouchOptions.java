// Stand-in for AndEngine (GLES2 branch, org.andengine): whether the game needs multi-touch.
package org.andengine.engine.options;

public class TouchOptions {

    private boolean mNeedsMultiTouch;

    public TouchOptions setNeedsMultiTouch(boolean pNeedsMultiTouch) {
        mNeedsMultiTouch = pNeedsMultiTouch;
        return this;
    }
}
