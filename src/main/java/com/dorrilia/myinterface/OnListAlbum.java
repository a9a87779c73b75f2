/*
 * Receives the tapped Item itself instead of its position.
 */
package com.dorrilia.myinterface;

import com.dorrilia.model.Item;

public interface OnListAlbum {
    void OnItemListAlbumClick(Item item);
}
