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
import android.widget.ProgressBar;

public final class FragmentCourtesyContactsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout courtesyContactsContainer;

  @Nullable
  public final LinearLayout drawerLayout;

  @NonNull
  public final DTVTextView noContactsTextview;

  @NonNull
  public final ProgressBar titleLoadingProgress;

  public FragmentCourtesyContactsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout courtesyContactsContainer, @Nullable LinearLayout drawerLayout, @NonNull DTVTextView noContactsTextview, @NonNull ProgressBar titleLoadingProgress) {
    this.rootView = rootView;
    this.courtesyContactsContainer = courtesyContactsContainer;
    this.drawerLayout = drawerLayout;
    this.noContactsTextview = noContactsTextview;
    this.titleLoadingProgress = titleLoadingProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourtesyContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourtesyContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_courtesy_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCourtesyContactsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.courtesy_contacts_container;
      LinearLayout courtesyContactsContainer = ViewBindings.findChildViewById(rootView, id);
      if (courtesyContactsContainer == null) {
        break missingId;
      }

      LinearLayout drawerLayout = ViewBindings.findChildViewById(rootView, R.id.drawer_layout);

      id = R.id.no_contacts_textview;
      DTVTextView noContactsTextview = ViewBindings.findChildViewById(rootView, id);
      if (noContactsTextview == null) {
        break missingId;
      }

      id = R.id.titleLoadingProgress;
      ProgressBar titleLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (titleLoadingProgress == null) {
        break missingId;
      }

      return new FragmentCourtesyContactsBinding((LinearLayout) rootView, courtesyContactsContainer, drawerLayout, noContactsTextview, titleLoadingProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
