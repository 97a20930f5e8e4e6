package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class ViewTipForYouBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DTVTextView tipForYouTextView;

  @NonNull
  public final DTVTextView tipTextItem;

  public ViewTipForYouBinding(@NonNull LinearLayout rootView, @NonNull DTVTextView tipForYouTextView, @NonNull DTVTextView tipTextItem) {
    this.rootView = rootView;
    this.tipForYouTextView = tipForYouTextView;
    this.tipTextItem = tipTextItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTipForYouBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTipForYouBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_tip_for_you, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTipForYouBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tip_for_you_text_view;
      DTVTextView tipForYouTextView = ViewBindings.findChildViewById(rootView, id);
      if (tipForYouTextView == null) {
        break missingId;
      }

      id = R.id.tip_text_item;
      DTVTextView tipTextItem = ViewBindings.findChildViewById(rootView, id);
      if (tipTextItem == null) {
        break missingId;
      }

      return new ViewTipForYouBinding((LinearLayout) rootView, tipForYouTextView, tipTextItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
