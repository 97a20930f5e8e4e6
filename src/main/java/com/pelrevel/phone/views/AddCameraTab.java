package com.pelrevel.phone.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrevel.phone.R;

/**
 * Layout which contains the tab UI for setting up the camera
 */
public class AddCameraTab extends FrameLayout {
    /**
     * Drawable corresponding to the selected drawable state
     */
    Drawable selectedDrawable;
    /**
     * String containing the title for the Tab
     */
    private String titleText;
    /**
     * Icon that displays whether the Tab/Step is checked or not
     */
    private ImageView iconView;
    /**
     * Tab title
     */
    private TextView titleView;

    /**
     * Set up the UI for the tab
     */
    public AddCameraTab(Context context, AttributeSet attrs) {
        // Attributes are read before setupView, because setupView shows titleText as the title.
        super(context, attrs);

        setupAttributes(context, attrs);
        setupView();
    }

    /**
     * Set up the UI for the tab
     */
    public AddCameraTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setupAttributes(context, attrs);
        setupView();
    }

    /**
     * Constructs an AddCameraTab
     * @param context the Context of the application
     */
    public AddCameraTab(Context context) {
        // setupAttributes is skipped here, so titleText and selectedDrawable stay null. The title
        // is therefore empty, and SELECTED shows no icon image.
        super(context);

        // Sets up the view for the tab.
        setupView();
    }

    /**
     * Sets the value that signifies the view state
     * @param tabState the tab state
     */
    public void setTabState(TabState tabState) {
        // Each state sets the background, the icon and the text colour together, so nothing
        // carries over from the previous state. iconView must exist, so this works only after
        // setupView.
        switch (tabState) {
            case UNCHECKED:
                setBackgroundResource(R.drawable.onboarding_tab_background);
                iconView.setImageResource(R.drawable.onboarding_uncheck_mark);
                iconView.getBackground().setAlpha(0);
                titleView.setTextColor(Color.LTGRAY);
                break;
            case SELECTED:
                setBackgroundResource(R.drawable.onboarding_tab_selected_background);
                iconView.setImageDrawable(selectedDrawable);
                iconView.getBackground().setAlpha(0);
                titleView.setTextColor(Color.GRAY);
                break;
            case CHECKED:
                setBackgroundResource(R.drawable.onboarding_tab_background);
                iconView.setImageResource(R.drawable.onboarding_check_mark);
                iconView.getBackground().setAlpha(0);
                titleView.setTextColor(Color.LTGRAY);
                break;
        }
    }

    /**
     * Sets up the look of the AddCameraTab with the given attributes.
     * @param context the context of the application.
     * @param attrs the attributes to use.
     */
    private void setupAttributes(Context context, AttributeSet attrs) {
        // Index 0 of OnboardingTab is the selected-state drawable and index 1 is the title. These
        // indices must follow the attribute order in the styleable.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OnboardingTab);
        selectedDrawable = a.getDrawable(0);
        titleText = a.getString(1);
        a.recycle();
    }

    /**
     * Sets up the UI for the tab.
     */
    private void setupView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_add_camera_tab, this);

        titleView = (TextView) findViewById(R.id.title);
        if (titleView != null) {
            // In edit mode a fixed placeholder replaces the attribute title.
            if (isInEditMode()) {
                titleView.setText("Tab Title");
            }
            else {
                titleView.setText(titleText);
            }
        }
        iconView = (ImageView) findViewById(R.id.icon);

        // Sets the state of the tab to the unchecked tab.
        setTabState(TabState.UNCHECKED);
    }

    /**
     * Gets the value to display as the title for the tab.
     * @return the title text.
     */
    public String getTitleText() {
        return this.titleText;
    }

    /**
     * Enum that corresponds to the possible states of an AddCameraTab view
     */
    public enum TabState {
        UNCHECKED,  // If this is not the current tab and the check mark is unselected
        SELECTED,   // If this is the current tab
        CHECKED     // If this not the current tab and the check mark is selected
    }
}
