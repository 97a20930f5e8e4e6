/*
 * Draws a circular fuel gauge: a grey full ring with a coloured arc over it whose sweep is the
 * current fill percentage, plus a title and a description centred in the middle. Styled attributes
 * read at construction set the stroke width, the colour thresholds, the target level, the tank
 * capacity, the text styles and the animation duration. startGauge animates the current percentage
 * from 0 to target over capacity through setCurrentFuelLevelPercentage, which posts a redraw on
 * each step. onDraw then picks red, orange or green by comparing that percentage with the two
 * thresholds. The title shows the target level plus a suffix until setGaugeTitle is called, after
 * which setTargetFuelLevel leaves it alone.
 */
package com.pelrevel.phone.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.pelrevel.phone.R;

public class FuelGaugeView extends ViewGroup {
    private static final String TAG = FuelGaugeView.class.getCanonicalName();
    /* Arc Paint Members */
    int orangeStart, greenStart, targetFuelLevel, strokeWidth;
    /**
     * Divisor in getTargetFuelLevelPercentage; target and capacity share a unit, so only their
     * ratio matters.
     */
    int tankCapacity;
    /**
     * Vertical gap in pixels from the centre line: the title ends this far above it and the
     * description starts this far below it.
     */
    int textPadding;
    int animationDurationMillis;
    Paint redPaint = null, orangePaint = null, greenPaint = null, solidRingPaint = null;
    /* Dimension Members */
    int width = 0, height = 0;
    /**
     * Drives currentFuelLevelPercentage; it is replaced on each startGauge call and cancelled on
     * detach.
     */
    private ObjectAnimator arcAnimator;
    /**
     * Percentage that onDraw draws, written by the animator through the synchronized setter; it
     * starts at 0, so the level arc has zero sweep until startGauge runs.
     */
    int currentFuelLevelPercentage = 0;
    /* Text View Members */
    protected DTVTextView gaugeTitleTextView, gaugeDescriptionTextView;
    String titleTextSuffix, descriptionText;
    int titleTextSize, titleTextColor, descriptionTextSize, descriptionTextColor;
    /**
     * Set by setGaugeTitle; once it is true, setTargetFuelLevel no longer rewrites the title text.
     */
    boolean titleSpecificallySet = false;

