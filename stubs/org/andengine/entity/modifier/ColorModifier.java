// Stand-in for AndEngine (GLES2 branch, org.andengine): a modifier from one colour to another.
package org.andengine.entity.modifier;

import org.andengine.util.color.Color;

public class ColorModifier extends EntityModifier {

    private final Color mFromColor;
    private final Color mToColor;

    public ColorModifier(float pDuration, Color pFromColor, Color pToColor) {
        super(pDuration);
        mFromColor = pFromColor;
        mToColor = pToColor;
    }
}
