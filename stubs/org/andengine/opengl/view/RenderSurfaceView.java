// Stand-in for AndEngine (GLES2 branch, org.andengine): the view the engine draws on; here a plain View that draws nothing.
package org.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.andengine.engine.Engine;

public class RenderSurfaceView extends View {

    public RenderSurfaceView(Context pContext, AttributeSet pAttrs) {
        super(pContext, pAttrs);
    }

    /**
     * Sets up no renderer, unlike AndEngine.
     */
    public void setRenderer(Engine pEngine, IRendererListener pRendererListener) {
    }
}
