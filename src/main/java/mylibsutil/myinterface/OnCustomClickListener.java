/*
 * A click callback that also receives the touch event behind the click.
 */
package mylibsutil.myinterface;

import android.view.MotionEvent;
import android.view.View;

public interface OnCustomClickListener {
    void OnCustomClick(View view, MotionEvent motionEvent);
}
