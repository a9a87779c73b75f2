/*
 * Keeps the crop window in bitmap pixels and a fit-centre matrix from bitmap to view, and goes
 * through that matrix whenever it draws or hit-tests a touch. Setting the bitmap, setting the
 * ratio and rotating each call resetCropRect, which rebuilds the window and then the matrix;
 * onSizeChanged rebuilds only the matrix once the view has a size. A gesture picks its drag mode
 * on ACTION_DOWN with findDrag, and each move turns the finger's step from view pixels into bitmap
 * pixels before drag clamps the window inside the image. getCroppedImageAsync copies the window
 * and shape on the calling thread and cuts the bitmap on a new thread.
 */
package libs.photoeditor.ui.components.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows an image fitted in the view with a crop window over it (a rectangle, or an oval), kept in image pixels.
 * With a fixed ratio the window starts as the largest centred one of that ratio and keeps it while moved or
 * resized by a corner; without one it starts as the whole image and each edge can be dragged.
 */
public class CropImageView extends View {
    /**
     * Each edge is its own bit, so a corner is one horizontal bit plus one vertical bit, for
     * example LEFT | TOP = 3. MOVE is used alone, and 0 means no drag.
     */
    private static final int LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8, MOVE = 16;

    private Bitmap mBitmap;
    private boolean mOval;
    private boolean mFixAspectRatio;
    /**
     * Starts at 1:1; setAspectRatio replaces it only when both parts are above zero.
     */
    private int mAspectX = 1, mAspectY = 1;
    /**
     * Uses bitmap pixel coordinates, not view coordinates; onDraw and findDrag map it through
     * mMatrix before use.
     */
    private final RectF mCropRect = new RectF();
    private final Matrix mMatrix = new Matrix();
    /**
     * The number of view pixels per bitmap pixel. It stays at 1 until updateMatrix runs with a
     * measured view.
     */
    private float mScale = 1f;
    private OnCropListener mOnCropListener;

