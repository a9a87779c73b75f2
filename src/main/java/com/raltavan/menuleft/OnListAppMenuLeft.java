/*
 * Callbacks for clicks on menu apps and for store-name changes.
 */
package com.raltavan.menuleft;

import com.privoza.networklibs.core.model.MoreApp;

public interface OnListAppMenuLeft {
    void onClickDownload(MoreApp app);
    void OnNameStoreChange(String acc);
}
