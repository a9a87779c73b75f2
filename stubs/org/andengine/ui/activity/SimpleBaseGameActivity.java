// Stand-in for AndEngine (GLES2 branch, org.andengine): BaseGameActivity and SimpleBaseGameActivity in one class.
// onCreate runs the game set-up in AndEngine's order, synchronously (there is no GL thread here):
// onCreateEngineOptions, the Engine, onSetContentView, onCreateResources, onCreateScene (the scene goes to the engine).
package org.andengine.ui.activity;

import android.os.Bundle;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.IRendererListener;
import org.andengine.opengl.view.RenderSurfaceView;

public abstract class SimpleBaseGameActivity extends BaseActivity implements IRendererListener {

    protected Engine mEngine;

    protected RenderSurfaceView mRenderSurfaceView;

    public abstract EngineOptions onCreateEngineOptions();

    protected abstract void onCreateResources();

    protected abstract Scene onCreateScene();

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        mEngine = new Engine(onCreateEngineOptions());
        onSetContentView();
        onCreateResources();
        mEngine.setScene(onCreateScene());
    }

    protected void onSetContentView() {
        mRenderSurfaceView = new RenderSurfaceView(this, null);
        mRenderSurfaceView.setRenderer(mEngine, this);
        setContentView(mRenderSurfaceView);
    }
}
