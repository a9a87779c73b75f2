/*
 * A callback that receives an Action together with an untyped payload.
 */
package com.AldaRen.ValentineVideoMaker.videoslideshow.ie;

public interface OnToolBoxListener {
    void onPassData(Action action, Object data);
}
