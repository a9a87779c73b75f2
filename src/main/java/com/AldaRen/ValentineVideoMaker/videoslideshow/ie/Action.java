/*
 * The single action kind, passed together with data to OnToolBoxListener.
 */
package com.AldaRen.ValentineVideoMaker.videoslideshow.ie;

public enum Action {
    ADD_EFFECT
}
