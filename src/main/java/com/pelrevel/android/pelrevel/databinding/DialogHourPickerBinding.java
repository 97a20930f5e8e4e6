/*
 * Binds the hour picker dialog layout, whose root view is itself a HourPicker. inflate builds the
 * tree from R.layout.dialog_hour_picker, and bind casts the root without looking up any children.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.pelrevel.phone.R;
import com.pelrevel.android.pelrevel.views.HourPicker;

public final class DialogHourPickerBinding implements ViewBinding {
   @NonNull
   public final HourPicker rootView;

   public DialogHourPickerBinding(@NonNull HourPicker rootView) {
      this.rootView = rootView;
   }

   @Override
   @NonNull
   public HourPicker getRoot() {
      return rootView;
   }

   @NonNull
   public static DialogHourPickerBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static DialogHourPickerBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent is used only for layout params; attaching, if asked, happens in the next step.
      View root = inflater.inflate(R.layout.dialog_hour_picker, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static DialogHourPickerBinding bind(@NonNull View rootView) {
      // Fails only with ClassCastException, when the given root isn't a HourPicker; there are no
      // IDs to check.
      return new DialogHourPickerBinding((HourPicker) rootView);
   }
}
