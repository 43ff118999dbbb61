package com.bratanor.hyperinutils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A button that shows a progress indicator while it is disabled with setViewEnabled(false), e.g.
 * while its request runs. The button's text comes from android:text. Clicks on the button go to
 * this view's OnClickListener.
 */
public class ButtonWithProgressbarView extends FrameLayout {

    /**
     * Only android:text is read, at index 0 of the TypedArray.
     */
    private static final int[] TEXT_ATTRS = {android.R.attr.text};

    private Button button;
    private ProgressBar progressBar;

    public ButtonWithProgressbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        button = new Button(context);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, TEXT_ATTRS);
            button.setText(array.getText(0));
            // The TypedArray goes back to the pool after use.
            array.recycle();
        }
        // The inner button takes the taps; forwarding them to performClick reaches this view's
        // listener.
        button.setOnClickListener(v -> performClick());
        addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.GONE);
        // Above the button, which has its own elevation.
        progressBar.setTranslationZ(100f);
        // 32 dp in pixels, e.g. 64 px at density 2.
        int size = Math.round(32 * getResources().getDisplayMetrics().density);
        addView(progressBar, new LayoutParams(size, size, Gravity.CENTER));
    }

    /**
     * Enables the button and hides the progress indicator, or disables the button and shows it.
     */
    public void setViewEnabled(boolean enabled) {
        // The inner button keeps its own enabled state and takes the taps, so it is disabled too.
        setEnabled(enabled);
        button.setEnabled(enabled);
        progressBar.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }
}
