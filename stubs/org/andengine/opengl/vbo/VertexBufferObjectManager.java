// Stand-in for AndEngine (GLES2 branch, org.andengine): the manager of vertex buffers (nothing is drawn here).
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
