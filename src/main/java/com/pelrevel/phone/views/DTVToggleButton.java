/*
 * Toggle button that sets its typeface at construction, using a font name from the XML tag or the
 * themed style, or FontManager's default font when neither sets one.
 */
package com.pelrevel.phone.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.pelrevel.phone.R;
import com.pelrevel.phone.utils.FontManager;

public class DTVToggleButton extends ToggleButton {

    public DTVToggleButton(Context context) {
        // Calls the superclass directly, so a button created this way gets no font lookup and no
        // dtvButtonStyle default.
        super(context, null);
    }

    public DTVToggleButton(Context context, AttributeSet attrs) {
        // dtvButtonStyle is the default style attribute, and it can also supply the font name.
        this(context, attrs, R.attr.dtvButtonStyle);
    }

    public DTVToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Index 0 of the FontView styleable is the font name; defStyle lets a themed style provide
        // it when the tag does not.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FontView, defStyle, 0);
        String customFont = a.getString(0);
        a.recycle();

        if (customFont != null) {
            Typeface typeFace = FontManager.getTypeface(getContext(), customFont);
            setTypeface(typeFace);
        } else {
            Typeface defaultFont = FontManager.getDefaultFont(context);
            setTypeface(defaultFont);
        }
    }

}
