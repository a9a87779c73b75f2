package mylibsutil.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

public class ViewUtils {
    /**
     * Frees the views of a closing activity.
     */
    public static void clearActivity(Activity activity) {
        clearRootView(activity.findViewById(android.R.id.content));
    }

    /**
     * Drops the drawables of a view tree and removes its children, so the tree can be collected.
     */
    public static void clearRootView(View view) {
        if (view == null) return;
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                clearRootView(viewGroup.getChildAt(i));
            }
            viewGroup.removeAllViews();
        }
    }
}
