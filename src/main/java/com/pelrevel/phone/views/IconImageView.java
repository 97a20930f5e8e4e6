/*
 * ImageView that tints itself: an optional colour attribute is applied as a colour filter at
 * inflation, and setColor replaces that filter, both using SRC_ATOP so the colour covers only the
 * image's opaque pixels.
 */
package com.pelrevel.phone.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pelrevel.phone.R;

public class IconImageView extends ImageView {
    private static final String TAG = IconImageView.class.getCanonicalName();

    protected int iconColorInt;

    public IconImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setAttributes(attrs);
    }

    private void setAttributes(AttributeSet attrs) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.IconImageView);

        // The filter is applied only when the attribute is present; otherwise there is no filter
        // and iconColorInt stays 0.
        if (a.hasValue(0)) {
            iconColorInt = a.getInteger(0, -1);
            setColorFilter(iconColorInt);
        }
        a.recycle();
    }

    public void setColor(int sensorIconColorInt) {
        setColorFilter(sensorIconColorInt, PorterDuff.Mode.SRC_ATOP);
    }
}
