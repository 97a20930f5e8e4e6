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

/**
 * Holds the card's views for one camera item. Only ten of the constructor's views are stored; the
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
   public final ConstraintLayout overlayLayout;

   public CardCameraItemBinding(CardView rootView, ImageView thumbnailImage, LinearLayout headerLayout, CameraDisabledOverlayBinding cameraDisabledOverlay, DTVTextView nameText, ImageView playIcon, FrameLayout progressBarBackgroundLinearLayout, FrameLayout cameraPlayCameraBackgroundLayout, LifeVideoView videoView, ImageView videoPlay, FrameLayout progressBarLinearLayout, ProgressBar progressBar, CardView cameraItemCardView, SnapshotImageView snapshotImage, LinearLayout contentLayout, RelativeLayout topLayout, RelativeLayout bottomLayout, DTVTextView statusText, DTVTextView descriptionText, ImageView playIcon2, DTVTextView playOverlayText, ImageView overlayIconImageView, ConstraintLayout overlayLayout) {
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
   }

   /**
    * Returns the CardView passed as rootView, the outermost view of the item.
    */
   @Override
   public final View getRoot() {
      return rootView;
   }
}
