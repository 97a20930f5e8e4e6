/*
 * Inflates the keychain user list layout and binds its RecyclerView of users. Both inflate
 * overloads inflate unattached, optionally attach the root to the parent, and pass it to bind.
 * bind requires user_list and throws a NullPointerException naming it if it is missing. The root
 * is cast to ConstraintLayout.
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

public final class FragmentKeychainUserListBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final RecyclerView userList;

  public FragmentKeychainUserListBinding(ConstraintLayout rootView,
      RecyclerView userList) {
    this.rootView = rootView;
    this.userList = userList;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKeychainUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKeychainUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is a separate step, so parent may be null unless attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_keychain_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeychainUserListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.user_list;
      // The type is inferred as RecyclerView. Any other view class under user_list throws
      // ClassCastException.
      RecyclerView userList = ViewBindings.findChildViewById(rootView, id);
      if (userList == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentKeychainUserListBinding((ConstraintLayout) rootView, userList);
    }
    // With user_list as the only lookup, this message always names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
