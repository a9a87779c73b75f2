// Stand-in for AndEngine (GLES2 branch, org.andengine): a touch on the scene, with its MotionEvent action.
package org.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {

    private final int mAction;

    public TouchEvent(float pX, float pY, int pAction) {
        // Drops the coordinates, unlike AndEngine.
        mAction = pAction;
    }

    public boolean isActionDown() {
        return mAction == MotionEvent.ACTION_DOWN;
    }

    public boolean isActionUp() {
        return mAction == MotionEvent.ACTION_UP;
    }

    public boolean isActionMove() {
        return mAction == MotionEvent.ACTION_MOVE;
    }

    public boolean isActionOutside() {
        return mAction == MotionEvent.ACTION_OUTSIDE;
    }
}
