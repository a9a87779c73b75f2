// Stand-in for AndEngine (GLES2 branch, org.andengine): the engine, made from EngineOptions, holding the current scene.
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

public class Engine {

    private final EngineOptions mEngineOptions;

    private Scene mScene;

    public Engine(EngineOptions pEngineOptions) {
        mEngineOptions = pEngineOptions;
    }

    public void setScene(Scene pScene) {
        mScene = pScene;
    }
}
