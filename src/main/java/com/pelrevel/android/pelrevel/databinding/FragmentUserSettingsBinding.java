package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class FragmentUserSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DTVTextView addOrDeleteQuarizoButton;

  @NonNull
  public final LinearLayout addOrDeleteQuarizoLayout;

  @NonNull
  public final DTVTextView cameraFacialRecognitionTitle;

  @NonNull
  public final LinearLayout currentCodeContainer;

  @NonNull
  public final DTVEditTextChangedView currentCodeTextView;

  @NonNull
  public final DTVButton facialRecognitionAddBtn;

  @NonNull
  public final DTVButton facialRecognitionInfoBtn;

  @NonNull
  public final LinearLayout facialRecognitionLibraryLayout;

  @NonNull
  public final RecyclerView facialRecognitionRecyclerView;

  @NonNull
  public final DTVEditTextChangedView firstNameEditText;

  @NonNull
  public final SbSettingsDetailFooterBinding includedDetailFooter;

  @NonNull
  public final DTVEditTextChangedView lastNameEditText;

  @NonNull
  public final DTVTextView noFacialRecognitionPhotosTextView;

  @NonNull
  public final SwitchViewBinding panicKeySwitch;

  @NonNull
  public final AppCompatImageView profileImageView;

  @NonNull
  public final LinearLayout profilePictureLayout;

  @NonNull
  public final DTVButton showHideCodeButton;

  @NonNull
  public final DTVButton uploadPhotoButton;

  @NonNull
  public final LinearLayout uploadPhotoButtonLayout;

  @NonNull
  public final DTVTextView userCodeTitle;

  @NonNull
  public final AppCompatSpinner userType;

  public FragmentUserSettingsBinding(@NonNull LinearLayout rootView, @NonNull DTVTextView addOrDeleteQuarizoButton, @NonNull LinearLayout addOrDeleteQuarizoLayout, @NonNull DTVTextView cameraFacialRecognitionTitle, @NonNull LinearLayout currentCodeContainer, @NonNull DTVEditTextChangedView currentCodeTextView, @NonNull DTVButton facialRecognitionAddBtn, @NonNull DTVButton facialRecognitionInfoBtn, @NonNull LinearLayout facialRecognitionLibraryLayout, @NonNull RecyclerView facialRecognitionRecyclerView, @NonNull DTVEditTextChangedView firstNameEditText, @NonNull SbSettingsDetailFooterBinding includedDetailFooter, @NonNull DTVEditTextChangedView lastNameEditText, @NonNull DTVTextView noFacialRecognitionPhotosTextView, @NonNull SwitchViewBinding panicKeySwitch, @NonNull AppCompatImageView profileImageView, @NonNull LinearLayout profilePictureLayout, @NonNull DTVButton showHideCodeButton, @NonNull DTVButton uploadPhotoButton, @NonNull LinearLayout uploadPhotoButtonLayout, @NonNull DTVTextView userCodeTitle, @NonNull AppCompatSpinner userType) {
    this.rootView = rootView;
    this.addOrDeleteQuarizoButton = addOrDeleteQuarizoButton;
    this.addOrDeleteQuarizoLayout = addOrDeleteQuarizoLayout;
    this.cameraFacialRecognitionTitle = cameraFacialRecognitionTitle;
    this.currentCodeContainer = currentCodeContainer;
    this.currentCodeTextView = currentCodeTextView;
    this.facialRecognitionAddBtn = facialRecognitionAddBtn;
    this.facialRecognitionInfoBtn = facialRecognitionInfoBtn;
    this.facialRecognitionLibraryLayout = facialRecognitionLibraryLayout;
    this.facialRecognitionRecyclerView = facialRecognitionRecyclerView;
    this.firstNameEditText = firstNameEditText;
    this.includedDetailFooter = includedDetailFooter;
    this.lastNameEditText = lastNameEditText;
    this.noFacialRecognitionPhotosTextView = noFacialRecognitionPhotosTextView;
    this.panicKeySwitch = panicKeySwitch;
    this.profileImageView = profileImageView;
    this.profilePictureLayout = profilePictureLayout;
    this.showHideCodeButton = showHideCodeButton;
    this.uploadPhotoButton = uploadPhotoButton;
    this.uploadPhotoButtonLayout = uploadPhotoButtonLayout;
    this.userCodeTitle = userCodeTitle;
    this.userType = userType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_user_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.add_or_delete_quarizo_button;
      DTVTextView addOrDeleteQuarizoButton = ViewBindings.findChildViewById(rootView, id);
      if (addOrDeleteQuarizoButton == null) {
        break missingId;
      }

      id = R.id.add_or_delete_quarizo_layout;
      LinearLayout addOrDeleteQuarizoLayout = ViewBindings.findChildViewById(rootView, id);
      if (addOrDeleteQuarizoLayout == null) {
        break missingId;
      }

      id = R.id.camera_facial_recognition_title;
      DTVTextView cameraFacialRecognitionTitle = ViewBindings.findChildViewById(rootView, id);
      if (cameraFacialRecognitionTitle == null) {
        break missingId;
      }

      id = R.id.currentCodeContainer;
      LinearLayout currentCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (currentCodeContainer == null) {
        break missingId;
      }

      id = R.id.current_code_text_view;
      DTVEditTextChangedView currentCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentCodeTextView == null) {
        break missingId;
      }

      id = R.id.facial_recognition_add_btn;
      DTVButton facialRecognitionAddBtn = ViewBindings.findChildViewById(rootView, id);
      if (facialRecognitionAddBtn == null) {
        break missingId;
      }

      id = R.id.facial_recognition_info_btn;
      DTVButton facialRecognitionInfoBtn = ViewBindings.findChildViewById(rootView, id);
      if (facialRecognitionInfoBtn == null) {
        break missingId;
      }

      id = R.id.facial_recognition_library_layout;
      LinearLayout facialRecognitionLibraryLayout = ViewBindings.findChildViewById(rootView, id);
      if (facialRecognitionLibraryLayout == null) {
        break missingId;
      }

      id = R.id.facial_recognition_recycler_view;
      RecyclerView facialRecognitionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (facialRecognitionRecyclerView == null) {
        break missingId;
      }

      id = R.id.first_name_edit_text;
      DTVEditTextChangedView firstNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEditText == null) {
        break missingId;
      }

      id = R.id.included_detail_footer;
      View includedDetailFooter = ViewBindings.findChildViewById(rootView, id);
      if (includedDetailFooter == null) {
        break missingId;
      }
      SbSettingsDetailFooterBinding binding_includedDetailFooter = SbSettingsDetailFooterBinding.bind(includedDetailFooter);

      id = R.id.last_name_edit_text;
      DTVEditTextChangedView lastNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEditText == null) {
        break missingId;
      }

      id = R.id.no_facial_recognition_photos_text_view;
      DTVTextView noFacialRecognitionPhotosTextView = ViewBindings.findChildViewById(rootView, id);
      if (noFacialRecognitionPhotosTextView == null) {
        break missingId;
      }

      id = R.id.panic_key_switch;
      View panicKeySwitch = ViewBindings.findChildViewById(rootView, id);
      if (panicKeySwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_panicKeySwitch = SwitchViewBinding.bind(panicKeySwitch);

      id = R.id.profileImageView;
      AppCompatImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.profile_picture_layout;
      LinearLayout profilePictureLayout = ViewBindings.findChildViewById(rootView, id);
      if (profilePictureLayout == null) {
        break missingId;
      }

      id = R.id.showHideCodeButton;
      DTVButton showHideCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (showHideCodeButton == null) {
        break missingId;
      }

      id = R.id.upload_photo_button;
      DTVButton uploadPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadPhotoButton == null) {
        break missingId;
      }

      id = R.id.upload_photo_button_layout;
      LinearLayout uploadPhotoButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploadPhotoButtonLayout == null) {
        break missingId;
      }

      id = R.id.userCodeTitle;
      DTVTextView userCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (userCodeTitle == null) {
        break missingId;
      }

      id = R.id.userType;
      AppCompatSpinner userType = ViewBindings.findChildViewById(rootView, id);
      if (userType == null) {
        break missingId;
      }

      return new FragmentUserSettingsBinding((LinearLayout) rootView, addOrDeleteQuarizoButton, addOrDeleteQuarizoLayout, cameraFacialRecognitionTitle, currentCodeContainer, currentCodeTextView, facialRecognitionAddBtn, facialRecognitionInfoBtn, facialRecognitionLibraryLayout, facialRecognitionRecyclerView, firstNameEditText, binding_includedDetailFooter, lastNameEditText, noFacialRecognitionPhotosTextView, binding_panicKeySwitch, profileImageView, profilePictureLayout, showHideCodeButton, uploadPhotoButton, uploadPhotoButtonLayout, userCodeTitle, userType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
