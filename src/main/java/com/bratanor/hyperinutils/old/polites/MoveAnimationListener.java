package com.bratanor.hyperinutils.old.polites;

/**
 * Told each step of a MoveAnimation.
 */
public interface MoveAnimationListener {

    /**
     * The animated position at this step.
     */
    void onMove(float x, float y);
}
