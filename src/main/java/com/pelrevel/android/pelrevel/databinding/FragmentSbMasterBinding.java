/*
 * Binds the fragment_sb_master layout to its list, title and title description. inflate and bind
 * perform the same sequence. First, an optional footer is wrapped in its own binding if present.
 * Then the list, title, title description and message text must all exist, and the first missing
 * one is reported by resource name in a NullPointerException. Neither the footer binding nor the
 * message text is kept in the returned object.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;
import androidx.annotation.NonNull;

public final class FragmentSbMasterBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final ListView list;

  public final DTVTextView listTitle;

  public final DTVTextView listTitleDesc;

  public FragmentSbMasterBinding(RelativeLayout rootView, ListView list,
      DTVTextView listTitle, DTVTextView listTitleDesc) {
    this.rootView = rootView;
    this.list = list;
    this.listTitle = listTitle;
    this.listTitleDesc = listTitleDesc;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static FragmentSbMasterBinding inflate(LayoutInflater inflater) {
    // No parent is passed, so the root has no LayoutParams from a container at this point.
    View root = inflater.inflate(R.layout.fragment_sb_master, null, false);
    // Leaving the block early means the view with the current id is missing.
    int id;
    missingId: {
      // The footer is optional; it is bound when present but not kept.
      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(root, id);
      if (footer != null) {
        SbSettingsDetailFooterSaveBinding.bind(footer);
      }

      // id briefly holds R.id.footer, but it is overwritten here before any break can happen, so a
      // missing footer is never what gets reported.
      id = android.R.id.list;
      ListView list = (ListView) ViewBindings.findChildViewById(root, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.list_title;
      DTVTextView listTitle = (DTVTextView) ViewBindings.findChildViewById(root, id);
      if (listTitle == null) {
        break missingId;
      }

      id = R.id.listTitleDesc;
      DTVTextView listTitleDesc = (DTVTextView) ViewBindings.findChildViewById(root, id);
      if (listTitleDesc == null) {
        break missingId;
      }

      // messageTextView must be present for the binding to be built, even though no field holds
      // it.
      id = R.id.messageTextView;
      DTVTextView messageTextView = (DTVTextView) ViewBindings.findChildViewById(root, id);
      if (messageTextView == null) {
        break missingId;
      }

      return new FragmentSbMasterBinding((RelativeLayout) root, list, listTitle,
          listTitleDesc);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentSbMasterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The footer is optional here as in inflate. Its id is passed inline, so id is first
      // assigned at the list check.
      View footer = ViewBindings.findChildViewById(rootView, R.id.footer);
      SbSettingsDetailFooterSaveBinding binding_footer = footer == null ? null : SbSettingsDetailFooterSaveBinding.bind(footer);

      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.list_title;
      DTVTextView listTitle = ViewBindings.findChildViewById(rootView, id);
      if (listTitle == null) {
        break missingId;
      }

      id = R.id.listTitleDesc;
      DTVTextView listTitleDesc = ViewBindings.findChildViewById(rootView, id);
      if (listTitleDesc == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      DTVTextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast.
      return new FragmentSbMasterBinding((RelativeLayout) rootView, list, listTitle, listTitleDesc);
    }
    // Example: with the footer absent and list_title missing, the footer step is skipped silently
    // and R.id.list_title is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
