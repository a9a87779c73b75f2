// Stand-in for AndEngine (GLES2 branch, org.andengine): whether the game needs multi-touch (no touch goes through the engine here).
package org.andengine.engine.options;

public class TouchOptions {

    /**
     * Ignores the flag, unlike AndEngine.
     */
    public TouchOptions setNeedsMultiTouch(boolean pNeedsMultiTouch) {
        return this;
    }
}
