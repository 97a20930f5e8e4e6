/*
 * Shows one facial recognition photo of a person in a frameless dialog with delete and close
 * actions. The caller assigns personId and photoFileName directly on the instance before the view
 * is built. onCreateView uses both values to load the image, and the delete handler uses them to
 * ask ApiManager to remove that photo. Both buttons end by dismissing the dialog.
 */
package com.pelrevel.android.pelrevel.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pelrevel.android.pelrevel.model.api.ApiManager;
import com.pelrevel.android.pelrevel.utils.ProfilePhotoHandler;
import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SelectFacialRecognitionPhotoFragment extends DialogFragment {

    /**
     * Read in onCreateView and in the delete handler. It does not come from the arguments Bundle,
     * so it must be set on the instance before the dialog is shown.
     */
    public long personId;
    public String photoFileName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Pelrevel_Theme_Transparent_NoTitleBar);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // No-title is requested on the new dialog before its content is set, which fits the
        // frameless style chosen in onCreate.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_select_facial_recognition_photo, container, false);
        CircleImageView imageView = rootView.findViewById(R.id.profileImageView);
        // The dimension is converted to pixels for the current screen, so the bitmap is loaded at
        // the size the circular image view will draw.
        int size = getResources().getDimensionPixelSize(R.dimen.profile_photo_size_250_dp);
        imageView.setImageBitmap(ProfilePhotoHandler.loadFacialRecognitionImage(size, photoFileName, personId));

        DTVTextView deleteButton = rootView.findViewById(R.id.delete_button);
        DTVButton closeButton = rootView.findViewById(R.id.close_button);

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request is issued, then dismiss runs immediately. The result of the
                // request is not checked here.
                ApiManager.instance.deleteFamiliarFacePhoto(personId, photoFileName);
                dismiss();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same dismiss call as delete, without touching the photo.
                dismiss();
            }
        });

        return rootView;
    }
}
