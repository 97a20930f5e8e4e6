/*
 * Binds the web view dialog layout: a FrameLayout root with a dismiss button and a WebView.
 * inflate builds the tree and hands it to bind. bind looks up the button and then the web view,
 * and throws a NullPointerException naming the first one it can't find.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.pelrevel.android.pelrevel.views.DTVButton;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;

public final class DialogWebviewBinding implements ViewBinding {
   public final FrameLayout rootView;

   @NonNull
   public final DTVButton dismissButton;

   @NonNull
   public final WebView webView;

   /**
    * The button parameter is named actionButton but is stored as dismissButton. bind passes the
    * view it found under dismiss_button.
    */
   public DialogWebviewBinding(FrameLayout rootView, DTVButton actionButton, WebView webView) {
      this.rootView = rootView;
      this.dismissButton = actionButton;
      this.webView = webView;
   }

   @Override
   public final View getRoot() {
      return rootView;
   }

   @NonNull
   public static DialogWebviewBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static DialogWebviewBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.dialog_webview, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static DialogWebviewBinding bind(@NonNull View rootView) {
      // Tracks the lookup in progress so that the error path after the labeled block can name the
      // missing view.
      int id;
      missingId: {
         id = R.id.dismiss_button;
         DTVButton dismissButton = ViewBindings.findChildViewById(rootView, id);
         if (dismissButton == null) {
            break missingId;
         }

         id = R.id.web_view;
         WebView webView = ViewBindings.findChildViewById(rootView, id);
         if (webView == null) {
            break missingId;
         }

         // Reached only when both views were found. The cast throws ClassCastException if the root
         // isn't a FrameLayout.
         return new DialogWebviewBinding((FrameLayout) rootView, dismissButton, webView);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
