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

public final class FragmentTroubleSoundsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @Nullable
  public final DTVButton cancelButton;

  @Nullable
  public final SpinnerListItemBinding endLayout;

  @Nullable
  public final SpinnerListItemBinding endLayoutLarge;

  @Nullable
  public final DTVButton saveButton;

  @Nullable
  public final SpinnerListItemBinding startLayout;

  @Nullable
  public final SpinnerListItemBinding startLayoutLarge;

  public FragmentTroubleSoundsBinding(@NonNull LinearLayout rootView, @Nullable DTVButton cancelButton, @Nullable SpinnerListItemBinding endLayout, @Nullable SpinnerListItemBinding endLayoutLarge, @Nullable DTVButton saveButton, @Nullable SpinnerListItemBinding startLayout, @Nullable SpinnerListItemBinding startLayoutLarge) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.endLayout = endLayout;
    this.endLayoutLarge = endLayoutLarge;
    this.saveButton = saveButton;
    this.startLayout = startLayout;
    this.startLayoutLarge = startLayoutLarge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTroubleSoundsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTroubleSoundsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_trouble_sounds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTroubleSoundsBinding bind(@NonNull View rootView) {
    DTVButton cancelButton = ViewBindings.findChildViewById(rootView, R.id.cancel_button);

    View endLayout = ViewBindings.findChildViewById(rootView, R.id.end_layout);
    SpinnerListItemBinding binding_endLayout = endLayout == null ? null : SpinnerListItemBinding.bind(endLayout);

    View endLayoutLarge = ViewBindings.findChildViewById(rootView, R.id.end_layout_large);
    SpinnerListItemBinding binding_endLayoutLarge = endLayoutLarge == null ? null : SpinnerListItemBinding.bind(endLayoutLarge);

    DTVButton saveButton = ViewBindings.findChildViewById(rootView, R.id.save_button);

    View startLayout = ViewBindings.findChildViewById(rootView, R.id.start_layout);
    SpinnerListItemBinding binding_startLayout = startLayout == null ? null : SpinnerListItemBinding.bind(startLayout);

    View startLayoutLarge = ViewBindings.findChildViewById(rootView, R.id.start_layout_large);
    SpinnerListItemBinding binding_startLayoutLarge = startLayoutLarge == null ? null : SpinnerListItemBinding.bind(startLayoutLarge);

    return new FragmentTroubleSoundsBinding((LinearLayout) rootView, cancelButton, binding_endLayout, binding_endLayoutLarge, saveButton, binding_startLayout, binding_startLayoutLarge);
  }
}
