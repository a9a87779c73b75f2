// Stand-in for AndEngine (GLES2 branch, org.andengine): the root entity the engine shows, with its touch-area settings.
package org.andengine.entity.scene;

import org.andengine.entity.Entity;

public class Scene extends Entity {

    private boolean mTouchAreaBindingOnActionDownEnabled;

    private boolean mOnAreaTouchTraversalBackToFront = true;

    public void setTouchAreaBindingOnActionDownEnabled(boolean pTouchAreaBindingOnActionDownEnabled) {
        mTouchAreaBindingOnActionDownEnabled = pTouchAreaBindingOnActionDownEnabled;
    }

    public void setOnAreaTouchTraversalFrontToBack() {
        mOnAreaTouchTraversalBackToFront = false;
    }
}
