/*
 * Binds the video doorbell layout: a FrameLayout root wrapping one required CameraCardItemView.
 * inflate delegates to bind, which finds the card view or throws a NullPointerException naming its
 * ID.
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
import com.pelrevel.android.pelrevel.cards.absviews.CameraCardItemView;

public final class ActivityVideoDoorbellBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final CameraCardItemView cameraCardItemView;

    public ActivityVideoDoorbellBinding(@NonNull FrameLayout rootView, @NonNull CameraCardItemView cameraCardItemView) {
        this.rootView = rootView;
        this.cameraCardItemView = cameraCardItemView;
    }

    /**
     * Returns the root as FrameLayout, narrowing the ViewBinding return type so callers can use it
     * without a cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVideoDoorbellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is only used for layout params; when attachToParent is true, the root is added with
     * addView after inflation.
     */
    @NonNull
    public static ActivityVideoDoorbellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_video_doorbell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoDoorbellBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out of this block with id still set to R.id.camera_card_item_view,
        // which the throw turns into a resource name.
        missingId: {
            id = R.id.camera_card_item_view;
            CameraCardItemView cameraCardItemView = ViewBindings.findChildViewById(rootView, id);
            if (cameraCardItemView == null) {
                break missingId;
            }

            return new ActivityVideoDoorbellBinding((FrameLayout) rootView, cameraCardItemView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