    /**
     * Set on ACTION_DOWN and cleared on any action other than down or move.
     */
    private int mDrag;
    private float mLastX, mLastY;
    /**
     * 24 dp in pixels, for example 72 px at density 3.
     */
    private final float mTouchRadius;
    private final Paint mDimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        super(context);
        mTouchRadius = 24 * context.getResources().getDisplayMetrics().density;
        mDimPaint.setColor(0xAA000000);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        // The window is rebuilt because the previous one may not fit the new image.
        resetCropRect();
    }

    void setCropShapeOval(boolean oval) {
        mOval = oval;
        invalidate();
    }

    void setOnCropListener(OnCropListener onCropListener) {
        mOnCropListener = onCropListener;
    }

    void setAspectRatio(boolean fixAspectRatio, Pair<Integer, Integer> aspectRatio) {
        mFixAspectRatio = fixAspectRatio;
        // A null or non-positive ratio keeps the previous mAspectX and mAspectY, but the fixed
        // flag still changes.
        if (aspectRatio != null && aspectRatio.first > 0 && aspectRatio.second > 0) {
            mAspectX = aspectRatio.first;
            mAspectY = aspectRatio.second;
        }
        // The window goes back to its start even when the ratio is unchanged, so any user
        // adjustment is lost.
        resetCropRect();
    }

    boolean isFixAspectRatio() {
        return mFixAspectRatio;
    }

    Pair<Integer, Integer> getAspectRatio() {
        return new Pair<>(mAspectX, mAspectY);
    }

    /**
     * Turns the image clockwise by {@code degrees} and puts the crop window back to its start.
     */
    public void rotateImage(int degrees) {
        if (mBitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // A 90 or 270 degree turn swaps width and height, so the window has to be rebuilt against
        // the new size.
        mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
        resetCropRect();
    }

    /**
     * Crops on a worker thread and hands the result (null on failure) to the listener on the main thread.
     */
    public void getCroppedImageAsync() {
        if (mBitmap == null) {
            return;
        }
        // The copies are taken on the calling thread, so later changes to the window or shape
        // don't reach the worker.
        final Bitmap source = mBitmap;
        final RectF rect = new RectF(mCropRect);
        final boolean oval = mOval;
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap cropped = null;
                // Throwable also covers OutOfMemoryError, so the listener is still called, with
                // null.
                try {
                    cropped = crop(source, rect, oval);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                final Bitmap result = cropped;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read when the result is delivered, so the listener set
                        // at that moment receives it.
                        if (mOnCropListener != null) {
                            mOnCropListener.OnCropComplete(result);
                        }
                    }
                });
            }
        }).start();
    }

    private static Bitmap crop(Bitmap source, RectF rectF, boolean oval) {
        Rect rect = new Rect();
        // Rounds each side to the nearest pixel: (10.4, 5.6, 110.5, 80.2) becomes (10, 6, 111,
        // 80). intersect then clips this to the bitmap and returns false when the two don't
        // overlap.
        rectF.round(rect);
        if (!rect.intersect(0, 0, source.getWidth(), source.getHeight())) {
            return null;
        }
        Bitmap cropped = Bitmap.createBitmap(source, rect.left, rect.top, rect.width(), rect.height());
        if (!oval) {
            return cropped;
        }
        // pixels outside the oval are transparent
        Bitmap result = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The opaque oval marks the destination pixels. With SRC_IN, the source is kept only where
        // the destination has alpha, so the bitmap shows only inside the oval.
        canvas.drawOval(new RectF(0, 0, rect.width(), rect.height()), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(cropped, 0, 0, paint);
        return result;
    }

    private void resetCropRect() {
        if (mBitmap != null) {
            float w = mBitmap.getWidth(), h = mBitmap.getHeight();
            float cw = w, ch = h;
            if (mFixAspectRatio) {
                float ratio = mAspectX / (float) mAspectY;
                // For a 4000x3000 image at 1:1, 1.33 is greater than 1, so cw = 3000 and the
                // window is (500, 0, 3500, 3000). A 3000x4000 image instead gives ch = 3000 and
                // (0, 500, 3000, 3500).
                if (w / h > ratio) {
                    cw = h * ratio;
                } else {
                    ch = w / ratio;
                }
            }
            mCropRect.set((w - cw) / 2f, (h - ch) / 2f, (w + cw) / 2f, (h + ch) / 2f);
            // This returns early before layout; onSizeChanged computes the matrix later.
            updateMatrix();
        }
        invalidate();
    }

    private void updateMatrix() {
        // A view of width or height zero would give a scale of zero, so the old matrix is kept
        // until a size arrives.
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Fit-centre: in a 1080x1920 view, a 4000x3000 bitmap gets min(0.27, 0.64) = 0.27. It is
        // drawn 1080x810 and shifted down by (1920 - 810) / 2 = 555.
        mScale = Math.min(getWidth() / (float) mBitmap.getWidth(), getHeight() / (float) mBitmap.getHeight());
        mMatrix.setScale(mScale, mScale);
        mMatrix.postTranslate((getWidth() - mBitmap.getWidth() * mScale) / 2f, (getHeight() - mBitmap.getHeight() * mScale) / 2f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, mMatrix, null);
        RectF window = new RectF();
        mMatrix.mapRect(window, mCropRect);
        RectF image = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(image);

        Path outside = new Path();
        // With even-odd fill, the part of the image outside the window is filled once and gets
        // dimmed. The window lies inside both shapes, so it stays clear; the letterbox outside the
        // image is never dimmed.
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(image, Path.Direction.CW);
        if (mOval) {
            outside.addOval(window, Path.Direction.CW);
            canvas.drawPath(outside, mDimPaint);
            canvas.drawOval(window, mBorderPaint);
        } else {
            outside.addRect(window, Path.Direction.CW);
            canvas.drawPath(outside, mDimPaint);
            canvas.drawRect(window, mBorderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            // Returning false on ACTION_DOWN means the view gets no more events from this gesture.
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDrag = findDrag(x, y);
                mLastX = x;
                mLastY = y;
                // A touch that misses the window and its handles is not taken, so a parent view
                // can handle it.
                return mDrag != 0;
            case MotionEvent.ACTION_MOVE:
                if (mDrag != 0) {
                    // Dividing by mScale turns view pixels into bitmap pixels: 27 px at scale 0.27
                    // is 100. The last point is then updated so each move adds only its own step.
                    drag((x - mLastX) / mScale, (y - mLastY) / mScale);
                    mLastX = x;
                    mLastY = y;
                    invalidate();
                }
                return true;
            default:
                // Up, cancel and any pointer action end the drag.
                mDrag = 0;
                return true;
        }
    }

    private int findDrag(float x, float y) {
        RectF window = new RectF();
        mMatrix.mapRect(window, mCropRect);
        int edges = 0;
        // Left or right counts only within the window's height widened by the radius. When both
        // are within reach, as on a narrow window, left wins; top wins over bottom the same way.
        if (y > window.top - mTouchRadius && y < window.bottom + mTouchRadius) {
            if (Math.abs(x - window.left) < mTouchRadius) edges |= LEFT;
            else if (Math.abs(x - window.right) < mTouchRadius) edges |= RIGHT;
        }
        if (x > window.left - mTouchRadius && x < window.right + mTouchRadius) {
            if (Math.abs(y - window.top) < mTouchRadius) edges |= TOP;
            else if (Math.abs(y - window.bottom) < mTouchRadius) edges |= BOTTOM;
        }
        boolean corner = (edges & (LEFT | RIGHT)) != 0 && (edges & (TOP | BOTTOM)) != 0;
        // With a fixed ratio only corners resize. A single edge falls through to moving when the
        // touch is inside the window, and otherwise to nothing.
        if (edges != 0 && (!mFixAspectRatio || corner)) {
            return edges;
        }
        return window.contains(x, y) ? MOVE : 0;
    }

    private void drag(float dx, float dy) {
        float w = mBitmap.getWidth(), h = mBitmap.getHeight();
        // No side can shrink below a tenth of the image's shorter side, for example 300 for a
        // 4000x3000 image.
        float min = Math.min(w, h) / 10f;
        RectF r = mCropRect;
        if (mDrag == MOVE) {
            // The offset is clamped so the window stays inside the image: dx lies between -left
            // and w - right.
            r.offset(Math.max(-r.left, Math.min(dx, w - r.right)), Math.max(-r.top, Math.min(dy, h - r.bottom)));
        } else if (!mFixAspectRatio) {
            // Each dragged edge stays inside the image and at least min away from the opposite
            // edge.
            if ((mDrag & LEFT) != 0) r.left = Math.max(0, Math.min(r.left + dx, r.right - min));
            if ((mDrag & RIGHT) != 0) r.right = Math.min(w, Math.max(r.right + dx, r.left + min));
            if ((mDrag & TOP) != 0) r.top = Math.max(0, Math.min(r.top + dy, r.bottom - min));
            if ((mDrag & BOTTOM) != 0) r.bottom = Math.min(h, Math.max(r.bottom + dy, r.top + min));
        } else {
            // a corner: the opposite corner stays, the width follows the finger and the height the ratio
            float ratio = mAspectX / (float) mAspectY;
            boolean left = (mDrag & LEFT) != 0, top = (mDrag & TOP) != 0;
            // The corner opposite the dragged one stays fixed.
            float anchorX = left ? r.right : r.left, anchorY = top ? r.bottom : r.top;
            // Dragging a left corner leftwards gives a negative dx, and the width grows.
            float cw = r.width() + (left ? -dx : dx);
            // The width is limited by the horizontal room from the anchor to the image edge, and
            // by the vertical room times the ratio so that the height fits. For example, an anchor
            // at (3500, 3000) on a 4000x3000 image at 1:1 allows min(3500, 3000) = 3000.
            float maxW = Math.min(left ? anchorX : w - anchorX, (top ? anchorY : h - anchorY) * ratio);
            cw = Math.max(min, Math.min(cw, maxW));
            // The height is derived from the width, so the vertical part of the finger's step is
            // ignored.
            float ch = cw / ratio;
            r.set(left ? anchorX - cw : anchorX, top ? anchorY - ch : anchorY, left ? anchorX : anchorX + cw, top ? anchorY : anchorY + ch);
        }
    }
}
