/*
 * Receives the row position of the tapped album.
 */
package com.dorrilia.myinterface;

public interface OnAlbum {
    void OnItemAlbumClick(int position);
}
