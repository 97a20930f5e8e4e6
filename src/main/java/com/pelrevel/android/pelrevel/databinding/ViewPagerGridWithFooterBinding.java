/*
 * Binds the view_pager_grid_with_footer layout, whose LinearLayout root must contain a
 * CardFooterTextView with the id cardFooterView. inflate inflates the layout, optionally adds it
 * to a parent, and passes the root to bind. bind returns the binding if the footer is found and
 * otherwise throws an error naming the id. getRoot returns the stored root.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.pelrevel.android.pelrevel.views.CardFooterTextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;

public final class ViewPagerGridWithFooterBinding implements ViewBinding {

  public final LinearLayout rootView;

  public final CardFooterTextView footerView;

  /**
   * Holds the root and footer as given, without checking either one for null.
   */
  public ViewPagerGridWithFooterBinding(LinearLayout rootView, CardFooterTextView footerView) {
    this.rootView = rootView;
    this.footerView = footerView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPagerGridWithFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPagerGridWithFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs, while
    // still using parent for layout params.
    View root = inflater.inflate(R.layout.view_pager_grid_with_footer, parent, false);
    // A null parent together with a true attachToParent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPagerGridWithFooterBinding bind(@NonNull View rootView) {
    // Only one id is checked, so when control reaches the error path id is always
    // R.id.cardFooterView.
    int id;
    missingId: {
      id = R.id.cardFooterView;
      // The generic return type of findChildViewById is inferred from the variable, so no explicit
      // cast is written here.
      CardFooterTextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ViewPagerGridWithFooterBinding((LinearLayout) rootView, footerView);
    }
    // The resource name, rather than the raw integer id, goes into the message so the missing view
    // can be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
