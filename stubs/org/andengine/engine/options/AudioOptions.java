// Stand-in for AndEngine (GLES2 branch, org.andengine): whether the game needs sound and music (no sound is played here).
package org.andengine.engine.options;

public class AudioOptions {

    /**
     * Ignores the flag, unlike AndEngine.
     */
    public AudioOptions setNeedsSound(boolean pNeedsSound) {
        return this;
    }

    public AudioOptions setNeedsMusic(boolean pNeedsMusic) {
        return this;
    }
}
