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
import com.pelrevel.android.pelrevel.views.DTVTextView;

public final class FragmentSbMasterRulesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVTextView exceptionTextView;

  @NonNull
  public final View fauxListDivider;

  @NonNull
  public final ViewRulesIntroBinding includeIntroLayout;

  @Nullable
  public final DTVTextView listTitle;

  @NonNull
  public final DTVTextView textView1;

  @NonNull
  public final DTVTextView textView2;

  @Nullable
  public final LinearLayout toolbar;

  public FragmentSbMasterRulesBinding(@NonNull LinearLayout rootView, @NonNull DTVTextView exceptionTextView, @NonNull View fauxListDivider, @NonNull ViewRulesIntroBinding includeIntroLayout, @Nullable DTVTextView listTitle, @NonNull DTVTextView textView1, @NonNull DTVTextView textView2, @Nullable LinearLayout toolbar) {
    this.rootView = rootView;
    this.exceptionTextView = exceptionTextView;
    this.fauxListDivider = fauxListDivider;
    this.includeIntroLayout = includeIntroLayout;
    this.listTitle = listTitle;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSbMasterRulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSbMasterRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sb_master_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSbMasterRulesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.exceptionTextView;
      DTVTextView exceptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (exceptionTextView == null) {
        break missingId;
      }

      id = R.id.faux_list_divider;
      View fauxListDivider = ViewBindings.findChildViewById(rootView, id);
      if (fauxListDivider == null) {
        break missingId;
      }

      id = R.id.include_intro_layout;
      View includeIntroLayout = ViewBindings.findChildViewById(rootView, id);
      if (includeIntroLayout == null) {
        break missingId;
      }
      ViewRulesIntroBinding binding_includeIntroLayout = ViewRulesIntroBinding.bind(includeIntroLayout);

      DTVTextView listTitle = ViewBindings.findChildViewById(rootView, R.id.list_title);

      id = R.id.textView1;
      DTVTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      DTVTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);

      return new FragmentSbMasterRulesBinding((LinearLayout) rootView, exceptionTextView, fauxListDivider, binding_includeIntroLayout, listTitle, textView1, textView2, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
