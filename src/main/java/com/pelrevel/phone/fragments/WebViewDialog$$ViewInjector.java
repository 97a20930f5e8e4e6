/*
 * Binds WebViewDialog's web view and dismiss button to the views with matching ids under the
 * source, casting each one; reset sets both fields back to null.
 */
package com.pelrevel.phone.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Views;

import com.pelrevel.phone.R;

public class WebViewDialog$$ViewInjector {
  public static void inject(Views.Finder finder, final WebViewDialog target, Object source) {
    View view;
    view = finder.findById(source, R.id.webView);
    target.webView = (WebView) view;
    view = finder.findById(source, R.id.dismissButton);
    target.dismissButton = (Button) view;
  }

  public static void reset(WebViewDialog target) {
    target.webView = null;
    target.dismissButton = null;
  }
}
