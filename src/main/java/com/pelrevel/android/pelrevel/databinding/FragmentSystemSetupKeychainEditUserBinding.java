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

public final class FragmentSystemSetupKeychainEditUserBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @Nullable
  public final LinearLayout infoContainer;

  @Nullable
  public final LinearLayout userListContainer;

  public FragmentSystemSetupKeychainEditUserBinding(@NonNull LinearLayout rootView, @Nullable LinearLayout infoContainer, @Nullable LinearLayout userListContainer) {
    this.rootView = rootView;
    this.infoContainer = infoContainer;
    this.userListContainer = userListContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSystemSetupKeychainEditUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSystemSetupKeychainEditUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_system_setup_keychain_edit_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSystemSetupKeychainEditUserBinding bind(@NonNull View rootView) {
    LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, R.id.info_container);

    LinearLayout userListContainer = ViewBindings.findChildViewById(rootView, R.id.userListContainer);

    return new FragmentSystemSetupKeychainEditUserBinding((LinearLayout) rootView, infoContainer, userListContainer);
  }
}
