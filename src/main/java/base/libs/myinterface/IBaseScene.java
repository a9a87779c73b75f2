/*
 * Callbacks for a scene being attached to, detached from, or destroyed.
 */
package base.libs.myinterface;

import org.andengine.entity.scene.Scene;

public interface IBaseScene {
	public void onAttachScene(Scene pScene);

	public void onDetachScene(Scene pScene);

	public void onDestroyScene();
}
