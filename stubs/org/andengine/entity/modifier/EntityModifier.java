// Stand-in for AndEngine (GLES2 branch, org.andengine): a change of an entity over a duration; here it finishes at once.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public abstract class EntityModifier {

    /** Runs the modifier to its end on the entity it was registered on. */
    public void onUpdate(IEntity pItem) {
        onModifierFinished(pItem);
    }

    protected void onModifierFinished(IEntity pItem) {
    }
}
