package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class FragmentRemoveFailedDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView spinningDeviceImageView;

  @NonNull
  public final DTVTextView instructions2TextView;

  @NonNull
  public final DTVButton cancelBtn;

  @NonNull
  public final DTVButton cancelBtn2;

  private FragmentRemoveFailedDeviceBinding(@NonNull LinearLayout rootView, @NonNull ImageView spinningDeviceImageView, @NonNull DTVTextView instructions2TextView, @NonNull DTVButton cancelBtn, @NonNull DTVButton cancelBtn2) {
    this.rootView = rootView;
    this.spinningDeviceImageView = spinningDeviceImageView;
    this.instructions2TextView = instructions2TextView;
    this.cancelBtn = cancelBtn;
    this.cancelBtn2 = cancelBtn2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemoveFailedDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemoveFailedDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_remove_failed_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemoveFailedDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.spinning_device_image_view;
      ImageView spinningDeviceImageView = ViewBindings.findChildViewById(rootView, R.id.spinning_device_image_view);
      if (spinningDeviceImageView == null) {
        break missingId;
      }
      id = R.id.instructions2_text_view;
      DTVTextView instructions2TextView = ViewBindings.findChildViewById(rootView, R.id.instructions2_text_view);
      if (instructions2TextView == null) {
        break missingId;
      }
      id = R.id.cancel_btn;
      DTVButton cancelBtn = ViewBindings.findChildViewById(rootView, R.id.cancel_btn);
      if (cancelBtn == null) {
        break missingId;
      }
      id = R.id.cancel_btn2;
      DTVButton cancelBtn2 = ViewBindings.findChildViewById(rootView, R.id.cancel_btn2);
      if (cancelBtn2 == null) {
        break missingId;
      }
      return new FragmentRemoveFailedDeviceBinding((LinearLayout) rootView, spinningDeviceImageView, instructions2TextView, cancelBtn, cancelBtn2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
