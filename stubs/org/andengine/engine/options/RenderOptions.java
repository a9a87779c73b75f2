// Stand-in for AndEngine (GLES2 branch, org.andengine): dithering and multi-sampling of the renderer (nothing renders here).
package org.andengine.engine.options;

public class RenderOptions {

    /**
     * Ignores the flag, unlike AndEngine.
     */
    public RenderOptions setDithering(boolean pDithering) {
        return this;
    }

    public RenderOptions setMultiSampling(boolean pMultiSampling) {
        return this;
    }
}
