// Stand-in for AndEngine (GLES2 branch, org.andengine): the root entity the engine shows, with its touch-area settings
// (no touch goes through the engine here).
package org.andengine.entity.scene;

import org.andengine.entity.Entity;

public class Scene extends Entity {

    /**
     * Ignores the setting, unlike AndEngine.
     */
    public void setTouchAreaBindingOnActionDownEnabled(boolean pTouchAreaBindingOnActionDownEnabled) {
    }

    public void setOnAreaTouchTraversalFrontToBack() {
    }
}
