/*
 * Scene contract for loading and unloading resources, attach and detach on an AndEngine Scene, and
 * background loading with a completion callback.
 */
package base.libs.myinterface;

import org.andengine.entity.scene.Scene;

public interface IScene {
	public void onLoadResource();

	public void unLoadResource();

	public void onAttached(Scene scene);

	public void onDetached(Scene scene);

	public void doLoadBackground();

	public void onLoadResourceDoBackground();

	public void onLoadResourceDoBackgroundCompleted();
}
