package com.bratanor.hyperinutils.old.polites;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * An image that can be dragged and pinch-zoomed. The image is drawn at a scale with its centre at a
 * position in the view; both can also be set from code, and the position can be animated with
 * MoveAnimation. A MyRelLayout parent is told of every change so it can move its pins along.
 */
public class GestureImageView extends ImageView {

    /**
     * How far out and in the user can zoom, relative to the starting scale.
     */
    private static final float MIN_ZOOM = 0.5f;
    /**
     * With a fitted base scale of 0.5 the user can zoom between 0.25 and 2.5.
     */
    private static final float MAX_ZOOM = 5f;

    private final Matrix imageMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Pixels a finger must move from the down point before the touch counts as a drag rather than
     * a tap.
     */
    private final int touchSlop;

    /**
     * 0 or less means none, and baseScale then fits the image into the view.
     */
    private float startingScale;
    private float scale = 1f;
    private float positionX;
    private float positionY;

    /**
     * Scale and position are set up at the first layout (or the next one after reset), unless they
     * were set from code before.
     */
    private boolean positioned;
    private boolean scaled;

    private float lastTouchX;
    private float lastTouchY;
    private float downX;
    private float downY;
    private boolean dragged;

    private MoveAnimation animation;
    private final Runnable animationStep = new Runnable() {
        @Override
        public void run() {
            // Read once: ACTION_DOWN nulls the field to stop this loop, and the listener may start
            // a new animation during update, which must not be cleared below.
            MoveAnimation current = animation;
            if (current != null && current.update(SystemClock.uptimeMillis())) {
                // Posted again on each frame until update reports the target reached.
                postOnAnimation(this);
            } else if (current == animation) {
                animation = null;
            }
        }
    };

