// Stand-in for AndEngine (GLES2 branch, org.andengine): the listener of a RenderSurfaceView's renderer (nothing renders here).
package org.andengine.opengl.view;

public interface IRendererListener {
}
