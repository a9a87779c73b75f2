/*
 * Callbacks that BaseSpriteMenu sends for each touch phase, each given the touched sprite; the
 * sender ignores the returns.
 */
package com.AldaRen.ValentineVideoMaker.videoslideshow.andengine;

import org.andengine.entity.sprite.Sprite;

public interface IButtonSprite {
    public Sprite onDown(Sprite pSprite);

    public Sprite onUp(Sprite pSprite);

    public Sprite onMove(Sprite pSprite);

    public Sprite onClick(Sprite pSprite);

    public Sprite onMoveOut(Sprite pSprite);
}
