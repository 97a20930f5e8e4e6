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

public final class CardHistoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View historyCardMore;

  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final DTVTextView noEventsTextView;

  public CardHistoryBinding(@NonNull LinearLayout rootView, @NonNull View historyCardMore, @NonNull LinearLayout itemContainer, @NonNull DTVTextView noEventsTextView) {
    this.rootView = rootView;
    this.historyCardMore = historyCardMore;
    this.itemContainer = itemContainer;
    this.noEventsTextView = noEventsTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.history_card_more;
      View historyCardMore = ViewBindings.findChildViewById(rootView, id);
      if (historyCardMore == null) {
        break missingId;
      }

      id = R.id.item_container;
      LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.no_events_text_view;
      DTVTextView noEventsTextView = ViewBindings.findChildViewById(rootView, id);
      if (noEventsTextView == null) {
        break missingId;
      }

      return new CardHistoryBinding((LinearLayout) rootView, historyCardMore, itemContainer, noEventsTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
