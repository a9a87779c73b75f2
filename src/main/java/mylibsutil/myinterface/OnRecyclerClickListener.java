/*
 * An item click in a list, with the position, the clicked view and the model.
 */
package mylibsutil.myinterface;

import android.view.View;

public interface OnRecyclerClickListener {
    void onItemClicked(int position, View view, Object model);
}
