package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.pelrevel.android.pelrevel.views.DTVButton;

/**
 * Stores only the root. The actionButton and webView arguments are not kept, so callers can't
 * reach them here.
 */
public final class DialogWebviewBinding implements ViewBinding {
   public final FrameLayout rootView;

   public DialogWebviewBinding(FrameLayout rootView, DTVButton actionButton, WebView webView) {
      this.rootView = rootView;
   }

   @Override
   public final View getRoot() {
      return rootView;
   }
}
