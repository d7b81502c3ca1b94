/*
 * Paints a drawable over the strips of this FrameLayout that the system window insets cover, while
 * the children lay out as in a plain FrameLayout. The constructor reads the drawable from styled
 * attributes and installs an insets listener. On each dispatch the listener stores the four system
 * inset sizes in the shared `insets` rect, turns drawing on or off, requests a redraw and consumes
 * the system insets. `draw` then paints the drawable once per edge strip, using the stored sizes.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.R;

/**
 * Custom FrameLayout that draws a foreground scrim on the system inset regions around the layout.
 */
public class ScrimInsetsFrameLayout extends FrameLayout {
    /**
     * Comes from the insetForeground attribute and may be null. While it is null nothing is
     * painted and the listener keeps the view marked will-not-draw.
     */
    Drawable insetForeground;

    /**
     * Null until the first insets dispatch, and `draw` paints nothing while it is null. After that
     * the same Rect is overwritten on every dispatch.
     */
    Rect insets;
    /**
     * A scratch rect reused for all four strips, so `draw` allocates nothing per frame.
     */
    private Rect tempRect = new Rect();

    public ScrimInsetsFrameLayout(Context context) {
        this(context, null);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrimInsetsFrameLayout(
            Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a =
                ThemeEnforcement.obtainStyledAttributes(
                        context,
                        attrs,
                        R.styleable.ScrimInsetsFrameLayout,
                        defStyle,
                        R.style.Widget_Design_ScrimInsetsFrameLayout);
        insetForeground = a.getDrawable(R.styleable.ScrimInsetsFrameLayout_insetForeground);
        a.recycle();

        // Starts as will-not-draw; the insets listener clears this flag only once non-zero insets
        // and a foreground drawable are both present.
        setWillNotDraw(true);

        ViewCompat.setOnApplyWindowInsetsListener(
                this,
                new androidx.core.view.OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat windowInsets) {
                        if (insets == null) {
                            insets = new Rect();
                        }
                        insets.set(
                                windowInsets.getSystemWindowInsetLeft(),
                                windowInsets.getSystemWindowInsetTop(),
                                windowInsets.getSystemWindowInsetRight(),
                                windowInsets.getSystemWindowInsetBottom());
                        onInsetsChanged(windowInsets);
                        // Example: all-zero insets make hasSystemWindowInsets false, so the view
                        // goes back to skipping its own drawing even when a drawable is set.
                        setWillNotDraw(!windowInsets.hasSystemWindowInsets() || insetForeground == null);
                        ViewCompat.postInvalidateOnAnimation(ScrimInsetsFrameLayout.this);
                        // Consuming the system insets stops them being dispatched on to the
                        // children.
                        return windowInsets.consumeSystemWindowInsets();
                    }
                });
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (insets != null && insetForeground != null) {
            int sc = canvas.save();
            // The canvas arrives offset by the scroll position; translating back pins the strips
            // to the view's visible edges.
            canvas.translate(getScrollX(), getScrollY());

            // Top
            tempRect.set(0, 0, width, insets.top);
            // Top strip example: width 1080 and top inset 63 give bounds (0, 0, 1080, 63).
            insetForeground.setBounds(tempRect);
            insetForeground.draw(canvas);

            // Bottom
            tempRect.set(0, height - insets.bottom, width, height);
            // Bottom strip example: height 1920 and bottom inset 126 give bounds (0, 1794, 1080,
            // 1920).
            insetForeground.setBounds(tempRect);
            insetForeground.draw(canvas);

            // Left
            tempRect.set(0, insets.top, insets.left, height - insets.bottom);
            // The side strips run only between the top and bottom strips, so the corner areas are
            // painted once, not twice.
            insetForeground.setBounds(tempRect);
            insetForeground.draw(canvas);

            // Right
            tempRect.set(width - insets.right, insets.top, width, height - insets.bottom);
            insetForeground.setBounds(tempRect);
            insetForeground.draw(canvas);

            // Undoes the scroll translation before the canvas goes back to the caller.
            canvas.restoreToCount(sc);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (insetForeground != null) {
            // With this view as its callback, the drawable can request redraws of this view.
            // Detaching clears the callback again so the drawable stops pointing at a view that is
            // off-window.
            insetForeground.setCallback(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (insetForeground != null) {
            insetForeground.setCallback(null);
        }
    }

    /**
     * Called when WindowInsets change, allowing subclasses to respond.
     *
     * @param insets The new insets.
     */
    protected void onInsetsChanged(WindowInsetsCompat insets) {
        throw null;
    }
}
