/*
 * Pager card whose grid has a footer below it. createContentLayout builds the base content,
 * inflates a footer layout, checks that each required view is present, keeps the footer's binding
 * and moves only the footer view into the card's root layout. rebuildGrids shows the footer only
 * when the data does not fit in a single row of the column count.
 */
package com.pelrevel.android.pelrevel.cards.absviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.databinding.ViewPagerGridWithFooterBinding;
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager;
import com.pelrevel.android.pelrevel.views.AutoSizedPaginationView;
import com.pelrevel.android.pelrevel.views.CardFooterTextView;
import com.pelrevel.android.pelrevel.views.ContentWrapViewPager;
import com.pelrevel.phone.R;

import app.listeners.ClickDispatcher;

/**
 * <p>
 * This sheet contains a device grid with footer.
 * </p>
 */
public abstract class CardPagerWithFooterView extends CardPagerView {
    public static final int INITIAL_PAGE = 0;
    /**
     * Null until createContentLayout succeeds; rebuildGrids reads it.
     */
    public ViewPagerGridWithFooterBinding footerBinding;

    public CardPagerWithFooterView(Context context) {
        super(context);
    }

    public CardPagerWithFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardPagerWithFooterView(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final int getColumnCount() {
        // 4 columns on large screens, 3 otherwise; rebuildGrids also uses this to decide whether
        // the footer is shown.
        return ApplicationStateManager.sharedInstance.largeScreen ? 4 : 3;
    }

    @Override
    public final LinearLayout createContentLayout(FrameLayout paneView) {
        // The base layout is built first, so the footer is added after it in the root and appears
        // below the grid.
        super.createContentLayout(paneView);

        // Only its footer is shown: once all required views are bound, it moves under the grid.
        View v = this.getLayoutInflater().inflate(R.layout.view_pager_grid_with_footer, paneView, false);
        // Bind the inflated layout, reporting the first required view that is missing
        int missingId = R.id.cardFooterView;
        CardFooterTextView footerView = (CardFooterTextView) ViewBindings.findChildViewById(v, R.id.cardFooterView);
        if (footerView != null) {
            missingId = R.id.headerViewHolder;
            if ((LinearLayout) ViewBindings.findChildViewById(v, R.id.headerViewHolder) != null) {
                missingId = R.id.pageIndicatorView;
                if ((AutoSizedPaginationView) ViewBindings.findChildViewById(v, R.id.pageIndicatorView) != null) {
                    missingId = R.id.paginationViewBorder;
                    if (ViewBindings.findChildViewById(v, R.id.paginationViewBorder) != null) {
                        missingId = R.id.viewPager;
                        if ((ContentWrapViewPager) ViewBindings.findChildViewById(v, R.id.viewPager) != null) {
                            // The binding is created before the footer is detached from the
                            // inflated layout.
                            footerBinding = new ViewPagerGridWithFooterBinding((LinearLayout) v, footerView);
                            ((LinearLayout) v).removeView(footerView);
                            getBinding().getRoot().addView(footerView);
                            // Footer clicks go through a ClickDispatcher that targets this view.
                            footerView.setOnClickListener(new ClickDispatcher(this, 10));
                            return getBinding().getRoot();
                        }
                    }
                }
            }
        }
        // missingId holds the first required view that was not found. Example: if
        // pageIndicatorView is absent, the exception names that view.
        String resourceName = v.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void rebuildGrids() {
        // The base rebuild runs first; the footer's visibility is then set from dataList.
        super.rebuildGrids();

        // Footer hidden when all items fit in one row. Example: 3 items in 3 columns hide it,
        // while 4 show it. footerBinding must already be set by createContentLayout.
        if (dataList.size() <= getColumnCount()) {
            footerBinding.footerView.setVisibility(View.GONE);
        } else {
            footerBinding.footerView.setVisibility(View.VISIBLE);
        }
    }
}
