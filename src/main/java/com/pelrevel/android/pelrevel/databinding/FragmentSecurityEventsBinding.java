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
import android.widget.ListView;
import com.pelrevel.android.pelrevel.views.DTVTextView;

public final class FragmentSecurityEventsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ListView listSecurityEvents;

  @NonNull
  public final View progressBarSearching;

  @NonNull
  public final DTVTextView textSecurityEventsNotfound;

  public FragmentSecurityEventsBinding(@NonNull LinearLayout rootView, @NonNull ListView listSecurityEvents, @NonNull View progressBarSearching, @NonNull DTVTextView textSecurityEventsNotfound) {
    this.rootView = rootView;
    this.listSecurityEvents = listSecurityEvents;
    this.progressBarSearching = progressBarSearching;
    this.textSecurityEventsNotfound = textSecurityEventsNotfound;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecurityEventsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecurityEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_security_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecurityEventsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list_security_events;
      ListView listSecurityEvents = ViewBindings.findChildViewById(rootView, id);
      if (listSecurityEvents == null) {
        break missingId;
      }

      id = R.id.progress_bar_searching;
      View progressBarSearching = ViewBindings.findChildViewById(rootView, id);
      if (progressBarSearching == null) {
        break missingId;
      }

      id = R.id.text_security_events_notfound;
      DTVTextView textSecurityEventsNotfound = ViewBindings.findChildViewById(rootView, id);
      if (textSecurityEventsNotfound == null) {
        break missingId;
      }

      return new FragmentSecurityEventsBinding((LinearLayout) rootView, listSecurityEvents, progressBarSearching, textSecurityEventsNotfound);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
