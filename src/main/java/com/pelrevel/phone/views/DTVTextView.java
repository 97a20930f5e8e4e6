/*
 * Text view that sets its typeface at construction, using a font name from the XML tag or the
 * themed style, or FontManager's default font when neither sets one.
 */
package com.pelrevel.phone.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelrevel.phone.R;
import com.pelrevel.phone.utils.FontManager;

public class DTVTextView extends TextView {

    public DTVTextView(Context context) {
        this(context, null);
    }

    public DTVTextView(Context context, AttributeSet attrs) {
        // dtvTextViewStyle is the default style attribute, so a theme can supply the font for
        // views that do not name one.
        this(context, attrs, R.attr.dtvTextViewStyle);
    }

    public DTVTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Passing defStyle lets the font name come from the themed style when the tag has none;
        // index 0 is that name.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FontView, defStyle, 0);
        String customFont = a.getString(0);
        a.recycle();

        // null means neither the tag nor the style set a font.
        if (customFont != null) {
            Typeface typeFace = FontManager.getTypeface(getContext(), customFont);
            setTypeface(typeFace);
        } else {
            Typeface defaultFont = FontManager.getDefaultFont(context);
            setTypeface(defaultFont);
        }
    }

}
