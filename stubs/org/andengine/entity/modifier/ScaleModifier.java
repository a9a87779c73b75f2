// Stand-in for AndEngine (GLES2 branch, org.andengine): a modifier from one scale to another.
package org.andengine.entity.modifier;

public class ScaleModifier extends EntityModifier {

    /**
     * Ignores its arguments, unlike AndEngine.
     */
    public ScaleModifier(float pDuration, float pFromScale, float pToScale) {
    }
}
