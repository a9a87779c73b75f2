/*
 * The two shapes of crop window: a rectangle or a circle.
 */
package libs.photoeditor.ui.components.crop;

public enum CropPreset {
    RECT,
    CIRCULAR
}
