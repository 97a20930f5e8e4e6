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
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView;

public final class FragmentDispatchInformationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwitchViewBinding bewareDog;

  @NonNull
  public final DTVEditTextChangedView crossStreet;

  @NonNull
  public final DTVEditTextChangedView dispatchInstructions;

  @NonNull
  public final SwitchViewBinding specialAssistance;

  public FragmentDispatchInformationBinding(@NonNull LinearLayout rootView, @NonNull SwitchViewBinding bewareDog, @NonNull DTVEditTextChangedView crossStreet, @NonNull DTVEditTextChangedView dispatchInstructions, @NonNull SwitchViewBinding specialAssistance) {
    this.rootView = rootView;
    this.bewareDog = bewareDog;
    this.crossStreet = crossStreet;
    this.dispatchInstructions = dispatchInstructions;
    this.specialAssistance = specialAssistance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDispatchInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDispatchInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dispatch_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDispatchInformationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.beware_dog;
      View bewareDog = ViewBindings.findChildViewById(rootView, id);
      if (bewareDog == null) {
        break missingId;
      }
      SwitchViewBinding binding_bewareDog = SwitchViewBinding.bind(bewareDog);

      id = R.id.cross_street;
      DTVEditTextChangedView crossStreet = ViewBindings.findChildViewById(rootView, id);
      if (crossStreet == null) {
        break missingId;
      }

      id = R.id.dispatch_instructions;
      DTVEditTextChangedView dispatchInstructions = ViewBindings.findChildViewById(rootView, id);
      if (dispatchInstructions == null) {
        break missingId;
      }

      id = R.id.special_assistance;
      View specialAssistance = ViewBindings.findChildViewById(rootView, id);
      if (specialAssistance == null) {
        break missingId;
      }
      SwitchViewBinding binding_specialAssistance = SwitchViewBinding.bind(specialAssistance);

      return new FragmentDispatchInformationBinding((LinearLayout) rootView, binding_bewareDog, crossStreet, dispatchInstructions, binding_specialAssistance);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
