// Stand-in for AndEngine (GLES2 branch, org.andengine): whether the game needs sound and music.
package org.andengine.engine.options;

public class AudioOptions {

    private boolean mNeedsSound;
    private boolean mNeedsMusic;

    public AudioOptions setNeedsSound(boolean pNeedsSound) {
        mNeedsSound = pNeedsSound;
        return this;
    }

    public AudioOptions setNeedsMusic(boolean pNeedsMusic) {
        mNeedsMusic = pNeedsMusic;
        return this;
    }
}
