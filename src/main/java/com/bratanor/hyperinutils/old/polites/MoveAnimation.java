package com.bratanor.hyperinutils.old.polites;

/**
 * Moves a position from where a GestureImageView's image is to the target over the given time,
 * easing in and out, and reports every frame's position to the listener (which moves the image).
 * Started with GestureImageView.animationStart.
 */
public class MoveAnimation {

    /**
     * Used when setAnimationTimeMS is not called.
     */
    private static final long DEFAULT_ANIMATION_TIME_MS = 300L;

    private float targetX;
    private float targetY;
    /**
     * 0 or less jumps to the target on the first update.
     */
    private long animationTimeMS = DEFAULT_ANIMATION_TIME_MS;
    private MoveAnimationListener moveAnimationListener;

    private float startX;
    private float startY;
    private long startTime;

    public void setTargetX(float targetX) {
        this.targetX = targetX;
    }

    public void setTargetY(float targetY) {
        this.targetY = targetY;
    }

    public void setAnimationTimeMS(long animationTimeMS) {
        this.animationTimeMS = animationTimeMS;
    }

    public void setMoveAnimationListener(MoveAnimationListener moveAnimationListener) {
        this.moveAnimationListener = moveAnimationListener;
    }

    /**
     * Starts from the position at the time (milliseconds of SystemClock.uptimeMillis).
     */
    void start(float fromX, float fromY, long time) {
        startX = fromX;
        startY = fromY;
        startTime = time;
    }

    /**
     * Reports the position at the time; false once the target is reached.
     */
    boolean update(long time) {
        // Example: 150 ms into a 300 ms animation gives 0.5.
        float progress = animationTimeMS > 0 ? (time - startTime) / (float) animationTimeMS : 1f;
        if (progress > 1f) {
            progress = 1f;
        } else if (progress < 0f) {
            progress = 0f;
        }
        // Ease in and out (smoothstep).
        float eased = progress * progress * (3f - 2f * progress);
        // Without a listener time still passes, but nothing moves.
        if (moveAnimationListener != null) {
            moveAnimationListener.onMove(startX + (targetX - startX) * eased, startY + (targetY - startY) * eased);
        }
        // The target itself is reported before false is returned, so the image ends exactly on it.
        return progress < 1f;
    }
}
