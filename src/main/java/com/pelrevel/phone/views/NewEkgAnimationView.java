/*
 * Draws an animated heartbeat trace. An endless linear animator drives phase, and each setPhase
 * call redraws a circle that sweeps left to right along a precomputed path. createPath rebuilds
 * that path from the sorted blip x positions whenever the size, the mode or the blip list changes,
 * and blipXYArray keeps the same vertices so findCircleHeight can place the circle on the line. On
 * every animation repeat the blip list is reset to the mode's fixed beats, plus any blip requested
 * while the circle was off the view. Two masks hide the line ahead of the circle and fade it out
 * behind, and a centered child text view shows messages or a countdown.
 */
package com.pelrevel.phone.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.pelrevel.phone.R;
import com.pelrevel.phone.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class NewEkgAnimationView extends ViewGroup
{
    protected DTVTextView messageText;
    /**
     * The mode picks the trace color, and every mode except MODE_FLATLINE also adds fixed beats on
     * each loop.
     */
    public enum EkgMode
    {
        MODE_FLATLINE,
        MODE_HEARTBEAT_YELLOW,
        MODE_HEARTBEAT_GREEN,
        MODE_HEARTBEAT_BLUE
    }

    Path currentPath;
    int grayColor;
    int greenColor;
    int yellowColor;
    int blueColor;
    int bgColor;
    int currentColor;
    /**
     * Sweep position as a fraction of width. The animator runs it from -0.25 to 1.25, so a value
     * outside 0..1 means the circle is off the view.
     */
    float phase;

    Paint mPaint;
    Paint mCirclePaint;
    Paint gradientPaint;
    Paint overlayPaint;
    int width;
    int height;

    private ObjectAnimator anim;
    /**
     * Values are pixel x positions, not fractions of width, and createPath sorts them in place.
     */
    ArrayList<Float> blips; // array to store the locations of each heart beat blip
    /**
     * createPath fills this in drawing order, one entry per path vertex, and findCircleHeight
     * reads it to interpolate the circle's y.
     */
    ArrayList<Pair<Float, Float>> blipXYArray; // x and y values for lines that make up the heartbeat line 

    /**
     * Cleared on the next repeat, which turns the deferred blip into a beat at x = 0.
     */
    boolean pendingBlip; // True if there is a blip pending on next loop.
    private EkgMode currentMode = EkgMode.MODE_FLATLINE;

    /**
     * These hold the last values passed to the setters, so an unchanged value skips a setText or
     * setTextColor call.
     */
    int lastSeconds = -1;
    int lastTextColor = -1;

    public NewEkgAnimationView(Context context)
    {
        super(context);
        width = 0;
        height = 0;
        currentPath = null;
        blips = new ArrayList<Float>();
        pendingBlip = false;

        phase = 0;

        init();
    }

    public NewEkgAnimationView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        width = 0;
        height = 0;
        currentPath = null;
        blips = new ArrayList<Float>();
        pendingBlip = false;
        init();
    }

    public NewEkgAnimationView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        width = 0;
        height = 0;
        currentPath = null;
        blips = new ArrayList<Float>();
        pendingBlip = false;
        init();
    }

    private void init()
    {
        // A ViewGroup skips onDraw by default, and clearing this flag lets the trace, masks and
        // circle draw.
        setWillNotDraw(false);

        blipXYArray = new ArrayList<Pair<Float, Float>>();

        // This is the only child: onMeasure sizes it and onLayout centers it.
        messageText = new DTVTextView(getContext());
        addView(messageText);

        grayColor = Color.argb(255, 128, 128, 128);
        greenColor = Color.argb(255, 179, 214, 61);
        yellowColor = Color.argb(255, 255, 255, 0);
        blueColor = Color.argb(255, 158, 215, 228);
        // It has the same RGB as the left mask's gradient, so both masks blend into one background
        // color.
        bgColor = Color.argb(255, 49, 48, 49);
        currentColor = grayColor;

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(3f);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(currentColor);

        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setStrokeWidth(2f);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setColor(currentColor);

        overlayPaint = new Paint();
        overlayPaint.setDither(true);
        overlayPaint.setColor(Color.BLUE);

        gradientPaint = new Paint();
        gradientPaint.setDither(true);
        gradientPaint.setAntiAlias(true);

        setBackgroundResource(R.drawable.background_top_panel);

        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }
    
    // switch the line and circle color to match the new mode
    public void setEkgMode(EkgMode newMode)
    {
        currentMode = newMode;
        switch (currentMode)
        {
            case MODE_FLATLINE:
                currentColor = grayColor;
                break;
            case MODE_HEARTBEAT_BLUE:
                currentColor = blueColor;
                break;
            case MODE_HEARTBEAT_GREEN:
                currentColor = greenColor;
                break;
            case MODE_HEARTBEAT_YELLOW:
                currentColor = yellowColor;
                break;
        }
        mCirclePaint.setColor(currentColor);
        mPaint.setColor(currentColor);

        // The blip list is not touched here; beats for the new mode are only added on the next
        // animation repeat.
        createPath();
    }

    public void blip()
    {
        // The check is strict, so a blip arriving when phase is exactly 0 or off the view is
        // deferred. Example: phase 0.4 on a 500 px view adds a beat at 200.
        if (phase > 0 && phase < 1.0f)
        {
            blips.add(phase*width);
            createPath();
        }
        else
            pendingBlip = true;
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // init the animation now
        setupAnimation();
    }

    // set up the infinite pulsing animation
    protected void setupAnimation()
    {
        // Any previous animator is cancelled first, so reattaching never leaves two animators
        // writing phase.
        if (anim != null)
        {
            anim.cancel();
            anim = null;
        }

        // "phase" is resolved by name to getPhase/setPhase, so renaming them breaks the animation.
        // Of each 10 s loop, about 6.7 s are spent crossing the view.
        anim = ObjectAnimator.ofFloat(this, "phase", -0.25f, 1.25f); // start before so that we can handle blips
        anim.setRepeatCount(ObjectAnimator.INFINITE);
        anim.setRepeatMode(ObjectAnimator.RESTART);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(10000);
        anim.start();
        anim.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {

            }

            @Override
            public void onAnimationEnd(Animator animation)
            {

            }

            @Override
            public void onAnimationCancel(Animator animation)
            {

            }

            // add blips if needed
            @Override
            public void onAnimationRepeat(Animator animation)
            {
                // anim is null after detach. In that case the animator that fired is cancelled
                // instead of rebuilding the beats.
                if (anim == null)
                    animation.cancel();
                else
                {
                    // Beats from the previous sweep are dropped, and each loop starts from a fresh
                    // list.
                    blips.clear();
                    if (pendingBlip == true)
                    {
                        blips.add(0.0f);
                        pendingBlip = false;
                    }

                    if (currentMode != EkgMode.MODE_FLATLINE)
                    {
                        // Non-flatline modes beat at a quarter and at three quarters of the width.
                        // The middle beat is added only when the message text is null or empty.
                        blips.add(width * 0.25f);
                        blips.add(width * 0.75f);
                        if (messageText.getText() == null || messageText.getText().equals(""))
                            blips.add(width * 0.5f);
                    }

                    createPath();
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        if (anim != null)
        {
            anim.cancel();
            anim = null;
        }
    }

    @Override
    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec)
    {
        // Both spec sizes are taken as they are, whatever the spec mode.
        setMeasuredDimension (
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));

        // The text is remeasured and the path rebuilt only when the size changes. Unit 0 is
        // pixels, so the text is a third of the height with integer division: a 100 px height
        // gives 33 px. The text is measured unconstrained, so it reports its natural size.
        if (MeasureSpec.getSize(widthMeasureSpec) != width || MeasureSpec.getSize(heightMeasureSpec) != height)
        {
            // Measure messageText
            messageText.setTextSize(0, MeasureSpec.getSize(heightMeasureSpec) / 3);
            int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            messageText.measure(spec, spec);

            // These are stored before createPath runs, because createPath reads width and height.
            width = MeasureSpec.getSize(widthMeasureSpec);
            height = MeasureSpec.getSize(heightMeasureSpec);
            createPath();
        }
    }

    // center the messagetext
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // Example: a 400×120 view with 200×40 text gives a left of 100 and a top of 40.
        int lStart = getMeasuredWidth()/2 - messageText.getMeasuredWidth()/2;
        int tStart = getMeasuredHeight()/2 - messageText.getMeasuredHeight()/2;
        messageText.layout(lStart, tStart, lStart+messageText.getMeasuredWidth(), tStart+messageText.getMeasuredHeight());
    }
    
    // Path creation used to draw heartbeat line
    private void createPath()
    {
        // The trace runs flat along centerY to the first blip, or to width when there are none.
        // Each blip then gets a five-segment spike and a flat run to the next blip, and the trace
        // ends flat at width. Example for 400×100: plainSectionWidth is 400/20 = 20, and a blip at
        // 100 gives the points (101.25,40), (106.25,90), (111.25,10), (116.25,60) and (117.5,50).
        Path path = new Path();

        float centerY = height/2.0f;
        // A ten-pixel inset keeps the spike peaks inside the view.
        float topY = 10;
        float bottomY = height-10;

        float firstBlip = width;
        float plainSectionWidth = width/20;

        // Sorting is needed because blip appends in arrival order and the repeat handler adds 0,
        // 0.25, 0.75 and then 0.5 of the width.
        Collections.sort(blips, new Comparator<Float>() {
            @Override
            public int compare(Float lhs, Float rhs) {
                return lhs < rhs ? -1 : 1;
            }
        });

        // The list is cleared so it holds only this path's vertices.
        blipXYArray.clear();

        if (blips.size() > 0)
            firstBlip = blips.get(0);

        path.moveTo(0, centerY);
        path.lineTo(firstBlip, centerY);
        // Every lineTo gets a matching entry, which keeps the list in step with the drawn path.
        blipXYArray.add(new Pair<Float, Float>((float)0, centerY));
        blipXYArray.add(new Pair<Float, Float>(firstBlip, centerY));

        for (int i = 0; i < blips.size(); i++)
        {
            float position = blips.get(i);

            // small lead-in before the spike
            position += plainSectionWidth/16;
            path.lineTo(position, centerY-centerY/5);
            blipXYArray.add(new Pair<Float, Float>(position, centerY - centerY / 5));

            position += plainSectionWidth / 4;
            path.lineTo(position, bottomY);
            blipXYArray.add(new Pair<Float, Float>(position, bottomY));

            position += plainSectionWidth / 4;
            path.lineTo(position, topY);
            blipXYArray.add(new Pair<Float, Float>(position, topY));

            position += plainSectionWidth / 4;
            path.lineTo(position, centerY+centerY/5);
            blipXYArray.add(new Pair<Float, Float>(position, centerY + centerY / 5));

            position += plainSectionWidth/16;
            path.lineTo(position, centerY);
            blipXYArray.add(new Pair<Float, Float>(position, centerY));

            // check and make sure that there are more squigs after this one
            if (blips.size() - 1 > i)
            {
                // This is the flat run to the next beat; the next iteration starts its spike from
                // there.
                path.lineTo(blips.get(i + 1), centerY);
                position = blips.get(i + 1);
                blipXYArray.add(new Pair<Float, Float>(position, centerY));
            }
        }

        path.lineTo(width, centerY);
        blipXYArray.add(new Pair<Float, Float>((float) width, centerY));

        // The path is assigned only once it is complete. Until the first build, currentPath is
        // null and onDraw skips the path and masks.
        currentPath = path;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // The order matters: the path is drawn first, then the masks over it, then the circle on
        // top so the masks never hide it.
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        
        // make sure the path is not null
        if (currentPath != null)
        {
            canvas.drawPath(currentPath, mPaint);
            drawLeftMask(canvas);
            drawRightMask(canvas);
        }

        drawCircle(canvas);

        canvas.restore();
        super.onDraw(canvas);
    }

    // draw the pulsing moving circle on the heartbeat line
    private void drawCircle(Canvas canvas)
    {
        // Alpha follows a triangle wave over phase with a period of 0.4. The 0..39 value ramps up
        // to about 255 over the first 20 and back down over the next 20. Example: phase 0.1 gives
        // 10 → 127, and phase 0.3 gives 30 → 255 - 127 = 128.
        int alpha = (int)(phase * 100) % 40;
        if (alpha >= 20)
            alpha = 255 - ((alpha - 20) * 255 / 20);
        else
            alpha = (alpha * 255 / 20);

        mCirclePaint.setAlpha(alpha);

        // The y value comes from the trace under the circle, and the radius is an eighth of the
        // height.
        canvas.drawCircle(phase * width, findCircleHeight(), height/8, mCirclePaint);
    }

    // fade out the line behind the moving circle
    private void drawLeftMask(Canvas canvas)
    {
        int startX = 0;
        // This is the circle's x, clamped at 0 so the mask is empty before the sweep enters the
        // view.
        int endX = (int) (phase * width);
        if (endX < 0)
            endX = 0;

        // The fade length is based on the screen width, not the view width.
        int fadeWidth = DisplayUtils.getScreenWidth(getContext()) / 10;

        // The gradient runs from opaque background at endX - fadeWidth to transparent at endX.
        // CLAMP keeps everything left of the fade fully opaque, so only about fadeWidth of trace
        // stays visible behind the circle.
        gradientPaint.setShader(
                new LinearGradient(endX - fadeWidth, 0, endX, 0,
                        new int[] {Color.argb(255, 49, 48, 49), Color.argb(0, 49, 48, 49)},
                        null, Shader.TileMode.CLAMP));

        int topPadding = 5;
        canvas.drawRect(startX, topPadding, endX, (height-topPadding), gradientPaint);
    }

    // mask right side of graph as heartbeat line moves across the view
    private void drawRightMask(Canvas canvas)
    {
        // Clamping to 0..width makes the mask cover the whole line before the sweep (phase < 0)
        // and none of it after (phase > 1).
        int startX = (int)(phase*width);
        if (startX > width)
            startX = width;
        else if (startX < 0)
            startX = 0;

        int endX = width;
        int topPadding = 5;
        // A solid background rectangle hides the trace that lies ahead of the circle.
        overlayPaint.setColor(bgColor);
        canvas.drawRect(startX, topPadding, endX, (height-topPadding), overlayPaint);
    }

    // getters and setters
    public float getPhase()
    {
        return phase;
    }

    public void setPhase(float phase)
    {
        // The animator calls this on every frame, and postInvalidate schedules the redraw from any
        // thread.
        this.phase = phase;
        postInvalidate();
    }

    // update the countdown timer and handle layout changes
    public void setCountdownTime(int seconds)
    {
        // The initial -1 means the first call with any other value always formats the string and
        // sets the text.
        if (lastSeconds != seconds)
        {
            lastSeconds = seconds;
            messageText.setText(getResources().getString(R.string.arm_countdown_text_dashboard, seconds));
        }
    }
    
    // set the heart message text and handle layout changes
    public void setEkgText(String text)
    {
        // A null argument clears the text. An empty text makes the next loop add the middle beat.
        if (text != null && !messageText.getText().equals(text))
            messageText.setText(text);
        else if (text == null && !messageText.getText().equals(""))
            messageText.setText("");
    }

    public void setEkgTextColor(int textColor)
    {
        if (lastTextColor != textColor)
        {
            lastTextColor = textColor;
            messageText.setTextColor(textColor);
        }
    }

    // try to compute where on the y axis the circle should be drawn at
    private float findCircleHeight()
    {
        // The method scans blipXYArray for the first segment whose x range contains the circle's
        // x, then interpolates y linearly. Example: for the segment (101.25,40)→(106.25,90), x
        // 103.75 gives a fraction of 0.5 and y 65. When no segment matches, as when the circle is
        // off the view, it returns 0.
        float currentXPosition = phase * width;
        float heightOfCircle = 0f;

        for (int i=0; i<blipXYArray.size()-1; i++)
        {
            // check if the phase is between any of these PairPoints
            if (blipXYArray.get(i).first <= currentXPosition && blipXYArray.get(i + 1).first >= currentXPosition)
            {
                // find the x and y relationships
                float percentFrom = (currentXPosition - blipXYArray.get(i).first) / (blipXYArray.get(i + 1).first - blipXYArray.get(i).first);
                heightOfCircle = blipXYArray.get(i).second + ((blipXYArray.get(i + 1).second - blipXYArray.get(i).second) * percentFrom);
                break;
            }
        }

        return heightOfCircle;
    }
}
