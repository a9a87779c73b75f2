/*
 * Callbacks that BaseRectangleMenu sends for each touch phase, each given the touched rectangle;
 * the sender ignores the returned values.
 */
package com.AldaRen.ValentineVideoMaker.videoslideshow.andengine;

import org.andengine.entity.primitive.Rectangle;

public interface IButtonRectangle {
    public Rectangle onDown(Rectangle pSprite);

    public Rectangle onUp(Rectangle pSprite);

    public Rectangle onMove(Rectangle pSprite);

    public Rectangle onClick(Rectangle pSprite);

    public Rectangle onMoveOut(Rectangle pSprite);
}
