package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TopPanelLayoutBinding topPanel;

  @NonNull
  public final LinearLayout activityWebViewLayout;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final WebView webview;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final DTVTextView progressText;

  @NonNull
  public final FrameLayout fullscreenContainer;

  private ActivityWebviewBinding(@NonNull LinearLayout rootView, @NonNull TopPanelLayoutBinding topPanel, @NonNull LinearLayout activityWebViewLayout, @NonNull FrameLayout contentContainer, @NonNull WebView webview, @NonNull ProgressBar progress, @NonNull DTVTextView progressText, @NonNull FrameLayout fullscreenContainer) {
    this.rootView = rootView;
    this.topPanel = topPanel;
    this.activityWebViewLayout = activityWebViewLayout;
    this.contentContainer = contentContainer;
    this.webview = webview;
    this.progress = progress;
    this.progressText = progressText;
    this.fullscreenContainer = fullscreenContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      View topPanelView = ViewBindings.findChildViewById(rootView, R.id.top_panel);
      id = R.id.top_panel;
      if (topPanelView == null) {
        break missingId;
      }
      TopPanelLayoutBinding topPanel = TopPanelLayoutBinding.bind(topPanelView);
      id = R.id.activity_web_view_layout;
      LinearLayout activityWebViewLayout = ViewBindings.findChildViewById(rootView, R.id.activity_web_view_layout);
      if (activityWebViewLayout == null) {
        break missingId;
      }
      id = R.id.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, R.id.content_container);
      if (contentContainer == null) {
        break missingId;
      }
      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, R.id.webview);
      if (webview == null) {
        break missingId;
      }
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, R.id.progress);
      if (progress == null) {
        break missingId;
      }
      id = R.id.progress_text;
      DTVTextView progressText = ViewBindings.findChildViewById(rootView, R.id.progress_text);
      if (progressText == null) {
        break missingId;
      }
      id = R.id.fullscreen_container;
      FrameLayout fullscreenContainer = ViewBindings.findChildViewById(rootView, R.id.fullscreen_container);
      if (fullscreenContainer == null) {
        break missingId;
      }
      return new ActivityWebviewBinding((LinearLayout) rootView, topPanel, activityWebViewLayout, contentContainer, webview, progress, progressText, fullscreenContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
