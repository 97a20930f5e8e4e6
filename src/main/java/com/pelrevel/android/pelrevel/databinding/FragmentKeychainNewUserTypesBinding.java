/*
 * Inflates the layout for choosing a new keychain user type and binds its RecyclerView. The
 * inflate overloads inflate unattached, optionally attach the root to the parent, and delegate to
 * bind. bind requires types_list and throws a NullPointerException naming it when that view is
 * missing. It casts the root to ConstraintLayout.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;

public final class FragmentKeychainNewUserTypesBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final RecyclerView typesList;

  public FragmentKeychainNewUserTypesBinding(ConstraintLayout rootView,
      RecyclerView typesList) {
    this.rootView = rootView;
    this.typesList = typesList;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKeychainNewUserTypesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKeychainNewUserTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_keychain_new_user_types, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeychainNewUserTypesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.types_list;
      // The lookup infers RecyclerView from the assignment, so a view of another class under
      // types_list throws ClassCastException.
      RecyclerView typesList = ViewBindings.findChildViewById(rootView, id);
      if (typesList == null) {
        break missingId;
      }

      // The root's cast to ConstraintLayout fails with ClassCastException if the layout root has
      // another type.
      return new FragmentKeychainNewUserTypesBinding((ConstraintLayout) rootView, typesList);
    }
    // Only types_list is looked up, so it is the only id this message can report.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
