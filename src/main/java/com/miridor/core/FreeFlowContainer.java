package com.miridor.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The view that holds the item views placed by a FreeFlowLayout.
 * 
 */
public class FreeFlowContainer extends FrameLayout {
	public FreeFlowContainer(Context context) {
		super(context);
	}

	public FreeFlowContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FreeFlowContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
