/*
 * Turns an AndEngine sprite into a touchable button that pulses its scale and reports each touch
 * phase to an optional IButtonSprite listener. A down touch shrinks the sprite from 1.0 to 0.8 and
 * marks a press. A release that follows an uncancelled press waits 0.05 s, scales back to 1.0,
 * waits another 0.05 s, and then calls onClick if the sprite is still fully opaque. The isUp and
 * isDown flags track whether the press is still valid, and isMoveOut decides whether a drag near
 * or past the edges cancels it.
 */
package com.AldaRen.ValentineVideoMaker.videoslideshow.andengine;

import base.libs.myinterface.IClose;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import mylibsutil.util.L;

public class BaseSpriteMenu extends Sprite {

    IButtonSprite mIButtonSprite;
    /**
     * A click needs both isUp and isDown at release; a drag out of bounds clears both when
     * isMoveOut is true.
     */
    boolean isUp = true, isDown = false, isMoveOut = true;

    public BaseSpriteMenu(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager);
    }

    /**
     * Without explicit sizes, the sprite takes its width and height from the texture region.
     */
    public BaseSpriteMenu(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
    }

    @Override
    public boolean onAreaTouched(final TouchEvent event, final float localX, final float localY) {
        if (!isVisible()) return false;
        if (event.isActionDown()) {
            // Shrinks to 80% over 0.05 s; the release and move-out paths scale back from 0.8 to
            // 1.0.
            animation(1.0f, 0.8f, null);
            isUp = true;
            isDown = true;
            if (mIButtonSprite != null)
                mIButtonSprite.onDown(this);
            L.e("isActionDown");
        } else if (event.isActionUp()) {
            // An up without a fresh down, or after a cancelling drag, finds isDown false and
            // triggers no click, though onUp is still reported below.
            if (isUp && isDown) {
                registerEntityModifier(new DelayModifier(0.05f) {
                    @Override
                    protected void onModifierFinished(IEntity pItem) {
                        super.onModifierFinished(pItem);
                        animation(0.8f, 1.0f, new IClose() {
                            @Override
                            public void onClose() {
                                registerEntityModifier(new DelayModifier(0.05f) {
                                    @Override
                                    protected void onModifierFinished(IEntity pItem) {
                                        super.onModifierFinished(pItem);
                                        // A sprite faded below full opacity during the release
                                        // chain does not deliver the click.
                                        if (mIButtonSprite != null && getAlpha() == 1.0f)
                                            mIButtonSprite.onClick(BaseSpriteMenu.this);
                                    }
                                });
                            }
                        });
                    }
                });
            }
            if (mIButtonSprite != null)
                mIButtonSprite.onUp(this);
            isDown = false;
            L.e("isActionUp");
        } else if (event.isActionMove()) {
            // The bounds test uses getWidth and getHeight with a 1-unit margin; for a 64 by 64
            // sprite, localX 63.2 or localY 0.4 counts as outside.
            if (localX < 1 || localX > (getWidth() - 1) || localY < 1 || localY > getHeight() - 1) {
                if (isMoveOut) {
                    if (mIButtonSprite != null)
                        mIButtonSprite.onMoveOut(this);
                    // The scale is restored only on the first exit, since isUp is cleared right
                    // after it.
                    if (isUp)
                        animation(0.8f, 1.0f, null);
                    isUp = false;
                    isDown = false;
                    // Returning false leaves the move event unconsumed once the press is
                    // cancelled.
                    return false;
                }
            }
            if (mIButtonSprite != null)
                mIButtonSprite.onMove(this);
        } else if (event.isActionOutside()) {
            L.e("isActionOutside");
        }
        return true;
    }

    public IButtonSprite getmIButtonSprite() {
        return mIButtonSprite;
    }

    public void setmIButtonSprite(IButtonSprite pIButtonSprite) {
        this.mIButtonSprite = pIButtonSprite;
    }

    /**
     * Runs a 0.05 s uniform scale from mIn to mOut, then calls mIClose if one is given, which lets
     * the release path chain its delay and click.
     */
    public void animation(float mIn, float mOut, final IClose mIClose) {
        registerEntityModifier(new ScaleModifier(0.05f, mIn, mOut) {
            @Override
            protected void onModifierFinished(IEntity pItem) {
                super.onModifierFinished(pItem);
                if (mIClose != null)
                    mIClose.onClose();
            }
        });
    }

    public boolean isMoveOut() {
        return isMoveOut;
    }

    /**
     * When false, moves outside the edges go to onMove and never cancel the press.
     */
    public void setMoveOut(boolean moveOut) {
        isMoveOut = moveOut;
    }
}
