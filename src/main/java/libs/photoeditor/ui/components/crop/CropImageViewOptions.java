/*
 * Holds whether the crop ratio is fixed, and the ratio itself, 1:1 by default.
 */
package libs.photoeditor.ui.components.crop;

import android.util.Pair;

public class CropImageViewOptions {
    public boolean fixAspectRatio;
    public Pair<Integer, Integer> aspectRatio = new Pair<>(1, 1);
}
