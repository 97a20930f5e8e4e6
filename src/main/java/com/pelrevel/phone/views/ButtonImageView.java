package com.pelrevel.phone.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Image View that darkens itself while pressed, similar to a Button
 */
public class ButtonImageView extends ImageView {

    private boolean mIsSelected;

    public ButtonImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ButtonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ButtonImageView(Context context) {
        super(context);
        init();
    }

    private void init() {
        mIsSelected = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // ACTION_DOWN darkens the image with black at alpha 0x99 (153 of 255, about 60%), and
        // ACTION_UP or ACTION_CANCEL clears it. mIsSelected stops either one repeating. The event always goes to
        // super, so clicks still fire.
        if (event.getAction() == MotionEvent.ACTION_DOWN && !mIsSelected) {
            setColorFilter(0x99000000);
            mIsSelected = true;
        } else if ((event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) && mIsSelected) {
            setColorFilter(0);
            mIsSelected = false;
        }
        return super.onTouchEvent(event);
    }
}
