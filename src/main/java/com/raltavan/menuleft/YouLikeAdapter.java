package com.raltavan.menuleft;

import android.content.Context;

import com.privoza.networklibs.core.model.MoreApp;

import java.util.List;

/**
 * The "you may like" grid of the drawer: the same tiles as the amazing apps, over the item layout it is given.
 */
public class YouLikeAdapter extends AmazingAdapter {

    public YouLikeAdapter(Context context, List<MoreApp> listDataMoreApp, int layoutItem) {
        super(context, listDataMoreApp, layoutItem);
    }
}
