/*
 * Shows a full-screen, frameless dialog for picking an alarm arm mode. The arm state passed in the
 * arguments decides which choices appear: DISARM leaves only the Off card, and ARM leaves Away,
 * Stay and Instant. The host context must implement SelectArmModeListener; onAttach stores it and
 * onDetach clears it, so it is set only while attached. Each wired choice and the cancel button
 * get an ArmModeClickListener built with this fragment and a distinct index from 0 to 4. A tap on
 * the backdrop dismisses the dialog.
 */
package com.pelrevel.android.pelrevel.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pelrevel.android.pelrevel.accessibility.utils.AccessibilityUtils;
import com.pelrevel.android.pelrevel.api.PelreVelApi;
import com.pelrevel.android.pelrevel.databinding.FragmentSelectArmModeBinding;
import com.pelrevel.phone.R;

import java.util.HashMap;

public class SelectArmModeFragment extends DialogFragment  {

    public interface SelectArmModeListener {
        void onAwaySelected();
        void onStaySelected();
        void onInstantSelected();
        void onOffSelected();
    }

    /**
     * Holds the host between onAttach and onDetach and is null at all other times.
     */
    public SelectArmModeListener listener;

    public FragmentSelectArmModeBinding binding;
    public final Class buttonClass = Button.class;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SelectArmModeListener) {
            listener = (SelectArmModeListener) context;
        } else {
            // Failing at attach time means a host without the callbacks is caught before any
            // choice can be made.
            throw new RuntimeException(context.toString() + " must implement SelectArmModeListenser");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because it must be in place before onCreateDialog builds
        // the dialog.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Pelrevel_Theme_Transparent_NoTitleBar);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = FragmentSelectArmModeBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        // The arguments must be present and hold a PelreVelApi.ArmState under the key
        // "armState".
        PelreVelApi.ArmState armState = (PelreVelApi.ArmState) getArguments().getSerializable("armState");

        // The simple name of Button is passed to setRoleDescriptions together with a map from each
        // card and the cancel button to its label string.
        String name = buttonClass.getSimpleName();
        HashMap buttonMap = new HashMap<>();
        buttonMap.put(binding.awayCard, R.string.away);
        buttonMap.put(binding.stayCard, R.string.stay);
        buttonMap.put(binding.instantCard, R.string.night);
        buttonMap.put(binding.offCard, R.string.off);
        buttonMap.put(binding.cancelButton, R.string.cancel);
        AccessibilityUtils.setRoleDescriptions(getContext(), buttonMap, name);

        // For any state other than DISARM or ARM, all four cards keep their layout visibility and
        // get no click listener here, so only cancel is wired.
        if (armState == PelreVelApi.ArmState.DISARM) {
            binding.awayCard.setVisibility(View.GONE);
            binding.stayCard.setVisibility(View.GONE);
            binding.instantCard.setVisibility(View.GONE);
            binding.offCard.setOnClickListener(new ArmModeClickListener(this, 0));
        } else if (armState == PelreVelApi.ArmState.ARM) {
            binding.offCard.setVisibility(View.GONE);
            binding.awayCard.setOnClickListener(new ArmModeClickListener(this, 1));
            binding.stayCard.setOnClickListener(new ArmModeClickListener(this, 2));
            binding.instantCard.setOnClickListener(new ArmModeClickListener(this, 3));
        }

        binding.cancelButton.setOnClickListener(new ArmModeClickListener(this, 4));
        // The empty listener takes taps inside the panel so they do not reach the root, whose
        // listener below dismisses on taps outside the panel.
        binding.contentContainer.setOnClickListener(v -> {
            // Consumes clicks on the content area.
        });
        binding.getRoot().setOnClickListener(v -> dismiss());

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding holds the view tree, so it is dropped along with the views and must not be
        // used after this point.
        binding = null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature has to be requested before the dialog gets its content, which
        // DialogFragment sets after onCreateDialog returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
}
