// Stand-in for AndEngine (GLES2 branch, org.andengine): dithering and multi-sampling of the renderer.
package org.andengine.engine.options;

public class RenderOptions {

    private boolean mDithering;
    private boolean mMultiSampling;

    public RenderOptions setDithering(boolean pDithering) {
        mDithering = pDithering;
        return this;
    }

    public RenderOptions setMultiSampling(boolean pMultiSampling) {
        mMultiSampling = pMultiSampling;
        return this;
    }
}
