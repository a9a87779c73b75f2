// Stand-in for AndEngine (GLES2 branch, org.andengine): the engine, made from EngineOptions, showing a scene (nothing renders here).
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

public class Engine {

    public Engine(EngineOptions pEngineOptions) {
    }

    /**
     * Ignores the scene, unlike AndEngine.
     */
    public void setScene(Scene pScene) {
    }
}
