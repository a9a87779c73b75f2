// Stand-in for AndEngine (GLES2 branch, org.andengine): a modifier from one colour to another.
package org.andengine.entity.modifier;

import org.andengine.util.color.Color;

public class ColorModifier extends EntityModifier {

    /**
     * Ignores its arguments, unlike AndEngine.
     */
    public ColorModifier(float pDuration, Color pFromColor, Color pToColor) {
    }
}
