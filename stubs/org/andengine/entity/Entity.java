// Stand-in for AndEngine (GLES2 branch, org.andengine): a thing in a scene, with its size, visibility and alpha.
// Nothing is animated here: a registered modifier finishes at once (its onModifierFinished is called).
package org.andengine.entity;

import org.andengine.entity.modifier.EntityModifier;
import org.andengine.input.touch.TouchEvent;

public class Entity implements IEntity {

    protected float mWidth;
    protected float mHeight;

    private boolean mVisible = true;

    private float mAlpha = 1.0f;

    public Entity() {
    }

    public Entity(float pX, float pY, float pWidth, float pHeight) {
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public float getAlpha() {
        return mAlpha;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public void registerEntityModifier(EntityModifier pEntityModifier) {
        pEntityModifier.onUpdate(this);
    }

    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        return false;
    }
}
