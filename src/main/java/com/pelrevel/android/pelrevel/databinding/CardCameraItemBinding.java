/*
 * Wraps the inflated camera card layout. inflate builds the view tree from
 * R.layout.card_camera_item and hands it to bind, which looks up each required child by ID in a
 * fixed order and passes them all to the constructor. bind stops at the first child it can't find
 * and throws a NullPointerException naming that ID's resource, so a binding returned by bind or
 * inflate holds non-null references for every stored child view. getRoot returns the card root,
 * which callers add to a parent themselves unless they ask inflate to attach it.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.android.pelrevel.views.LifeVideoView;
import com.pelrevel.android.pelrevel.views.SnapshotImageView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;

/**
 * Holds the card's views for one camera item. Only eleven of the constructor's views are stored; the
 * rest can't be reached through this binding.
 */
public final class CardCameraItemBinding implements ViewBinding {
   public final CardView rootView;
   public final ImageView thumbnailImage;
   public final DTVTextView nameText;
   public final LifeVideoView videoView;
   public final LinearLayout contentLayout;
   public final RelativeLayout topLayout;
   public final RelativeLayout bottomLayout;
   public final DTVTextView statusText;
   public final DTVTextView descriptionText;

   public final ImageView micButton;
   public final ConstraintLayout overlayLayout;

   /**
    * Receives every view bind found, including headerLayout and the nested overlay binding, which
    * it doesn't keep. The argument order must match the call in bind: several neighbouring
    * parameters share a type (ImageView, FrameLayout, DTVTextView, RelativeLayout), so swapping
    * two of them would still compile but would wire the wrong views.
    */
   public CardCameraItemBinding(CardView rootView, ImageView thumbnailImage, LinearLayout headerLayout, CameraDisabledOverlayBinding cameraDisabledOverlay, DTVTextView nameText, ImageView playIcon, FrameLayout progressBarBackgroundLinearLayout, FrameLayout cameraPlayCameraBackgroundLayout, LifeVideoView videoView, ImageView videoPlay, FrameLayout progressBarLinearLayout, ProgressBar progressBar, CardView cameraItemCardView, SnapshotImageView snapshotImage, LinearLayout contentLayout, RelativeLayout topLayout, RelativeLayout bottomLayout, DTVTextView statusText, DTVTextView descriptionText, ImageView playIcon2, DTVTextView playOverlayText, ImageView overlayIconImageView, ConstraintLayout overlayLayout, ImageView micButton) {
      this.rootView = rootView;
      this.thumbnailImage = thumbnailImage;
      this.nameText = nameText;
      this.videoView = videoView;
      this.contentLayout = contentLayout;
      this.topLayout = topLayout;
      this.bottomLayout = bottomLayout;
      this.statusText = statusText;
      this.descriptionText = descriptionText;
      this.overlayLayout = overlayLayout;
      this.micButton = micButton;
   }

   @Override
   public final View getRoot() {
      // The same CardView that bind received and cast; no copy is made.
      return rootView;
   }

   @NonNull
   public static CardCameraItemBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static CardCameraItemBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false, so the inflater returns the inflated root rather than the parent.
      // The parent is still passed so that the root gets layout params generated by it. The
      // explicit addView below does the attaching, so attachToParent true needs a non-null parent.
      View root = inflater.inflate(R.layout.card_camera_item, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      // Lookups run on the inflated root whether or not it was attached.
      return bind(root);
   }