    public GestureImageView(Context context) {
        this(context, null);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX draws the drawable through the image matrix; with other scale types ImageView
        // computes its own and setImageMatrix has no effect.
        setScaleType(ScaleType.MATRIX);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                // Returning true makes the next scale factor relative to this event, so zoomBy
                // multiplies step by step.
                return true;
            }
        });
    }

    /**
     * The scale reset() returns to; without one the image is fitted into the view.
     */
    public void setStartingScale(float startingScale) {
        this.startingScale = startingScale;
    }

    /**
     * Neither clamped to the zoom range nor kept in view; marks the scale as set so a layout does
     * not replace it.
     */
    public void setScale(float scale) {
        this.scale = scale;
        scaled = true;
        changed();
    }

    public float getScale() {
        return scale;
    }

    /**
     * Back to the starting scale with the image centred in the view (at the next layout when the
     * view has no size yet).
     */
    public void reset() {
        // Without a size the fitted scale and the centre cannot be worked out; clearing the flags
        // lets onLayout do it.
        if (getWidth() == 0 || getHeight() == 0) {
            positioned = false;
            scaled = false;
            return;
        }
        scale = baseScale();
        positionX = getWidth() / 2f;
        positionY = getHeight() / 2f;
        positioned = true;
        changed();
    }

    /**
     * Puts the image's centre at the point of the view.
     */
    public void setPosition(float x, float y) {
        positionX = x;
        positionY = y;
        positioned = true;
        changed();
    }

    /**
     * Runs the animation from the image's current position.
     */
    public void animationStart(MoveAnimation moveAnimation) {
        // Replaces any running animation; the pending step is removed so only one step loop runs.
        animation = moveAnimation;
        moveAnimation.start(positionX, positionY, SystemClock.uptimeMillis());
        removeCallbacks(animationStep);
        postOnAnimation(animationStep);
    }

    /**
     * The image's own width in pixels (0 without an image).
     */
    public int getImageWidth() {
        Drawable drawable = getDrawable();
        // A drawable without an intrinsic size reports -1, which counts as 0.
        return drawable != null ? Math.max(drawable.getIntrinsicWidth(), 0) : 0;
    }

    /**
     * The image's own height in pixels (0 without an image).
     */
    public int getImageHeight() {
        Drawable drawable = getDrawable();
        return drawable != null ? Math.max(drawable.getIntrinsicHeight(), 0) : 0;
    }

    /**
     * The x of the image's centre in the view.
     */
    float getPositionX() {
        return positionX;
    }

    /**
     * The y of the image's centre in the view.
     */
    float getPositionY() {
        return positionY;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // An unmeasured view keeps its scale and position; the matrix is still rebuilt below.
        if (getWidth() > 0 && getHeight() > 0) {
            if (!scaled) {
                // Without an image the scale is settled when one arrives.
                scale = baseScale();
                scaled = getDrawable() != null;
            }
            if (!positioned) {
                positionX = getWidth() / 2f;
                positionY = getHeight() / 2f;
                positioned = true;
            }
        }
        // Runs on every layout, so a new drawable's size enters the matrix.
        updateMatrix();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without an image there is nothing to drag or zoom, and the touch is handled as for a
        // plain ImageView.
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        // Fed every event, including those handled below, so it notices when a second finger
        // starts a pinch.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops any animation; the step already posted reads null and ends.
                animation = null;
                lastTouchX = downX = event.getX();
                lastTouchY = downY = event.getY();
                dragged = false;
                ViewParent parent = getParent();
                if (parent != null) {
                    // Keeps a scrolling parent from taking over the drag.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // One finger and no pinch; during a pinch zoomBy moves the image.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    float x = event.getX();
                    float y = event.getY();
                    // Nothing moves until the finger is more than touchSlop from the down point,
                    // so a slightly shaky tap still clicks.
                    if (!dragged && Math.hypot(x - downX, y - downY) > touchSlop) {
                        dragged = true;
                    }
                    if (dragged) {
                        positionX += x - lastTouchX;
                        positionY += y - lastTouchY;
                        keepInView();
                        changed();
                    }
                    // Tracked before the drag starts too, so the image does not jump by the whole
                    // slop distance when it does.
                    lastTouchX = x;
                    lastTouchY = y;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                // Dragging goes on with the finger that stays.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastTouchX = event.getX(remaining);
                lastTouchY = event.getY(remaining);
                // A touch that had two fingers never ends in a click.
                dragged = true;
                break;
            }
            case MotionEvent.ACTION_UP:
                // A tap: no drag, and no pinch still running.
                if (!dragged && !scaleDetector.isInProgress()) {
                    performClick();
                }
                break;
            default:
                break;
        }
        // Every touch is consumed while an image is shown, so the gesture stays with this view.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float base = baseScale();
        // Example: base 0.5, scale 2, factor 2 gives 4, clamped to 2.5.
        float newScale = Math.max(base * MIN_ZOOM, Math.min(base * MAX_ZOOM, scale * factor));
        // The factor actually applied after clamping, 1.25 in that example, so the focus point
        // stays put.
        float applied = newScale / scale;
        // The point under the fingers stays where it is.
        positionX = focusX - (focusX - positionX) * applied;
        positionY = focusY - (focusY - positionY) * applied;
        scale = newScale;
        // Zooming out can leave the image off the view edge; it is pulled back before the pins
        // follow.
        keepInView();
        changed();
    }

    /**
     * An image smaller than the view stays inside it; a larger one keeps covering it.
     */
    private void keepInView() {
        float halfWidth = getImageWidth() * scale / 2f;
        float halfHeight = getImageHeight() * scale / 2f;
        // Example: image 1000 px wide in an 800 px view. At scale 0.5 the half width is 250 and
        // the centre stays within 250..550; at scale 2 it is 1000 and the centre stays within
        // -200..1000.
        positionX = clamp(positionX, halfWidth, getWidth() - halfWidth);
        positionY = clamp(positionY, halfHeight, getHeight() - halfHeight);
    }

    private static float clamp(float value, float bound1, float bound2) {
        // The bounds swap when the image is larger than the view.
        float low = Math.min(bound1, bound2);
        float high = Math.max(bound1, bound2);
        return Math.max(low, Math.min(high, value));
    }

    /**
     * The starting scale, or the scale that fits the whole image into the view.
     */
    private float baseScale() {
        if (startingScale > 0f) {
            return startingScale;
        }
        int imageWidth = getImageWidth();
        int imageHeight = getImageHeight();
        // Any zero size gives 1 rather than a division by zero or a zero scale.
        if (imageWidth == 0 || imageHeight == 0 || getWidth() == 0 || getHeight() == 0) {
            return 1f;
        }
        // Example: a 2000 x 1000 image in a 1000 x 800 view gives min(0.5, 0.8) = 0.5, so the
        // whole image fits.
        return Math.min(getWidth() / (float) imageWidth, getHeight() / (float) imageHeight);
    }

    /**
     * Every change of scale or position goes through here, so the pins of a MyRelLayout parent
     * follow.
     */
    private void changed() {
        updateMatrix();
        ViewParent parent = getParent();
        if (parent instanceof MyRelLayout) {
            ((MyRelLayout) parent).applyLayout();
        }
    }

    private void updateMatrix() {
        imageMatrix.reset();
        // Order matters: the image centre goes to the origin, is scaled about it, then moves to
        // the position; each post call applies after the previous ones.
        imageMatrix.postTranslate(-getImageWidth() / 2f, -getImageHeight() / 2f);
        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate(positionX, positionY);
        setImageMatrix(imageMatrix);
    }
}
