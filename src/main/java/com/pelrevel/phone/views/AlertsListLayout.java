/*
 * Lays out a list above a single row of three buttons, all created in code. init creates, adds and
 * styles the children in that order, and the two blue buttons start out GONE. onMeasure fills the
 * size it is given, sizes the buttons and gives the list the height that is left. onLayout then
 * puts the list at the top and the row 20 px beneath it, using the width that onMeasure stored, so
 * it depends on measuring having run first. The getters hand the children to callers for filling
 * and click handling.
 */
package com.pelrevel.phone.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.pelrevel.phone.R;
import com.pelrevel.phone.utils.DisplayUtils;

public class AlertsListLayout extends ViewGroup {

	ListView detailsList;
	Button greyButton;
	Button occursButton;
	Button doesNotOccurButton;
	
	/**
	 * Width and height from the last measure; onLayout reads width to place the buttons.
	 */
	int width = 0;
	int height = 0;
	
	public AlertsListLayout(Context context) {
		super(context);
		init();
	}
	
	public AlertsListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public AlertsListLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	/**
	 * addViews and setupViews both use the children that createViews makes, so it must run first.
	 */
	private void init() {
		createViews();
		addViews();
		setupViews();
	}
	
	private void setupViews() {
		int buttonPadding = DisplayUtils.convertDpToPx(10);
			
		greyButton.setTextAppearance(getContext(), R.style.DTVButton_Gray);
		greyButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
		greyButton.setBackgroundResource(R.drawable.background_button);
		greyButton.setTextColor(getResources().getColorStateList(R.color.text_color_grey));
		greyButton.setGravity(Gravity.CENTER);
		// This later call replaces the dp-based padding set above, in raw pixels.
		greyButton.setPadding(20, 10, 20, 10);
		
		occursButton.setTextAppearance(getContext(), R.style.DTVButton_Blue);
		doesNotOccurButton.setTextAppearance(getContext(), R.style.DTVButton_Blue);
		
		occursButton.setVisibility(View.GONE);
		doesNotOccurButton.setVisibility(View.GONE);
		
		occursButton.setText("Occurs");
		doesNotOccurButton.setText("Does not Occur");
		
		occursButton.setBackgroundResource(R.drawable.blue_btn_selector);
		doesNotOccurButton.setBackgroundResource(R.drawable.blue_btn_selector);
		
		occursButton.setTextColor(Color.WHITE);
		doesNotOccurButton.setTextColor(Color.WHITE);
		
		occursButton.setPadding(5, 10, 5, 10);
		doesNotOccurButton.setPadding(20, 10, 20, 10);
	}

	private void addViews() {
		addView(detailsList);
		addView(greyButton);
		addView(occursButton);
		addView(doesNotOccurButton);
	}

	private void createViews() {
		detailsList = new ListView(getContext());
		
		greyButton = new DTVButton(getContext());
		occursButton = new DTVButton(getContext());
		doesNotOccurButton = new DTVButton(getContext());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		width = MeasureSpec.getSize(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);
		
		setMeasuredDimension(width, height);
		
		int nsSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int exactSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		
		greyButton.measure(nsSpec, nsSpec);
		doesNotOccurButton.measure(nsSpec, nsSpec);
		
		// Only doesNotOccurButton sets the row height, and occursButton is forced to its exact
		// width and height so that the two match.
		int maxButtonHeight = doesNotOccurButton.getMeasuredHeight();
		
		int buttonWidthSpec = MeasureSpec.makeMeasureSpec(doesNotOccurButton.getMeasuredWidth(), MeasureSpec.EXACTLY);
		int buttonHeightSpec = MeasureSpec.makeMeasureSpec(maxButtonHeight, MeasureSpec.EXACTLY);
	
		occursButton.measure(buttonWidthSpec, buttonHeightSpec); 
		
		// Example: height 1000 and a button 80 high give 1000 - 80 - 50 - 20 = 850 px at most for
		// the list; with all three buttons GONE it gets 980.
		int listHeight = height;
		
		if (occursButton.getVisibility() == View.GONE & greyButton.getVisibility() == View.GONE & doesNotOccurButton.getVisibility() == View.GONE)
		{
			listHeight -= 20;
		}
		else
		{
			listHeight -= maxButtonHeight ;
			listHeight -= height/20;
			listHeight -= 20;
		}
		
		// AT_MOST lets a short list take less than this, and that moves the button row up too,
		// since onLayout places the row from the list's measured height.
		int listHeightSpec = MeasureSpec.makeMeasureSpec(listHeight, MeasureSpec.AT_MOST);
		
		detailsList.measure(exactSpec, listHeightSpec); 
		
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int tStart = 0;
		
		detailsList.layout(0, tStart, detailsList.getMeasuredWidth(), tStart + detailsList.getMeasuredHeight());
		
		tStart += detailsList.getMeasuredHeight() + 20;
		
		// Example: width 720 puts the grey button at x 36; with both blue buttons 200 wide they
		// start at 720 - 20 - 400 = 300 and end at 700, 20 px from the right edge.
		int lStart = width / 20;
		
		greyButton.layout(lStart, tStart, lStart + greyButton.getMeasuredWidth(), tStart + greyButton.getMeasuredHeight());
		
		lStart = width - 20 - doesNotOccurButton.getMeasuredWidth() - occursButton.getMeasuredWidth();
		
		occursButton.layout(lStart, tStart, lStart + occursButton.getMeasuredWidth(), tStart + occursButton.getMeasuredHeight());
		
		lStart += occursButton.getMeasuredWidth();
		
		doesNotOccurButton.layout(lStart, tStart, lStart + doesNotOccurButton.getMeasuredWidth(), tStart + doesNotOccurButton.getMeasuredHeight());
	}

	public ListView getDetailsList() {
		return detailsList;
	}

	public Button getGreyButton() {
		return greyButton;
	}

	public Button getOccursButton() {
		return occursButton;
	}

	public Button getDoesNotOccurButton() {
		return doesNotOccurButton;
	}
	
}
