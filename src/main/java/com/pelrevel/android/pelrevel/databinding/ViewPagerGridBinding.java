package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;
import android.widget.LinearLayout;
import com.pelrevel.android.pelrevel.views.AutoSizedPaginationView;
import com.pelrevel.android.pelrevel.views.ContentWrapViewPager;

public final class ViewPagerGridBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerViewHolder;

  @NonNull
  public final AutoSizedPaginationView pageIndicatorView;

  @NonNull
  public final View paginationViewBorder;

  @NonNull
  public final ContentWrapViewPager viewPager;

  public ViewPagerGridBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerViewHolder, @NonNull AutoSizedPaginationView pageIndicatorView, @NonNull View paginationViewBorder, @NonNull ContentWrapViewPager viewPager) {
    this.rootView = rootView;
    this.headerViewHolder = headerViewHolder;
    this.pageIndicatorView = pageIndicatorView;
    this.paginationViewBorder = paginationViewBorder;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPagerGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPagerGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_pager_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPagerGridBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headerViewHolder;
      LinearLayout headerViewHolder = ViewBindings.findChildViewById(rootView, id);
      if (headerViewHolder == null) {
        break missingId;
      }

      id = R.id.pageIndicatorView;
      AutoSizedPaginationView pageIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicatorView == null) {
        break missingId;
      }

      id = R.id.paginationViewBorder;
      View paginationViewBorder = ViewBindings.findChildViewById(rootView, id);
      if (paginationViewBorder == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ContentWrapViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ViewPagerGridBinding((LinearLayout) rootView, headerViewHolder, pageIndicatorView, paginationViewBorder, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
