// Stand-in for AndEngine (GLES2 branch, org.andengine): what modifiers act on.
package org.andengine.entity;

public interface IEntity {
}