    public FuelGaugeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setAttributes(attrs);
        setup();
    }

    public FuelGaugeView(Context context) {
        this(context, null);
    }

    public FuelGaugeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the FuelGauge styleable by position: 0 stroke width, 1 duration, 2 orange threshold, 3
     * green threshold, 4 target, 5 capacity, 6 text padding, 7 title suffix, 8 and 9 title size
     * and colour, 10 description text, 11 and 12 description size and colour. Absent numbers
     * become -1 and absent strings become null. It must run before setup, which reads these
     * fields.
     */
    private void setAttributes(AttributeSet attrs) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FuelGauge);

        strokeWidth = a.getDimensionPixelSize(0, -1);
        animationDurationMillis = a.getInteger(1, -1);
        orangeStart = a.getInteger(2, -1);
        greenStart = a.getInteger(3, -1);
        targetFuelLevel = a.getInteger(4, -1);
        tankCapacity = a.getInteger(5, -1);
        textPadding = a.getDimensionPixelSize(6, -1);
        titleTextSize = a.getDimensionPixelSize(8, -1);
        titleTextColor = a.getInteger(9, -1);
        titleTextSuffix = a.getString(7);
        descriptionText = a.getString(10);
        descriptionTextSize = a.getDimensionPixelSize(11, -1);
        descriptionTextColor = a.getInteger(12, -1);

        // Returns the TypedArray to its pool; no attribute may be read after this.
        a.recycle();
    }

    /**
     * Does all the initialization here - stroke width and color of the gauge paints,
     * the layer type and the title and description text views
     */
    private void setup() {
        Log.d(TAG, "init()");

        /* Initializing the gauge paint */
        redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // All four paints share the stroke width and the STROKE style, so the level arc lies
        // exactly over the grey ring and only the colour differs.
        redPaint.setStrokeWidth(strokeWidth);
        redPaint.setStyle(Paint.Style.STROKE);
        redPaint.setColor(getResources().getColor(R.color.sys_health_error));

        orangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        orangePaint.setStrokeWidth(strokeWidth);
        orangePaint.setStyle(Paint.Style.STROKE);
        orangePaint.setColor(getResources().getColor(R.color.sys_health_warning));

        greenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        greenPaint.setStrokeWidth(strokeWidth);
        greenPaint.setStyle(Paint.Style.STROKE);
        greenPaint.setColor(getResources().getColor(R.color.security_event_subtext));

        solidRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        solidRingPaint.setStrokeWidth(strokeWidth);
        solidRingPaint.setStyle(Paint.Style.STROKE);
        solidRingPaint.setColor(getResources().getColor(R.color.dtv_lighter_grey));

        setBackgroundResource(R.color.transparent);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        /* Initializing the Gauge level TextView */
        gaugeTitleTextView = new DTVTextView(getContext());
        // Sizes are raw pixels because they were read with getDimensionPixelSize. The title gets
        // no text here; setTargetFuelLevel or setGaugeTitle fills it.
        gaugeTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        gaugeTitleTextView.setTextColor(titleTextColor);
        gaugeTitleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        // Both text views are children of this ViewGroup, so onMeasure and onLayout must size and
        // place them.
        addView(gaugeTitleTextView);

        /* Initializing the Gauge description TextView */
        gaugeDescriptionTextView = new DTVTextView(getContext());
        gaugeDescriptionTextView.setText(descriptionText);
        gaugeDescriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, descriptionTextSize);
        gaugeDescriptionTextView.setTextColor(descriptionTextColor);
        gaugeDescriptionTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(gaugeDescriptionTextView);
    }

    /**
     * Takes the offered size whatever the spec mode, so the gauge fills whatever space the parent
     * offers. The children are measured UNSPECIFIED so that each reports its natural size, which
     * onLayout uses as is.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.d(TAG, "onMeasure()");

        width = MeasureSpec.getSize(widthMeasureSpec); // Width of this view
        height = MeasureSpec.getSize(heightMeasureSpec); // Height of this view

        setMeasuredDimension(width, height);

        gaugeTitleTextView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                                   MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        gaugeDescriptionTextView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                                         MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    /**
     * Centres both text views on width/2 and stacks them on the vertical centre, using the width
     * and height fields from onMeasure. For example, height 400, title height 50 and padding 10
     * place the title at 140 to 190 and start the description at 210. Half-widths use integer
     * division, so a text 101 pixels wide is laid out 100 pixels wide.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int levelTextWidth = gaugeTitleTextView.getMeasuredWidth();
        final int levelTextHeight = gaugeTitleTextView.getMeasuredHeight();

        final int descriptionTextWidth = gaugeDescriptionTextView.getMeasuredWidth();
        final int descriptionTextHeight = gaugeDescriptionTextView.getMeasuredHeight();

        // Arranging the TextViews
        final int leftLevelText = (width / 2) - (levelTextWidth / 2);
        final int rightLevelText = (width / 2) + (levelTextWidth / 2);
        final int topLevelText = (height / 2) - levelTextHeight - textPadding;
        final int bottomLevelText = (height / 2) - textPadding;
        gaugeTitleTextView.layout(leftLevelText, topLevelText, rightLevelText, bottomLevelText);

        final int leftDescText = (width / 2) - (descriptionTextWidth / 2);
        final int rightDescText = (width / 2) + (descriptionTextWidth / 2);
        final int topDescText = (height / 2) + textPadding;
        final int bottomDescText = (height / 2) + textPadding + descriptionTextHeight;
        gaugeDescriptionTextView.layout(leftDescText, topDescText, rightDescText, bottomDescText);
    }

    /**
     * Draws the solid background ring and the fuel level arc on top of it
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Log.d(TAG, "onDraw()");

        // The grey ring is drawn first as a full 100% sweep, so the coloured level arc painted
        // next sits on top of it.
        canvas.save();

        /* Rendering the solid ring */
        canvas.drawPath(renderPath(100), solidRingPaint);

        /* Rendering the fuel level */
        canvas.drawPath(renderPath(getCurrentFuelLevelPercentage()), getFuelPaint(getCurrentFuelLevelPercentage()));

        canvas.restore();

        super.onDraw(canvas);
    }

    /**
     * Builds an arc path starting at the top of the gauge and sweeping clockwise
     * in proportion to the given fuel level percentage
     */
    private Path renderPath(int fuelLevelPercentage) {
        Log.d(TAG, "createPath(currentFuelLevelPercentage:'" + fuelLevelPercentage + "')");

        /* A 2D path that defines the fuel level gauge */
        final Path fuelGaugePath = new Path();

        /* The restrained area for drawing the arc */
        final RectF boundingRectangle = new RectF(strokeWidth + getPaddingLeft(),
                                                  strokeWidth + getPaddingTop(),
                                                  width - strokeWidth - getPaddingRight(),
                                                  height - strokeWidth - getPaddingBottom());
        // The oval is inset by the full stroke width plus the padding on each side; because the
        // stroke is centred on the path, half a stroke of margin remains. The sweep uses integer
        // arithmetic: 75 gives 27000/100 = 270 degrees, and 33 gives 118 after truncation.
        fuelGaugePath.addArc(boundingRectangle, /* bounds of oval defining shape and size of arc */
                             -90, /* start angle is in the positive x axis in degrees. -90 is North */
                             fuelLevelPercentage * 360 / 100 /* 100% maps to a full 360° sweep */);

        return fuelGaugePath;
    }

    /**
     * Restarts the fill from 0 to the target percentage, cancelling any running animator first so
     * two never write the property at once. ObjectAnimator finds setCurrentFuelLevelPercentage by
     * the property name, so renaming that setter stops the animation. Call it after
     * setTargetFuelLevel, because the end value is read only here.
     */
    public void startGauge() {
        if (arcAnimator != null) {
            arcAnimator.cancel();
            arcAnimator = null;
        }

        arcAnimator = ObjectAnimator.ofInt(this,
                                           "currentFuelLevelPercentage", /* the property to animate */
                                           0, getTargetFuelLevelPercentage());
        arcAnimator.setRepeatCount(0);
        arcAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        arcAnimator.setDuration(animationDurationMillis);
        arcAnimator.setStartDelay(0);
        // The listener only logs; the level itself advances through the setter.
        arcAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.d(TAG, "onAnimationStart()");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.d(TAG, "onAnimationEnd()");
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.d(TAG, "onAnimationCancel()");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.d(TAG, "onAnimationRepeat()");
            }
        });
        arcAnimator.start();
    }

    /**
     * Truncated integer percentage: 12 of 16 gives 75 and 1 of 3 gives 33, while targets above
     * capacity give more than 100. With float division, a positive target over a capacity of 0
     * gives Infinity, which the cast turns into Integer.MAX_VALUE.
     */
    protected int getTargetFuelLevelPercentage() {
        return (int)(((float)targetFuelLevel / tankCapacity) * 100);
    }

    /**
     * Cancels the animator so it stops calling the setter and posting redraws once the view has
     * left the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (arcAnimator != null) {
            arcAnimator.cancel();
            arcAnimator = null;
        }
    }

    /**
     * Returns the paint matching the given fuel level percentage
     */
    public Paint getFuelPaint(int fuelLevelPercentage) {
        // Green is checked first: with orangeStart 25 and greenStart 50, 60 is green, 30 is orange
        // and 10 is red. A value exactly at a threshold takes that threshold's colour.
        return (fuelLevelPercentage >= greenStart) ? greenPaint : (fuelLevelPercentage >= orangeStart) ? orangePaint
                : redPaint;
    }

    /**
     * The getter and setter share this view's lock. The setter uses postInvalidate, so it may be
     * called from a thread other than the UI thread.
     */
    public synchronized int getCurrentFuelLevelPercentage() {
        return currentFuelLevelPercentage;
    }

    public synchronized void setCurrentFuelLevelPercentage(final int currentFuelLevelPercentage) {
        this.currentFuelLevelPercentage = currentFuelLevelPercentage;
        Log.d(TAG, "setCurrentFuelLevelPercentage(currentFuelLevelPercentage='" + getCurrentFuelLevelPercentage() +
                "')");
        postInvalidate();
    }

    /**
     * Appends the suffix when one is configured and pins the title, so later target updates do not
     * replace it.
     */
    public void setGaugeTitle(String title) {
        this.titleSpecificallySet = true;
        this.gaugeTitleTextView.setText(title + (titleTextSuffix != null ? titleTextSuffix : ""));
    }

    public int getTargetFuelLevel() {
        return targetFuelLevel;
    }

    /**
     * Returns this for chaining. Until setGaugeTitle is called, the title becomes the raw target
     * plus the suffix, so 12 with the suffix % shows 12%. The arc is not redrawn here; startGauge
     * must run to animate to the new level.
     */
    public FuelGaugeView setTargetFuelLevel(int targetFuelLevel) {
        this.targetFuelLevel = targetFuelLevel;
        if (!this.titleSpecificallySet) {
            this.gaugeTitleTextView.setText(Integer.toString(targetFuelLevel) + (titleTextSuffix != null ? titleTextSuffix : ""));
        }
        return this;
    }

    /**
     * Updates both the stored text and the view, so getDescriptionText matches what is shown.
     */
    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
        this.gaugeDescriptionTextView.setText(descriptionText);
    }

    public String getDescriptionText() {
        return this.descriptionText;
    }
}
