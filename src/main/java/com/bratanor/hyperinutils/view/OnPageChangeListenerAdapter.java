package com.bratanor.hyperinutils.view;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager.OnPageChangeListener whose methods do nothing; subclasses override the ones they need.
 */
public abstract class OnPageChangeListenerAdapter implements ViewPager.OnPageChangeListener {

    /**
     * Called on every frame of a scroll, so an override runs often.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
