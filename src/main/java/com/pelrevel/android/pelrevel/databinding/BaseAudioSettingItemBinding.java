package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVSeekBar;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class BaseAudioSettingItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public BaseAudioSettingItemBinding(ConstraintLayout constraintLayout) {
        this.rootView = constraintLayout;
    }

    /**
     * Checks settingBody, settings_switch, speakerVolume and switch_label in that order, and
     * throws naming the first one that is null. None of them is stored, so the binding gives
     * access only to the root ConstraintLayout.
     */
    public static BaseAudioSettingItemBinding bind(View view) {
        int i = R.id.settingBody;
        if (((DTVTextView) ViewBindings.a(R.id.settingBody, view)) != null) {
            i = R.id.settings_switch;
            if (((SwitchCompat) ViewBindings.a(R.id.settings_switch, view)) != null) {
                i = R.id.speakerVolume;
                if (((DTVSeekBar) ViewBindings.a(R.id.speakerVolume, view)) != null) {
                    i = R.id.switch_label;
                    if (((DTVTextView) ViewBindings.a(R.id.switch_label, view)) != null) {
                        return new BaseAudioSettingItemBinding((ConstraintLayout) view);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
