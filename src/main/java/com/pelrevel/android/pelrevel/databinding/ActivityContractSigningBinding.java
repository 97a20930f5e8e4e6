/*
 * Binds the contract-signing layout, whose root view is itself a WebView. bind performs no child
 * lookups: it casts the root and stores the same object as both rootView and primaryWebView, so
 * this binding never throws a missing-view error, only a ClassCastException if the root is not a
 * WebView.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.pelrevel.phone.R;

public final class ActivityContractSigningBinding implements ViewBinding {
  @NonNull
  public final WebView rootView;

  @NonNull
  public final WebView primaryWebView;

  public ActivityContractSigningBinding(@NonNull WebView rootView,
      @NonNull WebView primaryWebView) {
    this.rootView = rootView;
    this.primaryWebView = primaryWebView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContractSigningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContractSigningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so bind gets the WebView root rather than the parent.
    View root = inflater.inflate(R.layout.activity_contract_signing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContractSigningBinding bind(@NonNull View rootView) {
    WebView primaryWebView = (WebView) rootView;

    return new ActivityContractSigningBinding((WebView) rootView, primaryWebView);
  }
}
