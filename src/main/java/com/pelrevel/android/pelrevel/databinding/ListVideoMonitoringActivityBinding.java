/*
 * Binds a video monitoring list cell whose RelativeLayout root holds a snapshot thumbnail, a time
 * text view, a check mark and a play icon. bind checks five child IDs in order and throws with the
 * first missing one. Only four of the found views reach the constructor. Both inflate overloads
 * inflate list_video_monitoring_activity detached, attach it on request, and rely on bind for the
 * checks.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.android.pelrevel.views.SnapshotImageView;
import com.pelrevel.phone.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

/**
 * A view binding class for the list video monitoring activity view.
 */
public final class ListVideoMonitoringActivityBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final SnapshotImageView mediaThumbnailImageView;

    @NonNull
    public final DTVTextView mediaTimeDtvNormalTextView;

    @NonNull
    public final ImageView selectedCheckMark;

    @NonNull
    public final ImageView videoPlayImageView;

    /**
     * The parameters follow the field order; the selectedImageView found in bind is not among
     * them.
     */
    public ListVideoMonitoringActivityBinding(@NonNull RelativeLayout rootView,
            @NonNull SnapshotImageView mediaThumbnailImageView,
            @NonNull DTVTextView mediaTimeDtvNormalTextView, @NonNull ImageView selectedCheckMark,
            @NonNull ImageView videoPlayImageView) {
        this.rootView = rootView;
        this.mediaThumbnailImageView = mediaThumbnailImageView;
        this.mediaTimeDtvNormalTextView = mediaTimeDtvNormalTextView;
        this.selectedCheckMark = selectedCheckMark;
        this.videoPlayImageView = videoPlayImageView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Bind using the layout.
     *
     * @param rootView the root view to bind.
     * @return returns a new view binding.
     */
    @NonNull
    public static ListVideoMonitoringActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The thumbnail is cast to SnapshotImageView, so the layout must declare that view
            // type under this ID.
            id = R.id.mediaThumbnailImageView;
            SnapshotImageView mediaThumbnailImageView = (SnapshotImageView) ViewBindings.findChildViewById(rootView, id);
            if (mediaThumbnailImageView == null) {
                break missingId;
            }

            // The ID is spelled mediaTimeDTVNormalTextView while the field is
            // mediaTimeDtvNormalTextView; the two must be matched by hand when renaming either.
            id = R.id.mediaTimeDTVNormalTextView;
            DTVTextView mediaTimeDtvNormalTextView = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
            if (mediaTimeDtvNormalTextView == null) {
                break missingId;
            }

            id = R.id.selectedCheckMark;
            ImageView selectedCheckMark = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (selectedCheckMark == null) {
                break missingId;
            }

            // This view has to exist or bind throws, but it is not passed to the constructor, so
            // the binding gives no access to it.
            id = R.id.selectedImageView;
            ImageView selectedImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (selectedImageView == null) {
                break missingId;
            }

            // Checked last, so it is reported only when all four earlier views are present.
            id = R.id.videoPlayImageView;
            ImageView videoPlayImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (videoPlayImageView == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout and throws ClassCastException for other types.
            return new ListVideoMonitoringActivityBinding((RelativeLayout) rootView,
                    mediaThumbnailImageView,
                    mediaTimeDtvNormalTextView,
                    selectedCheckMark,
                    videoPlayImageView);
        }
        // Example: with selectedCheckMark missing, id equals R.id.selectedCheckMark, and the
        // message names it; the two views after it are not looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ListVideoMonitoringActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and false, so the cell is neither attached nor sized by a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListVideoMonitoringActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is added to the parent before bind runs, so if bind throws, the cell has
        // already been added.
        View root = inflater.inflate(R.layout.list_video_monitoring_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
