/*
 * Sets up an AndEngine game activity whose camera and resolution policy match the device's full
 * pixel size, with the screen locked to portrait. The engine calls onCreateEngineOptions, then
 * onCreateResources (empty here), then onCreateScene, which creates an empty Scene. setMultiTouch
 * only takes effect if it is called before onCreateEngineOptions reads the flag.
 */
package base.libs.andengine;

import android.util.DisplayMetrics;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class BaseGame extends SimpleBaseGameActivity {

    protected Camera mCamera;
    protected HUD mHud;
    protected EngineOptions mEngineOptions;
    protected Scene mainScene;
    protected boolean isMultiTouch = false;

    public void setMultiTouch(boolean multiTouch) {
        isMultiTouch = multiTouch;
    }

    @Override
    public EngineOptions onCreateEngineOptions() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The camera spans the whole display in pixels, so one scene unit is one screen pixel. For
        // example, a 1080x1920 display gives a 1080x1920 camera.
        mCamera = new Camera(0, 0, metrics.widthPixels, metrics.heightPixels);
        mEngineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,
                new RatioResolutionPolicy(metrics.widthPixels, metrics.heightPixels), mCamera);
        // The flag is read only here, so a later setMultiTouch call does not change engine options
        // that are already built.
        mEngineOptions.getTouchOptions().setNeedsMultiTouch(isMultiTouch);
        return mEngineOptions;
    }

    @Override
    protected void onCreateResources() {
    }

    @Override
    protected Scene onCreateScene() {
        mainScene = new Scene();
        return mainScene;
    }
}
