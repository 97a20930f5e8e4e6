package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.LinearLayout;
import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import androidx.appcompat.widget.SwitchCompat;
import com.pelrevel.android.pelrevel.views.DTVSeekBar;

public final class FragmentAlexaThingsToTryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout alexaCard;

  @NonNull
  public final DTVButton alexaTalkButton;

  @NonNull
  public final LinearLayout avsContainer;

  @NonNull
  public final LinearLayout avsControlsLayout;

  @NonNull
  public final SwitchViewBinding avsEnabledSwitch;

  @NonNull
  public final LinearLayout googleAssistantCard;

  @NonNull
  public final LinearLayout iftttCard;

  @NonNull
  public final SwitchViewBinding speechToneSwitch;

  @NonNull
  public final DTVTextView textView;

  @NonNull
  public final DTVTextView thirdPartyDescriptionTextView;

  @NonNull
  public final SwitchCompat volumeMuteButton;

  @NonNull
  public final DTVSeekBar volumeSeekBar;

  @NonNull
  public final SwitchViewBinding wakewordToneSwitch;

  @NonNull
  public final DTVTextView learnMoreText;

  @NonNull
  public final DTVButton button;

  @NonNull
  public final RecyclerView commandList;

  public FragmentAlexaThingsToTryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout alexaCard, @NonNull DTVButton alexaTalkButton, @NonNull LinearLayout avsContainer, @NonNull LinearLayout avsControlsLayout, @NonNull SwitchViewBinding avsEnabledSwitch, @NonNull LinearLayout googleAssistantCard, @NonNull LinearLayout iftttCard, @NonNull SwitchViewBinding speechToneSwitch, @NonNull DTVTextView textView, @NonNull DTVTextView thirdPartyDescriptionTextView, @NonNull SwitchCompat volumeMuteButton, @NonNull DTVSeekBar volumeSeekBar, @NonNull SwitchViewBinding wakewordToneSwitch, @NonNull DTVTextView learnMoreText, @NonNull DTVButton button, @NonNull RecyclerView commandList) {
    this.rootView = rootView;
    this.alexaCard = alexaCard;
    this.alexaTalkButton = alexaTalkButton;
    this.avsContainer = avsContainer;
    this.avsControlsLayout = avsControlsLayout;
    this.avsEnabledSwitch = avsEnabledSwitch;
    this.googleAssistantCard = googleAssistantCard;
    this.iftttCard = iftttCard;
    this.speechToneSwitch = speechToneSwitch;
    this.textView = textView;
    this.thirdPartyDescriptionTextView = thirdPartyDescriptionTextView;
    this.volumeMuteButton = volumeMuteButton;
    this.volumeSeekBar = volumeSeekBar;
    this.wakewordToneSwitch = wakewordToneSwitch;
    this.learnMoreText = learnMoreText;
    this.button = button;
    this.commandList = commandList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlexaThingsToTryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlexaThingsToTryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_alexa_things_to_try, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlexaThingsToTryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.alexa_card;
      LinearLayout alexaCard = ViewBindings.findChildViewById(rootView, id);
      if (alexaCard == null) {
        break missingId;
      }

      id = R.id.alexa_talk_button;
      DTVButton alexaTalkButton = ViewBindings.findChildViewById(rootView, id);
      if (alexaTalkButton == null) {
        break missingId;
      }

      id = R.id.avs_container;
      LinearLayout avsContainer = ViewBindings.findChildViewById(rootView, id);
      if (avsContainer == null) {
        break missingId;
      }

      id = R.id.avs_controls_layout;
      LinearLayout avsControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (avsControlsLayout == null) {
        break missingId;
      }

      id = R.id.avs_enabled_switch;
      View avsEnabledSwitch = ViewBindings.findChildViewById(rootView, id);
      if (avsEnabledSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_avsEnabledSwitch = SwitchViewBinding.bind(avsEnabledSwitch);

      id = R.id.google_assistant_card;
      LinearLayout googleAssistantCard = ViewBindings.findChildViewById(rootView, id);
      if (googleAssistantCard == null) {
        break missingId;
      }

      id = R.id.ifttt_card;
      LinearLayout iftttCard = ViewBindings.findChildViewById(rootView, id);
      if (iftttCard == null) {
        break missingId;
      }

      id = R.id.speech_tone_switch;
      View speechToneSwitch = ViewBindings.findChildViewById(rootView, id);
      if (speechToneSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_speechToneSwitch = SwitchViewBinding.bind(speechToneSwitch);

      id = R.id.textView;
      DTVTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.third_party_description_text_view;
      DTVTextView thirdPartyDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.volume_mute_button;
      SwitchCompat volumeMuteButton = ViewBindings.findChildViewById(rootView, id);
      if (volumeMuteButton == null) {
        break missingId;
      }

      id = R.id.volume_seek_bar;
      DTVSeekBar volumeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (volumeSeekBar == null) {
        break missingId;
      }

      id = R.id.wakeword_tone_switch;
      View wakewordToneSwitch = ViewBindings.findChildViewById(rootView, id);
      if (wakewordToneSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_wakewordToneSwitch = SwitchViewBinding.bind(wakewordToneSwitch);

      id = R.id.learn_more_text;
      DTVTextView learnMoreText = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreText == null) {
        break missingId;
      }

      id = R.id.button;
      DTVButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.command_list;
      RecyclerView commandList = ViewBindings.findChildViewById(rootView, id);
      if (commandList == null) {
        break missingId;
      }

      return new FragmentAlexaThingsToTryBinding((LinearLayout) rootView, alexaCard, alexaTalkButton, avsContainer, avsControlsLayout, binding_avsEnabledSwitch, googleAssistantCard, iftttCard, binding_speechToneSwitch, textView, thirdPartyDescriptionTextView, volumeMuteButton, volumeSeekBar, binding_wakewordToneSwitch, learnMoreText, button, commandList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
