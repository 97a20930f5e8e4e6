/*
 * Binds the audio setting item, keeping only its ConstraintLayout root. bind checks that
 * settingBody, settings_switch, speakerVolume and switch_label all exist, in that order, without
 * storing any of them. It throws with the first missing ID. The inflate overloads inflate the
 * layout and call bind.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVSeekBar;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class BaseAudioSettingItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public BaseAudioSettingItemBinding(ConstraintLayout constraintLayout) {
        this.rootView = constraintLayout;
    }

    public static BaseAudioSettingItemBinding bind(View view) {
        // i is set before each check. For example, with settingBody and settings_switch found but
        // speakerVolume missing, the exception names R.id.speakerVolume.
        int i = R.id.settingBody;
        if (((DTVTextView) ViewBindings.findChildViewById(view, R.id.settingBody)) != null) {
            i = R.id.settings_switch;
            if (((SwitchCompat) ViewBindings.findChildViewById(view, R.id.settings_switch)) != null) {
                i = R.id.speakerVolume;
                if (((DTVSeekBar) ViewBindings.findChildViewById(view, R.id.speakerVolume)) != null) {
                    i = R.id.switch_label;
                    if (((DTVTextView) ViewBindings.findChildViewById(view, R.id.switch_label)) != null) {
                        return new BaseAudioSettingItemBinding((ConstraintLayout) view);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Returns ConstraintLayout rather than View, so callers get the root without a cast.
     */
    @Override
    public final ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static BaseAudioSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseAudioSettingItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.base_audio_setting_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
