/*
 * Turns an AndEngine rectangle into a touchable menu button that tints itself and reports each
 * touch phase to an optional IButtonRectangle listener. A down touch fades the color from white to
 * yellow and marks a press. A matching up touch runs a chain of short modifiers: a 0.05 s delay, a
 * yellow-to-white fade, and another 0.05 s delay. Only after that chain does it fire onClick, and
 * only if the entity is still fully opaque. Dragging near or past the edges cancels the press when
 * move-out is enabled, and autoClick plays the tint and click without any touch.
 */
package com.AldaRen.ValentineVideoMaker.videoslideshow.andengine;

import base.libs.myinterface.IClose;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.ColorModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

import mylibsutil.util.L;

public class BaseRectangleMenu extends Rectangle {

    IButtonRectangle mIButtonRectangle;
    /**
     * isDown marks a press that began on this button, and isUp stays true until a drag leaves the
     * bounds, so a click fires only when both hold at release; isMoveOut decides whether leaving
     * the bounds cancels the press at all.
     */
    boolean isUp = true, isDown = false, isMoveOut = true;

    public BaseRectangleMenu(float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
    }

    @Override
    public boolean onAreaTouched(final TouchEvent event, final float localX, final float localY) {
        // A hidden button returns false, so it does not consume the touch.
        if (!isVisible()) return false;
        if (event.isActionDown()) {
            animation(Color.WHITE, Color.YELLOW, null);
            isUp = true;
            isDown = true;
            if (mIButtonRectangle != null)
                mIButtonRectangle.onDown(this);
            L.e("isActionDown");
        } else if (event.isActionUp()) {
            // Both flags must still be set, so an up after a cancelling drag, or a second up
            // without a new down, finds isDown false and produces no click.
            if (isUp && isDown) {
                registerEntityModifier(new DelayModifier(0.05f) {
                    @Override
                    protected void onModifierFinished(IEntity pItem) {
                        super.onModifierFinished(pItem);
                        animation(Color.YELLOW, Color.WHITE, new IClose() {
                            @Override
                            public void onClose() {
                                registerEntityModifier(new DelayModifier(0.05f) {
                                    @Override
                                    protected void onModifierFinished(IEntity pItem) {
                                        super.onModifierFinished(pItem);
                                        // The alpha check drops the click if the button was faded
                                        // below full opacity during the roughly 0.15 s release
                                        // chain.
                                        if (mIButtonRectangle != null && getAlpha() == 1.0f)
                                            mIButtonRectangle.onClick(BaseRectangleMenu.this);
                                    }
                                });
                            }
                        });
                    }
                });
            }
            // onUp is reported on every release, whether or not a click follows.
            if (mIButtonRectangle != null)
                mIButtonRectangle.onUp(this);
            isDown = false;
            L.e("isActionUp");
        } else if (event.isActionMove()) {
            // Anything within 1 unit of an edge counts as outside; for a 100 by 40 rectangle,
            // localX 99.5 or localY 0.5 both trigger the cancel.
            if (localX < 1 || localX > (getWidth() - 1) || localY < 1 || localY > getHeight() - 1) {
                if (isMoveOut) {
                    if (mIButtonRectangle != null)
                        mIButtonRectangle.onMoveOut(this);
                    // The tint is reversed only on the first exit, because isUp is cleared right
                    // after; later moves outside still report onMoveOut again.
                    if (isUp)
                        animation(Color.YELLOW, Color.WHITE, null);
                    isUp = false;
                    isDown = false;
                    // Returning false leaves this move event unconsumed.
                    return false;
                }
            }
            if (mIButtonRectangle != null)
                mIButtonRectangle.onMove(this);
        } else if (event.isActionOutside()) {
            L.e("isActionOutside");
        }
        return true;
    }

    public IButtonRectangle getmIButtonRectangle() {
        return mIButtonRectangle;
    }

    public void setmIButtonRectangle(IButtonRectangle pIButtonRectangle) {
        this.mIButtonRectangle = pIButtonRectangle;
    }

    /**
     * Runs a 0.05 s color fade from mIn to mOut and calls mIClose, if given, when the fade ends;
     * both touch release and autoClick chain their steps through that callback.
     */
    public void animation(Color mIn, Color mOut, final IClose mIClose) {
        registerEntityModifier(new ColorModifier(0.05f, mIn, mOut) {
            @Override
            protected void onModifierFinished(IEntity pItem) {
                super.onModifierFinished(pItem);
                if (mIClose != null)
                    mIClose.onClose();
            }
        });
    }

    /**
     * Unlike a touch release, this waits 0.1 s between the two fades, adds no final delay, skips
     * the alpha check, and does not touch isUp or isDown.
     */
    public void autoClick() {
        animation(Color.WHITE, Color.YELLOW, null);
        registerEntityModifier(new DelayModifier(0.1f) {
            @Override
            protected void onModifierFinished(IEntity pItem) {
                super.onModifierFinished(pItem);
                animation(Color.YELLOW, Color.WHITE, new IClose() {
                    @Override
                    public void onClose() {
                        if (mIButtonRectangle != null)
                            mIButtonRectangle.onClick(BaseRectangleMenu.this);
                    }
                });
            }
        });
    }

    public boolean isMoveOut() {
        return isMoveOut;
    }

    /**
     * With false, dragging past the edges neither cancels the press nor calls onMoveOut, and those
     * moves are reported through onMove instead.
     */
    public void setMoveOut(boolean moveOut) {
        isMoveOut = moveOut;
    }
}