   @NonNull
   public static CardCameraItemBinding bind(@NonNull View rootView) {
      // Holds the ID being looked up, so that when control leaves the block early it still names
      // the view that was missing.
      int id;
      // Labeled block: each failed lookup breaks out to the error path below instead of returning,
      // and only a run that finds every child reaches the return. The lookup order decides which
      // ID is reported when several are missing. For example, if both name_text and mic_button are
      // absent, name_text is reported because it is checked first.
      missingId: {
         id = R.id.thumbnail_image;
         ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
         if (thumbnailImage == null) {
            break missingId;
         }

         id = R.id.header_layout;
         LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
         if (headerLayout == null) {
            break missingId;
         }

         id = R.id.camera_disabled_overlay;
         // Fetched as a plain View because it is the root of an included layout. It is then
         // wrapped by CameraDisabledOverlayBinding.bind, and that binding goes to the constructor.
         View cameraDisabledOverlay = ViewBindings.findChildViewById(rootView, id);
         if (cameraDisabledOverlay == null) {
            break missingId;
         }
         CameraDisabledOverlayBinding binding_cameraDisabledOverlay = CameraDisabledOverlayBinding.bind(cameraDisabledOverlay);

         id = R.id.name_text;
         DTVTextView nameText = ViewBindings.findChildViewById(rootView, id);
         if (nameText == null) {
            break missingId;
         }

         id = R.id.play_icon;
         ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
         if (playIcon == null) {
            break missingId;
         }

         id = R.id.progress_bar_background_linear_layout;
         FrameLayout progressBarBackgroundLinearLayout = ViewBindings.findChildViewById(rootView, id);
         if (progressBarBackgroundLinearLayout == null) {
            break missingId;
         }

         id = R.id.camera_play_camera_background_layout;
         FrameLayout cameraPlayCameraBackgroundLayout = ViewBindings.findChildViewById(rootView, id);
         if (cameraPlayCameraBackgroundLayout == null) {
            break missingId;
         }

         id = R.id.videoView;
         LifeVideoView videoView = ViewBindings.findChildViewById(rootView, id);
         if (videoView == null) {
            break missingId;
         }

         id = R.id.video_play;
         ImageView videoPlay = ViewBindings.findChildViewById(rootView, id);
         if (videoPlay == null) {
            break missingId;
         }

         id = R.id.progress_bar_linear_layout;
         FrameLayout progressBarLinearLayout = ViewBindings.findChildViewById(rootView, id);
         if (progressBarLinearLayout == null) {
            break missingId;
         }

         id = R.id.progressBar;
         ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
         if (progressBar == null) {
            break missingId;
         }

         id = R.id.camera_item_card_view;
         CardView cameraItemCardView = ViewBindings.findChildViewById(rootView, id);
         if (cameraItemCardView == null) {
            break missingId;
         }

         id = R.id.snapshot_image;
         SnapshotImageView snapshotImage = ViewBindings.findChildViewById(rootView, id);
         if (snapshotImage == null) {
            break missingId;
         }

         id = R.id.content_layout;
         LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
         if (contentLayout == null) {
            break missingId;
         }

         id = R.id.top_layout;
         RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
         if (topLayout == null) {
            break missingId;
         }

         id = R.id.bottom_layout;
         RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
         if (bottomLayout == null) {
            break missingId;
         }

         id = R.id.status_text;
         DTVTextView statusText = ViewBindings.findChildViewById(rootView, id);
         if (statusText == null) {
            break missingId;
         }

         id = R.id.description_text;
         DTVTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
         if (descriptionText == null) {
            break missingId;
         }

         id = R.id.play_icon2;
         ImageView playIcon2 = ViewBindings.findChildViewById(rootView, id);
         if (playIcon2 == null) {
            break missingId;
         }

         id = R.id.play_overlay_text;
         DTVTextView playOverlayText = ViewBindings.findChildViewById(rootView, id);
         if (playOverlayText == null) {
            break missingId;
         }

         id = R.id.overlay_icon_image_view;
         ImageView overlayIconImageView = ViewBindings.findChildViewById(rootView, id);
         if (overlayIconImageView == null) {
            break missingId;
         }

         id = R.id.overlay_layout;
         ConstraintLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
         if (overlayLayout == null) {
            break missingId;
         }

         id = R.id.mic_button;
         ImageView micButton = ViewBindings.findChildViewById(rootView, id);
         if (micButton == null) {
            break missingId;
         }

         // The root itself is cast, not looked up, so bind assumes the view it received is a
         // CardView. Any other type throws ClassCastException here, and only after all children
         // were found.
         return new CardCameraItemBinding((CardView) rootView, thumbnailImage, headerLayout, binding_cameraDisabledOverlay, nameText, playIcon, progressBarBackgroundLinearLayout, cameraPlayCameraBackgroundLayout, videoView, videoPlay, progressBarLinearLayout, progressBar, cameraItemCardView, snapshotImage, contentLayout, topLayout, bottomLayout, statusText, descriptionText, playIcon2, playOverlayText, overlayIconImageView, overlayLayout, micButton);
      }
      // getResourceName turns the numeric ID into its package:type/entry name so the message
      // identifies the missing view. It throws Resources.NotFoundException if the ID isn't known
      // to these resources.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
