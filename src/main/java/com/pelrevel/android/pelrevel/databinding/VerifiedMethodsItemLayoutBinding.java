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

public final class VerifiedMethodsItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DTVTextView verifiedMethodItem;

  @NonNull
  public final DTVTextView verifiedMethodType;

  public VerifiedMethodsItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull DTVTextView verifiedMethodItem, @NonNull DTVTextView verifiedMethodType) {
    this.rootView = rootView;
    this.verifiedMethodItem = verifiedMethodItem;
    this.verifiedMethodType = verifiedMethodType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifiedMethodsItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifiedMethodsItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.verified_methods_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifiedMethodsItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.verified_method_item;
      DTVTextView verifiedMethodItem = ViewBindings.findChildViewById(rootView, id);
      if (verifiedMethodItem == null) {
        break missingId;
      }

      id = R.id.verified_method_type;
      DTVTextView verifiedMethodType = ViewBindings.findChildViewById(rootView, id);
      if (verifiedMethodType == null) {
        break missingId;
      }

      return new VerifiedMethodsItemLayoutBinding((LinearLayout) rootView, verifiedMethodItem, verifiedMethodType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
