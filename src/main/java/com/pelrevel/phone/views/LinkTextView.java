package com.pelrevel.phone.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.pelrevel.phone.R;

/**
 * Creates an underlined text view to mimic hyperlinks
 */
public class LinkTextView extends DTVTextView {
    /**
     * Each constructor runs setupView after the superclass has applied its attributes, so the link
     * colour and background override any given in XML.
     */
    public LinkTextView(final Context context) {
        super(context);
        setupView();
    }

    public LinkTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    public LinkTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        setupView();
    }

    /**
     * ORs the underline into the existing paint flags, so flags already set, such as
     * strike-through, are kept.
     */
    private void setupView() {
        setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        setTextColor(getResources().getColor(R.color.link_foreground));
        setBackgroundResource(R.drawable.link_background);
    }
}
