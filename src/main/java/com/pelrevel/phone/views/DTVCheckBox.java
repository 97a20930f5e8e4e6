/*
 * Both shorter constructors lead to the three-argument one, which reads the font name at index 0
 * of FontView, resolved against the given default style, and sets the typeface.
 */
package com.pelrevel.phone.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.pelrevel.phone.R;
import com.pelrevel.phone.utils.FontManager;

/**
 * CheckBox that uses the font from its attributes, or the default font otherwise
 */
public class DTVCheckBox extends CheckBox {

    public DTVCheckBox(Context context) {
        // Unlike the two-argument constructor, this passes the platform checkbox style, not
        // R.attr.dtvCheckBoxStyle, as the default, so a box made in code takes no font from a
        // dtvCheckBoxStyle theme entry.
        this(context, null, android.R.attr.checkboxStyle);
    }

    public DTVCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.dtvCheckBoxStyle);
    }

    public DTVCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FontView, defStyle, 0);
        String customFont = a.getString(0);
        a.recycle();

        if (customFont != null) {
            setTypeface(FontManager.getTypeface(getContext(), customFont));
        } else {
            setTypeface(FontManager.getDefaultFont(context));
        }
    }
}
