// Stand-in for AndEngine (GLES2 branch, org.andengine): the heads-up display, a scene over the camera.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
}
