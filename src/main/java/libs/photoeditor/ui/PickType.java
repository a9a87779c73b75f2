/*
 * Two pick modes; nothing in this enum attaches behaviour to either.
 */
package libs.photoeditor.ui;

public enum PickType {
    NORMAL,

    NEW_UI
}
