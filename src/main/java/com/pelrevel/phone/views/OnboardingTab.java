/*
 * Shows one onboarding step as a tab with an icon, a title and an instruction, inflated from a
 * layout into this frame. The attribute constructors first read the selected-state icon and both
 * texts. setupView then inflates the layout, fills the text views and starts the tab unchecked.
 * setTabState later swaps the background, the icon and the text colors to match the tab's state.
 */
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

@SuppressWarnings("unused")
public class OnboardingTab extends FrameLayout {

	public enum TabState {
		UNCHECKED,
		SELECTED,
		CHECKED
	}

	private ImageView iconView;
	private TextView instructionView;
	private TextView titleView;
	Drawable selectedDrawable;
	private String titleText;
	private String instructionText;

	public OnboardingTab(Context context) {
		super(context);
		setupView();
	}

	public OnboardingTab(Context context, AttributeSet attrs) {
        super(context, attrs);
		setupAttributes(context, attrs);
        setupView();
	}

	public OnboardingTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
		setupAttributes(context, attrs);
        setupView();
	}

	/**
	 * SELECTED shows the drawable from the attributes with gray text. UNCHECKED and CHECKED use
	 * the plain background, a mark image and light gray text. Every branch sets the icon
	 * background's alpha to 0, which hides it.
	 */
	public void setTabState(TabState tabState) {
		switch(tabState) {
			case SELECTED:
				setBackgroundResource(R.drawable.onboarding_tab_selected_background);
				iconView.setImageDrawable(selectedDrawable);
				iconView.getBackground().setAlpha(0);
				titleView.setTextColor(Color.GRAY);
				instructionView.setTextColor(Color.GRAY);
				break;
			case UNCHECKED:
				setBackgroundResource(R.drawable.onboarding_tab_background);
				iconView.setImageResource(R.drawable.onboarding_uncheck_mark);
				iconView.getBackground().setAlpha(0);
				titleView.setTextColor(Color.LTGRAY);
				instructionView.setTextColor(Color.LTGRAY);
				break;
			case CHECKED:
				setBackgroundResource(R.drawable.onboarding_tab_background);
				iconView.setImageResource(R.drawable.onboarding_check_mark);
				iconView.getBackground().setAlpha(0);
				titleView.setTextColor(Color.LTGRAY);
				instructionView.setTextColor(Color.LTGRAY);
				break;
		}
	}

	private void setupAttributes(Context context, AttributeSet attrs) {

		// The values are read by position 0, 1 and 2, not by named R.styleable constants, so they
		// depend on the attribute order in that styleable array.
		final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OnboardingTab);

		this.selectedDrawable = typedArray.getDrawable(0);
		this.titleText = typedArray.getString(1);
		this.instructionText = typedArray.getString(2);
		// The fields already hold the values read, so the array can be recycled here.
		typedArray.recycle();
	}

	private void setupView() {

		final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_onboarding_tab, this);

		titleView = (TextView) findViewById(R.id.title);

		if (titleView != null) {
			// The layout editor gets placeholder text. At runtime the attribute text is used, and
			// it is null with the one-argument constructor.
			if (isInEditMode())
				titleView.setText("Tab Title");
			else
				titleView.setText(this.titleText);
		}

		instructionView = (TextView) findViewById(R.id.instruction);

		if (instructionView != null) {
			if (isInEditMode())
				instructionView.setText("Instruction text.....");
			else
				instructionView.setText(this.instructionText);
		}

		iconView = (ImageView) findViewById(R.id.icon);

		// This must run after iconView and the text views are looked up, because setTabState uses
		// all three.
		setTabState(TabState.UNCHECKED);
	}

	public String getTitleText() {
		return this.titleText;
	}
}
