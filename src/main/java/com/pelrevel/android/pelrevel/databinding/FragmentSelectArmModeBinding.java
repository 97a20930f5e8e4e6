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
import com.pelrevel.android.pelrevel.views.DTVButton;

public final class FragmentSelectArmModeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout awayCard;

  @NonNull
  public final DTVButton cancelButton;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final LinearLayout instantCard;

  @NonNull
  public final LinearLayout offCard;

  @NonNull
  public final LinearLayout stayCard;

  public FragmentSelectArmModeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout awayCard, @NonNull DTVButton cancelButton, @NonNull LinearLayout contentContainer, @NonNull LinearLayout instantCard, @NonNull LinearLayout offCard, @NonNull LinearLayout stayCard) {
    this.rootView = rootView;
    this.awayCard = awayCard;
    this.cancelButton = cancelButton;
    this.contentContainer = contentContainer;
    this.instantCard = instantCard;
    this.offCard = offCard;
    this.stayCard = stayCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectArmModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectArmModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_select_arm_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectArmModeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.away_card;
      LinearLayout awayCard = ViewBindings.findChildViewById(rootView, id);
      if (awayCard == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      DTVButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.instant_card;
      LinearLayout instantCard = ViewBindings.findChildViewById(rootView, id);
      if (instantCard == null) {
        break missingId;
      }

      id = R.id.off_card;
      LinearLayout offCard = ViewBindings.findChildViewById(rootView, id);
      if (offCard == null) {
        break missingId;
      }

      id = R.id.stay_card;
      LinearLayout stayCard = ViewBindings.findChildViewById(rootView, id);
      if (stayCard == null) {
        break missingId;
      }

      return new FragmentSelectArmModeBinding((LinearLayout) rootView, awayCard, cancelButton, contentContainer, instantCard, offCard, stayCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
