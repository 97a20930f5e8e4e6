package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root and primaryWebView are both WebViews. Nothing here stops the same view from being
 * passed for both, and getRoot returns the root.
 */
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
}
