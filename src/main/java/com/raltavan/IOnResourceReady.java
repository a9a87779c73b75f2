/*
 * Callback interface with one no-argument method, OnResourceReady, returning nothing.
 */
package com.raltavan;

public interface IOnResourceReady {
    void OnResourceReady();
}
