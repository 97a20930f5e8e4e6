/*
 * Builds and lays out a top bar as a custom ViewGroup: a home icon, a help icon, an EKG animation
 * view and a panic button, plus, when the application reports console mode, a wifi / battery /
 * time panel with text labels over a background image. init creates, configures and adds the
 * children. onMeasure then sizes them from the bar's height and width, and onLayout places them
 * left to right and stores divider x positions that dispatchDraw paints as gradient lines over the
 * children. Static fields keep the last time, battery, EKG mode and EKG message across instances,
 * so a new bar starts with the values a previous one last showed. Callers push new state through
 * setTime, setBatteryLevel, setWifiLevel, updateEkg and setPanicEnabled.
 */
package com.pelrevel.phone.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.activities.KnowledgeBaseActivity;
import com.pelrevel.phone.activities.WifiConnectActivity;

import java.util.ArrayList;

public class TopPanelView extends ViewGroup {

    /**
     * Mapped to signal drawables in setWifiLevel; NOT_CONNECTED falls to that switch's default
     * branch and shows the slashed icon.
     */
    public static enum WifiLevel {GOOD, OK, BAD, NOT_CONNECTED}

    /**
     * Static, so shared by every TopPanelView in the process; null means no time has been set yet,
     * and setupConsoleViews replays the time only when both hour and minutes are non-null.
     */
    private static Integer lastTimeHour = null;
    private static Integer lastTimeMinutes = null;
    /**
     * Written by setBatteryLevel and replayed by setupConsoleViews only when both the level and
     * the charging flag are non-null.
     */
    private static Integer lastBatteryLevel = null;
    private static Boolean lastBatteryCharging = null;

    /**
     * Replayed onto the new EKG view in init; the message and its color are replayed only as a
     * pair, and updateEkgText clears both together when given null text.
     */
    private static NewEkgAnimationView.EkgMode lastEkgMode = null;
    private static String lastMessageString = null;
    private static Integer lastMessageColor = null;

    /**
     * Pixel gap added after the two single-width icon columns, both when reserving width in
     * onMeasure and when placing the EKG's left edge in onLayout.
     */
    private final int TRI_PANEL_ITEM_PADDING = 10;

    private ImageView homeIcon;
    private ImageView helpIcon;
    private NewEkgAnimationView ekgAnimationView;
    private ImageView panicButton;

    private ImageView wifiPanel, batteryPanel;
    private DTVTextView timePanel;
    private DTVTextView wifiLabel, batteryPercent, timeLabel;
    private ImageView panelBackground;

    /**
     * Draws the divider lines; its vertical gradient shader is rebuilt in onSizeChanged because
     * init runs before the view has a height.
     */
    private Paint mPaint;
    private int greenColor;
    private int gradientStartColor, gradientEndColor;
    /**
     * X positions filled by onLayout and read by dispatchDraw: full-length dividers run the whole
     * bar height, partial ones only span the console background. Each layout pass clears and
     * refills them so old positions do not pile up.
     */
    private ArrayList<Integer> fullLengthDividers = new ArrayList<Integer>();
    private ArrayList<Integer> partialLengthDividers = new ArrayList<Integer>();

    /**
     * Read once from the application in init; decides whether the console children are configured,
     * added, measured and laid out.
     */
    private boolean console = true;

    public TopPanelView(Context context) {
        super(context);
        init();
    }

    public TopPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopPanelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        gradientStartColor = Color.argb(125, 88, 88, 88);
        gradientEndColor = Color.argb(125, 66, 66, 66);
        mPaint = new Paint();
        mPaint.setStrokeWidth(2);
        // getHeight() is still 0 here, so this gradient has no vertical extent until onSizeChanged
        // replaces it with one spanning the real height.
        mPaint.setShader(new LinearGradient(0, 0, 0, getHeight(), gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP));

        // Must be read before the setup and addViews calls below, which branch on it.
        console = PelreVelApplication.getInstance().isConsole();
        // Assigned before setupConsoleViews, which colors the clock text with it.
        greenColor = Color.argb(255, 179, 214, 61);

