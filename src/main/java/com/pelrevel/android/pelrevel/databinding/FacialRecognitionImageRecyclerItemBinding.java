/*
 * Binds a recycler item layout: a FrameLayout root holding one CircleImageView from the
 * circleimageview library. inflate creates the tree from facial_recognition_image_recycler_item
 * and hands it to bind. bind requires profileImageView and throws a NullPointerException with its
 * resource name if it is absent.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;
import android.widget.FrameLayout;
import de.hdodenhof.circleimageview.CircleImageView;

public final class FacialRecognitionImageRecyclerItemBinding implements ViewBinding {
   @NonNull
   public final FrameLayout rootView;

   @NonNull
   public final CircleImageView profileImageView;

   public FacialRecognitionImageRecyclerItemBinding(@NonNull FrameLayout rootView, @NonNull CircleImageView profileImageView) {
      this.rootView = rootView;
      this.profileImageView = profileImageView;
   }

   @Override
   @NonNull
   public FrameLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static FacialRecognitionImageRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static FacialRecognitionImageRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing a parent with attachToParent false gives the root layout params from that parent
      // without adding it.
      View root = inflater.inflate(R.layout.facial_recognition_image_recycler_item, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static FacialRecognitionImageRecyclerItemBinding bind(@NonNull View rootView) {
      // There is a single check, so the only ID a failure can report is profileImageView.
      int id;
      missingId: {
         id = R.id.profileImageView;
         CircleImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
         if (profileImageView == null) {
            break missingId;
         }

         // The cast throws ClassCastException if the root isn't a FrameLayout.
         return new FacialRecognitionImageRecyclerItemBinding((FrameLayout) rootView, profileImageView);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
