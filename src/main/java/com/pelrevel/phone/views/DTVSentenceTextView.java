/*
 * Lays out a sentence as a wrapping flow of one-word child text views, where registered phrases
 * become link-colored, clickable and optionally underlined words. setText stores the sentence and
 * drops every registered phrase, and setClickListener appends a phrase with its listener; both
 * rebuild the children through updateTextViews. onMeasure counts wrapped rows and finds the
 * tallest child, and onLayout places the children using the width and rowHeight fields that
 * measuring leaves behind. setText has to run before setClickListener, because rebuilding reads
 * the stored sentence.
 */
package com.pelrevel.phone.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.ViewGroup;

import com.pelrevel.phone.R;

import java.util.ArrayList;

public class DTVSentenceTextView extends ViewGroup {

    private static final String TAG = DTVSentenceTextView.class.getCanonicalName();

    protected String originalString;
    protected ArrayList<DTVTextView> textViews;
    /**
     * Phrase and listener pairs in registration order; each phrase is searched only in the text
     * left after the previous match, so phrases must be registered in the order they appear in the
     * sentence.
     */
    protected ArrayList<Pair<String, OnClickListener>> listenerMap;
    protected int width = 0;
    protected int height = 0;
    /**
     * Height of the tallest child seen so far; it is never reset, so it can only grow across
     * measure passes.
     */
    protected int rowHeight = 0;

    /**
     * Kept so that every child word view is built with the same XML attributes and style as this
     * view.
     */
    protected AttributeSet attrs;
    protected int defStyle = 0;

    /*
     * XML Attributes
     */
    protected int linkColorInt, nonLinkColorInt;
    protected boolean underlineLinks, singleLineCenter;

    public DTVSentenceTextView(Context context) {
        super(context);
        init();
    }