        // createViews must run first because every later step dereferences the child fields.
        createViews();
        setupStandardViews();
        if (console) {
            setupConsoleViews();
        }
        addViews();

        // Restores state left by a previous instance, if any; ekgAnimationView exists by now
        // because createViews ran above.
        if (lastEkgMode != null) {
            ekgAnimationView.setEkgMode(lastEkgMode);
        }

        if (lastMessageString != null && lastMessageColor != null) {
            ekgAnimationView.setEkgText(lastMessageString);
            ekgAnimationView.setEkgTextColor(lastMessageColor);
        }
    }

    private void createViews() {
        homeIcon = new ImageView(getContext());
        helpIcon = new ImageView(getContext());
        ekgAnimationView = new NewEkgAnimationView(getContext());
        panicButton = new ImageView(getContext());
        wifiPanel = new ImageView(getContext());
        batteryPanel = new ImageView(getContext());
        timePanel = new DTVTextView(getContext());
        wifiLabel = new DTVTextView(getContext());
        batteryPercent = new DTVTextView(getContext());
        timeLabel = new DTVTextView(getContext());
        panelBackground = new ImageView(getContext());
    }

    private void setupStandardViews() {
        homeIcon.setImageResource(R.drawable.house_icon);
        panicButton.setImageResource(R.drawable.panic_button);
        helpIcon.setImageResource(R.drawable.help_icon);
        helpIcon.setPadding(7, 7, 7, 7);
        helpIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), KnowledgeBaseActivity.class);
                getContext().startActivity(i);
            }
        });
    }

    private void setupConsoleViews() {
        panelBackground.setBackgroundResource(R.drawable.background_top_panel);
        wifiPanel.setImageResource(R.drawable.signal_high_green);
        batteryPanel.setImageResource(R.drawable.battery_charged);
        batteryPercent.setTextColor(Color.WHITE);
        wifiLabel.setTextColor(Color.WHITE);
        timeLabel.setTextColor(Color.WHITE);
        timePanel.setTextColor(greenColor);
        // Placeholder clock text shown until setTime runs, unless a stored time is replayed just
        // below.
        timePanel.setText("--:--");
        wifiLabel.setText("WIFI");
        // Replaying through the setters reuses their image and text logic; they also write the
        // same values back into the static fields.
        if (lastBatteryCharging != null && lastBatteryLevel != null) {
            setBatteryLevel(lastBatteryLevel, lastBatteryCharging);
        }
        if (lastTimeHour != null && lastTimeMinutes != null) {
            setTime(lastTimeHour, lastTimeMinutes);
        }

        // The wifi icon and its label both open WifiConnectActivity with force_update set;
        // FLAG_ACTIVITY_CLEAR_TOP means that if the activity is already in the task, the
        // activities above it are closed rather than another copy being stacked on top.
        wifiPanel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), WifiConnectActivity.class);
                i.putExtra("force_update", true);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getContext().startActivity(i);
            }
        });
        wifiLabel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), WifiConnectActivity.class);
                i.putExtra("force_update", true);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getContext().startActivity(i);
            }
        });
    }

    /**
     * Child order here is the drawing order, so the console background, added after the EKG, is
     * drawn above the earlier children and below the wifi, battery and time views added after it.
     */
    private void addViews() {
        addView(homeIcon);
        addView(helpIcon);
        addView(ekgAnimationView);
        addView(panicButton);

        if (console) {
            addView(panelBackground);
            addView(wifiPanel);
            addView(batteryPanel);
            addView(timePanel);
            addView(wifiLabel);
            addView(batteryPercent);
            addView(timeLabel);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes as they are, whatever the mode, so the bar fills whatever size its
        // parent offers.
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(parentWidth, parentHeight);

        // An UNSPECIFIED spec lets the panic button and the text views take their natural size.
        int wrapContent = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        // Uses the smaller of the current laid-out size (once laid out) and the size just measured.
        // Children are sized from that value, not straight from the spec.
        int measuredHeight = getHeight();
        if (measuredHeight == 0 || getMeasuredHeight() < measuredHeight)
            measuredHeight = getMeasuredHeight();

        int measuredWidth = getWidth();
        if (measuredWidth == 0 || getMeasuredWidth() < measuredWidth)
            measuredWidth = getMeasuredWidth();

        // Text sizes are a quarter of the height in pixels, with integer division: a 120 px bar
        // gives 30 px text.
        timePanel.setTextSize(TypedValue.COMPLEX_UNIT_PX, measuredHeight / 4);
        // Home and help are forced square at three quarters of the height, 90 x 90 for a 120 px
        // bar.
        int panelPanicSize = MeasureSpec.makeMeasureSpec(measuredHeight * 3 / 4, MeasureSpec.EXACTLY);
        homeIcon.measure(panelPanicSize, panelPanicSize);
        helpIcon.measure(panelPanicSize, panelPanicSize);
        panicButton.measure(wrapContent, wrapContent);

        if (console) {
            // Wifi and battery icons are squares a third of the height, 40 px for 120; their width
            // sets the console column width below.
            int iconHeight = MeasureSpec.makeMeasureSpec(measuredHeight / 3, MeasureSpec.EXACTLY);
            wifiPanel.measure(iconHeight, iconHeight);
            batteryPanel.measure(iconHeight, iconHeight);
            timePanel.measure(wrapContent, wrapContent);
            wifiLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, measuredHeight / 4);
            batteryPercent.setTextSize(TypedValue.COMPLEX_UNIT_PX, measuredHeight / 4);
            timeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, measuredHeight / 4);
            wifiLabel.measure(wrapContent, wrapContent);
            batteryPercent.measure(wrapContent, wrapContent);
            timeLabel.measure(wrapContent, wrapContent);
        }

        // Worked example for a 1280 x 120 bar with a 100 px panic button in console mode: single
        // columns are 135, triple columns 100, reserved space is 135*2 + 10 + 100*4 + 100 = 780,
        // so the EKG is 500 px wide and 120 - 24 = 96 px tall.
        int singlePanelWidth = (int) (homeIcon.getMeasuredWidth() * 1.5);
        // Without console mode the right-hand panel reserves nothing. Four triple columns are
        // reserved though the panel holds three, the rest covering the gaps that onLayout leaves
        // around the panic button.
        int triplePanelWidth = (console ? ((int) (wifiPanel.getMeasuredWidth() * 2.5)) : 0);
        int reservedSpace = (singlePanelWidth * 2 + TRI_PANEL_ITEM_PADDING) + (triplePanelWidth * 4) + (panicButton.getMeasuredWidth());
        int ekgSize = MeasureSpec.makeMeasureSpec(measuredWidth - (reservedSpace), MeasureSpec.EXACTLY);
        int ekgHeightPercentage = MeasureSpec.makeMeasureSpec(measuredHeight - (measuredHeight / 5), MeasureSpec.EXACTLY);
        ekgAnimationView.measure(ekgSize, ekgHeightPercentage);

        if (console) {
            // The background spans the three columns plus 20 px, 320 px in the example, and shares
            // the EKG's height.
            int mousePanelWidth = MeasureSpec.makeMeasureSpec(triplePanelWidth * 3 + 20, MeasureSpec.EXACTLY);
            panelBackground.measure(mousePanelWidth, ekgHeightPercentage);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Recomputed from measured sizes rather than passed on by onMeasure, so both methods must
        // keep the same formulas.
        int singlePanelWidth = (int) (homeIcon.getMeasuredWidth() * 1.5);
        // Not guarded by console: outside console mode wifiPanel is never added or measured, so
        // its measured width stays 0 and the panic button sits flush at the right edge.
        int triplePanelWidth = (int) (wifiPanel.getMeasuredWidth() * 2.5);

        // Each icon is centered in its single column: with 135 px columns and 90 px icons, home
        // starts at 22, help at 157 and the EKG at 280.
        int homeLeft = (singlePanelWidth - homeIcon.getMeasuredWidth()) / 2;
        int helpLeft = singlePanelWidth + (singlePanelWidth - helpIcon.getMeasuredWidth()) / 2;
        int ekgLeft = singlePanelWidth * 2 + TRI_PANEL_ITEM_PADDING;
        // Example: width 1280, panic 100, triple 65 gives panicLeft 1148. The button itself is
        // drawn a quarter column further right, at 1164.
        int panicLeft = (right - left) - panicButton.getMeasuredWidth() - triplePanelWidth / 2;
        int panicTop = (getMeasuredHeight() - panicButton.getMeasuredHeight()) / 2;
        // Shared top for home, help, EKG and console background, centering the EKG vertically:
        // (120 - 96) / 2 = 12. The taller home and help icons use the same top, so they are not
        // centered themselves.
        int y = (getMeasuredHeight() - ekgAnimationView.getMeasuredHeight()) / 2;

        fullLengthDividers.clear();
        // Dividers sit on the help column's edges, nudged inward by half of help's 7 px padding:
        // 138 and 267 in the example.
        fullLengthDividers.add(singlePanelWidth + helpIcon.getPaddingLeft() / 2);
        fullLengthDividers.add(singlePanelWidth * 2 - helpIcon.getPaddingRight() / 2);

        homeIcon.layout(homeLeft, y, homeLeft + homeIcon.getMeasuredWidth(), y + homeIcon.getMeasuredHeight());
        helpIcon.layout(helpLeft, y, helpLeft + helpIcon.getMeasuredWidth(), y + helpIcon.getMeasuredHeight());
        // The EKG is laid out 20 px narrower than it was measured.
        ekgAnimationView.layout(ekgLeft, y, ekgLeft + ekgAnimationView.getMeasuredWidth() - 20, y + ekgAnimationView.getMeasuredHeight());
        // The button is shifted a quarter of a triple column right of panicLeft, and panicTop
        // centers it vertically on the whole bar.
        panicButton.layout(panicLeft + (triplePanelWidth / 4), panicTop, panicLeft + (triplePanelWidth / 4) + panicButton.getMeasuredWidth(), panicTop + panicButton.getMeasuredHeight());

        if (console) {
            // Left edge of the wifi / battery / time panel, placed just before the panic button
            int x = panicLeft - (triplePanelWidth / 4) - (triplePanelWidth * 3);
            // In the example x = 1130 - 25 - 300 = 805, so the three columns span 805 to 1105 with
            // centers at 855, 955 and 1055, half a column before the panic button drawn at 1155.
            int marginLeftMod;

            // marginLeftMod nudges each icon column: wifi 5 px left, battery unchanged, time 5 px
            // right.
            marginLeftMod = -5;
            int wifiLeft = x + marginLeftMod + triplePanelWidth / 2 - wifiPanel.getMeasuredWidth() / 2;

            marginLeftMod = 0;
            int batteryLeft = (int) (marginLeftMod + x + triplePanelWidth * 1.5 - batteryPanel.getMeasuredWidth() / 2);

            marginLeftMod = 5;
            int timeLeft = (int) (marginLeftMod + x + triplePanelWidth * 2.5 - timePanel.getMeasuredWidth() / 2);

            // Icons have their bottoms on the vertical midline, with battery and time 2 px lower;
            // the labels below start at that midline.
            wifiPanel.layout(wifiLeft, (getMeasuredHeight() / 2) - wifiPanel.getMeasuredHeight(), wifiLeft + wifiPanel.getMeasuredWidth(), (getMeasuredHeight() / 2));
            batteryPanel.layout(batteryLeft, (getMeasuredHeight() / 2) - batteryPanel.getMeasuredHeight() + 2, batteryLeft + batteryPanel.getMeasuredWidth(), (getMeasuredHeight() / 2) + 2);
            timePanel.layout(timeLeft, (getMeasuredHeight() / 2) - timePanel.getMeasuredHeight() + 2, timeLeft + timePanel.getMeasuredWidth(), (getMeasuredHeight() / 2) + 2);

            // The labels use different nudges from the icons above them: wifi 5 px left, time
            // unchanged, battery 5 px right.
            marginLeftMod = -5;
            int wifiLabelLeft = marginLeftMod + x + triplePanelWidth / 2 - wifiLabel.getMeasuredWidth() / 2;

            marginLeftMod = 0;
            int timeLabelLeft = (int) (marginLeftMod + x + triplePanelWidth * 2.5 - timeLabel.getMeasuredWidth() / 2);

            marginLeftMod = 5;
            int batteryLabelLeft = (int) (marginLeftMod + x + triplePanelWidth * 1.5 - batteryPercent.getMeasuredWidth() / 2);

            wifiLabel.layout(wifiLabelLeft, (getMeasuredHeight() / 2), wifiLabelLeft + wifiLabel.getMeasuredWidth(), wifiLabel.getMeasuredHeight() + (getMeasuredHeight() / 2));
            timeLabel.layout(timeLabelLeft, (getMeasuredHeight() / 2), timeLabelLeft + timeLabel.getMeasuredWidth(), timeLabel.getMeasuredHeight() + (getMeasuredHeight() / 2));
            batteryPercent.layout(batteryLabelLeft, (getMeasuredHeight() / 2), batteryLabelLeft + batteryPercent.getMeasuredWidth(), batteryPercent.getMeasuredHeight() + (getMeasuredHeight() / 2));

            // The background starts 10 px left of x with the same top as the EKG, spanning 795 to
            // 1115 in the example.
            panelBackground.layout(x - 10, y, x + panelBackground.getMeasuredWidth() - 10, y + panelBackground.getMeasuredHeight());

            partialLengthDividers.clear();
            // Partial dividers fall between the columns, 5 px inside the outer ones: 900 and 1010
            // in the example. Outside console mode this list stays empty.
            partialLengthDividers.add(x + triplePanelWidth - 5);
            partialLengthDividers.add(x + triplePanelWidth * 2 + 5);
        }
    }

    /**
     * level must not be null, since switching on a null enum throws NullPointerException. Unlike
     * battery and time, the level is not kept in a static field, so a new bar shows the
     * high-signal icon that setupConsoleViews sets.
     */
    public void setWifiLevel(WifiLevel level) {
        switch (level) {
            case GOOD:
                currentWifiResource = R.drawable.signal_high_green;
                break;
            case OK:
                currentWifiResource = R.drawable.signal_mid_green;
                break;
            case BAD:
                currentWifiResource = R.drawable.signal_low_green;
                break;
            default:
                currentWifiResource = R.drawable.signal_slash_green;
                break;
        }
        // currentWifiResource stays 0 until this method first runs, even though setupConsoleViews
        // has already shown an icon.
        wifiPanel.setImageResource(currentWifiResource);
    }

    /**
     * While charging, the image is green at 40 and up, orange from 20 to 39 and red below 20.
     * While not charging, 80 and up keeps battery_charged, then one image per 20-point band down
     * to below_20; for example 65 shows battery_under_80.
     */
    public void setBatteryLevel(int batteryLevel, boolean isCharging) {
        lastBatteryLevel = batteryLevel;
        lastBatteryCharging = isCharging;
        int batteryImage = R.drawable.battery_charged;
        if (isCharging) {
            if (batteryLevel >= 40) {
                batteryImage = R.drawable.battery_charging_green;
            } else if (batteryLevel >= 20) {
                batteryImage = R.drawable.battery_charging_orange;
            } else {
                batteryImage = R.drawable.battery_charging_red;
            }
        } else {
            if (batteryLevel < 80 && batteryLevel >= 60) {
                batteryImage = R.drawable.battery_under_80;
            } else if (batteryLevel < 60 && batteryLevel >= 40) {
                batteryImage = R.drawable.battery_under_60;
            } else if (batteryLevel < 40 && batteryLevel >= 20) {
                batteryImage = R.drawable.battery_under_40;
            } else if (batteryLevel < 20) {
                batteryImage = R.drawable.battery_below_20;
            }
        }
        currentBatteryPercent = batteryLevel;
        currentBatteryResource = batteryImage;
        batteryPanel.setImageResource(batteryImage);
        // Shows the raw integer with a percent sign; the value is not clamped.
        batteryPercent.setText(String.valueOf(batteryLevel) + "%");
    }

    /**
     * Converts 24-hour input to 12-hour text: hour 0 gives 12 AM, 12 gives 12 PM, 13 gives 1 PM,
     * and minute 5 is padded to 05. Hours and minutes are not range-checked.
     */
    public void setTime(int hour, int minute) {
        lastTimeHour = hour;
        lastTimeMinutes = minute;
        String hourString;
        if (hour == 0) {
            hourString = "12";
        } else {
            hourString = Integer.toString((hour > 12) ? (hour - 12) : hour);
        }
        String minuteString;
        if (minute < 10) {
            minuteString = "0" + minute;
        } else {
            minuteString = Integer.toString(minute);
        }
        timePanel.setText(hourString + ":" + minuteString);
        if (hour >= 12) {
            timeLabel.setText("PM");
        } else {
            timeLabel.setText("AM");
        }
    }

    /**
     * Disabling swaps in the disabled image and removes the click listener.
     */
    public void setPanicEnabled(boolean enabled, OnClickListener listener) {
        if (enabled) {
            panicButton.setImageResource(R.drawable.panic_button);
            panicButton.setOnClickListener(listener);
        } else {
            panicButton.setImageResource(R.drawable.panic_button_disabled);
            panicButton.setOnClickListener(null);
        }
    }

    public void setHomeTouchListener(OnTouchListener listener) {
        homeIcon.setOnTouchListener(listener);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilt on each size change so the gradient runs from the lighter grey at the top to the
        // darker grey at the new bottom.
        mPaint.setShader(new LinearGradient(0, 0, 0, h, gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first so the divider lines are painted on top of them.
        super.dispatchDraw(canvas);
        canvas.save();
        for (Integer divider : fullLengthDividers) {
            canvas.drawLine(divider, 0, divider, getMeasuredHeight(), mPaint);
        }
        for (Integer partialDivider : partialLengthDividers) {
            // Partial dividers take their vertical extent from the background's current layout
            // bounds.
            canvas.drawLine(partialDivider, panelBackground.getTop(), partialDivider, panelBackground.getBottom(), mPaint);
        }
        canvas.restore();
    }

    public void setCountdownTime(int countdownTimer) {
        ekgAnimationView.setCountdownTime(countdownTimer);
    }

    /**
     * Stores the mode statically so the next bar restores it, then sets the text through
     * updateEkgText.
     */
    public void updateEkg(NewEkgAnimationView.EkgMode ekgMode, String messageText, int messageColor) {
        lastEkgMode = ekgMode;
        ekgAnimationView.setEkgMode(ekgMode);
        updateEkgText(messageText, messageColor);
    }

    public void updateEkgText(String messageText, int messageColor) {
        // Null text clears both stored message fields, so a later bar's init won't restore old
        // text.
        if (messageText == null) {
            lastMessageString = null;
            lastMessageColor = null;
            ekgAnimationView.setEkgText(null);
        } else {
            lastMessageString = messageText;
            lastMessageColor = messageColor;
            ekgAnimationView.setEkgText(messageText);
            ekgAnimationView.setEkgTextColor(messageColor);
        }
    }

    public NewEkgAnimationView getEkgAnimationView() {
        return ekgAnimationView;
    }

    public ImageView getHomeIcon() {
        return homeIcon;
    }

    public ImageView getHelpIcon() {
        return helpIcon;
    }

    public ImageView getWifiPanel() {
        return wifiPanel;
    }

    public ImageView getPanicButton() {
        return panicButton;
    }

    /**
     * Package-private copies of what setBatteryLevel and setWifiLevel last applied; 0 until those
     * methods run.
     */
    int currentBatteryPercent;
    int currentBatteryResource;
    int currentWifiResource;

    public int getCurrentBatteryPercent() {
        return currentBatteryPercent;
    }

    public int getCurrentBatteryResource() {
        return currentBatteryResource;
    }

    public int getCurrentWifiResource() {
        return currentWifiResource;
    }
}
