// Stand-in for AndEngine (GLES2 branch, org.andengine): a modifier that only waits.
package org.andengine.entity.modifier;

public class DelayModifier extends EntityModifier {

    /**
     * Ignores the duration, unlike AndEngine.
     */
    public DelayModifier(float pDuration) {
    }
}