    public DTVSentenceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttributes(attrs);
        init();
    }

    public DTVSentenceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setAttributes(attrs);
        this.defStyle = defStyle;
        init();
    }

    /**
     * Styleable indices 0 to 3 hold the link color, non-link color, underline flag and single-line
     * flag; the colors fall back to resource colors and the flags to false. The one-argument
     * constructor skips this step, leaving both colors at 0.
     */
    private void setAttributes(AttributeSet attrs) {
        this.attrs = attrs;
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DTVSentenceTextView, 0, 0);
        setLinkColorInt(a.getInteger(0, getResources().getColor(R.color.ls_lighter_blue)));
        setNonLinkColorInt(a.getInteger(1, getResources().getColor(R.color.ls_grey)));
        setUnderlineLinks(a.getBoolean(2, false));
        setSingleLineCenter(a.getBoolean(3, false));
        a.recycle();
    }

    private void init() {
        textViews = new ArrayList<DTVTextView>();
        listenerMap = new ArrayList<Pair<String, OnClickListener>>();
        setClipChildren(false);
    }

    public void setText(String string) {
        this.originalString = string;
        this.listenerMap.clear();
        updateTextViews();
    }

    public String getText() {
        return originalString;
    }

    /**
     * Each word gets its own view with a trailing space. For "Read the terms of use now" with the
     * phrase "terms of use", "Read " and "the " are plain, "terms ", "of " and "use " get the
     * listener, and the remaining " now" loses its leading space and becomes "now ".
     */
    private void updateTextViews() {
        removeAllViews();
        textViews.clear();

        String tempString = originalString;
        int i, j;
        for (j = 0; j < listenerMap.size(); j++) {
            String s = listenerMap.get(j).first;
            // A phrase not found in the remaining text is skipped, so its listener is never
            // attached.
            if (tempString.indexOf(s) != -1) {
                // split drops trailing empty strings, but an empty prefix (the phrase starts the
                // remaining text) yields one empty string and so a view holding only a space.
                String[] split = tempString.substring(0, tempString.indexOf(s)).split(" ");

                for (i = 0; i < split.length; i++) {
                    addTextView(split[i] + " ");
                }

                tempString = tempString.substring(tempString.indexOf(s));

                split = tempString.substring(0, s.length()).split(" ");

                for (i = 0; i < split.length; i++) {
                    addTextView(split[i] + " ", listenerMap.get(j).second);
                }

                tempString = tempString.substring(s.length());
                // Drops the one space after the phrase so the next split does not begin with an
                // empty word.
                if (tempString.startsWith(" ")) {
                    tempString = tempString.substring(1);
                }
            }
        }

        String[] split = tempString.split(" ");

        for (i = 0; i < split.length; i++) {
            addTextView(split[i] + " ");
        }

        requestLayout();
    }

    private DTVTextView addTextView(String text) {
        DTVTextView tv = new DTVTextView(getContext(), attrs, defStyle);
        tv.setText(text);
        tv.setTextColor(getNonLinkColorInt());
        this.textViews.add(tv);
        addView(tv);
        return tv;
    }

    /**
     * Builds a plain word view first, then replaces its color with the link color and makes it
     * clickable.
     */
    private void addTextView(String text, OnClickListener listener) {
        DTVTextView tv = addTextView(text);
        tv.setTextColor(getLinkColorInt());
        if (isUnderlineLinks()) {
            tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        tv.setClickable(true);
        tv.setOnClickListener(listener);
    }

    /**
     * Each call re-splits the whole sentence and recreates every child view.
     */
    public void setClickListener(String string, OnClickListener listener) {
        this.listenerMap.add(new Pair<String, OnClickListener>(string, listener));
        updateTextViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rowCount = 1;
        int lstart = 0, rowWidth = 0;

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        this.width = widthSize;
        this.height = heightSize;

        // Children are measured without limits so each one reports its natural single-line width.
        int freespec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        for (DTVTextView child : textViews) {
            child.measure(freespec, freespec);
            rowWidth += child.getMeasuredWidth();

            rowHeight = child.getMeasuredHeight() > rowHeight ? child.getMeasuredHeight() : rowHeight;
            lstart += child.getMeasuredWidth();

            // When the running row width passes the available width, the current word starts a new
            // row. With width 300 and words 120, 120 and 100, the third makes 340, so rowCount
            // becomes 2 and the new row starts at 100.
            if (lstart > width) {
                rowCount += 1;
                lstart = child.getMeasuredWidth();
            }
        }

        // A sentence that fits on one row shrinks the view to the summed word width instead of the
        // offered width.
        if (isSingleLineCenter() && rowCount == 1) {
            width = rowWidth;
        }
        // The height reserves rowCount + 1 rows: two rows of 40 pixels give 120 plus padding.
        setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(), (rowCount + 1) * rowHeight + getPaddingBottom() + getPaddingTop());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int lStart = getPaddingLeft();
        int tStart = getPaddingTop();

        for (DTVTextView child : this.textViews) {
            int space = child.getMeasuredWidth() + lStart;
            // Uses the same wrap test as onMeasure, but here lStart already includes the left
            // padding, while the measuring count starts from zero.
            if (space > width) {
                lStart = getPaddingLeft();
                tStart += rowHeight;
            }
            child.layout(lStart, tStart, lStart + child.getMeasuredWidth(), tStart + child.getMeasuredHeight());
            lStart += child.getMeasuredWidth();
        }
    }

    public int getLinkColorInt() {
        return linkColorInt;
    }

    public void setLinkColorInt(int linkColorInt) {
        this.linkColorInt = linkColorInt;
    }

    public boolean isUnderlineLinks() {
        return underlineLinks;
    }

    public void setUnderlineLinks(boolean underlineLinks) {
        this.underlineLinks = underlineLinks;
    }

    public int getNonLinkColorInt() {
        return nonLinkColorInt;
    }

    public void setNonLinkColorInt(int nonLinkColorInt) {
        this.nonLinkColorInt = nonLinkColorInt;
    }

    public boolean isSingleLineCenter() {
        return singleLineCenter;
    }

    public void setSingleLineCenter(boolean singleLineCenter) {
        this.singleLineCenter = singleLineCenter;
    }
}
