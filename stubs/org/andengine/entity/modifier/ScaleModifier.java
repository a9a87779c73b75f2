// Stand-in for AndEngine (GLES2 branch, org.andengine): a modifier from one scale to another.
package org.andengine.entity.modifier;

public class ScaleModifier extends EntityModifier {

    private final float mFromScale;
    private final float mToScale;

    public ScaleModifier(float pDuration, float pFromScale, float pToScale) {
        super(pDuration);
        mFromScale = pFromScale;
        mToScale = pToScale;
    }
}
