/*
 * A RatingBar that tints its progress drawable with the star_fill color. Every constructor calls
 * changeColor after super, once the drawable from attributes and style is in place. Below API 21
 * it mutates the drawable and applies an SRC_IN color filter; from 21 on it uses
 * DrawableCompat.setTint and sets the drawable back.
 */
package dg.admob;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RatingBar;

import androidx.core.graphics.drawable.DrawableCompat;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;

public class CustomRatingBar extends RatingBar {

    private final String TAG="CustomRatingBar";

    public CustomRatingBar(Context context) {
        super(context);
        changeColor();
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        changeColor();
    }

    public CustomRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        changeColor();
    }

    public CustomRatingBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        changeColor();
    }

    private void changeColor() {
        Drawable drawable = getProgressDrawable();
        if (null!=drawable){
            if (ExtraUtils.getCurrentSdkVersion()<21){
                try{
                    // mutate gives this drawable its own state, so the color filter does not
                    // recolor other views that share the same resource.
                    drawable=drawable.mutate();
                    if (null!=drawable){
                        drawable.setColorFilter(ExtraUtils.getColor(getContext(),R.color.star_fill), PorterDuff.Mode.SRC_IN);
                    }
                }catch (NullPointerException e){
                    L.e(TAG,"CustomRatingBar : changeColor NullPointerException");
                }
            }
            else {
                // setProgressDrawable is called again after tinting so the bar takes up the tinted
                // drawable.
                DrawableCompat.setTint(drawable, ExtraUtils.getColor(getContext(),R.color.star_fill));
                setProgressDrawable(drawable);
            }
        }
    }
}
