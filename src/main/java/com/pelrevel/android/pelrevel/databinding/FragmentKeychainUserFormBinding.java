package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

/**
 * Binding for the keychain user form. It exposes fifteen views, while the containers, labels and
 * title are required at inflation but not kept.
 */
public final class FragmentKeychainUserFormBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final DTVTextView actionInviteUser;

  public final DTVTextView actionNext;

  public final DTVTextView actionSaveUser;

  public final DTVTextView addKeychainButton;

  public final DTVEditTextChangedView emailInputField;

  public final Group emailInviteGroup;

  public final DTVEditTextChangedView firstName;

  public final Group keychainAddGroup;

  public final Group keychainRemoveGroup;

  public final DTVEditTextChangedView lastName;

  public final SwitchCompat panicModeSwitch;

  public final DTVTextView removeKeychainButton;

  public final DTVTextView showHideCodeButton;

  public final DTVEditTextChangedView userCode;

  public final DTVEditTextChangedView userType;

  /**
   * The constructor does no checks, so a null argument is stored as null; only inflate guarantees
   * every field is non-null.
   */
  public FragmentKeychainUserFormBinding(ConstraintLayout rootView,
      DTVTextView actionInviteUser, DTVTextView actionNext,
      DTVTextView actionSaveUser, DTVTextView addKeychainButton,
      DTVEditTextChangedView emailInputField, Group emailInviteGroup,
      DTVEditTextChangedView firstName, Group keychainAddGroup,
      Group keychainRemoveGroup, DTVEditTextChangedView lastName,
      SwitchCompat panicModeSwitch, DTVTextView removeKeychainButton,
      DTVTextView showHideCodeButton, DTVEditTextChangedView userCode,
      DTVEditTextChangedView userType) {
    this.rootView = rootView;
    this.actionInviteUser = actionInviteUser;
    this.actionNext = actionNext;
    this.actionSaveUser = actionSaveUser;
    this.addKeychainButton = addKeychainButton;
    this.emailInputField = emailInputField;
    this.emailInviteGroup = emailInviteGroup;
    this.firstName = firstName;
    this.keychainAddGroup = keychainAddGroup;
    this.keychainRemoveGroup = keychainRemoveGroup;
    this.lastName = lastName;
    this.panicModeSwitch = panicModeSwitch;
    this.removeKeychainButton = removeKeychainButton;
    this.showHideCodeButton = showHideCodeButton;
    this.userCode = userCode;
    this.userType = userType;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated but not attached, so the caller must add getRoot() to a parent itself.
   * All 24 lookups must succeed; if both emailLabel and userType were absent, the message would
   * name emailLabel, because it is checked first.
   */
  public static FragmentKeychainUserFormBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.fragment_keychain_user_form, parent, false);
    // Every view below is required; the first missing one is reported by its resource name.
    int id;
    // Any failed lookup breaks out of this labeled block straight to the throw, with id still
    // holding the failing resource.
    missingId: {
      id = R.id.actionInviteUser;
      DTVTextView actionInviteUser = (DTVTextView) ViewBindings.a(id, rootView);
      if (actionInviteUser == null) {
        break missingId;
      }

      id = R.id.actionNext;
      DTVTextView actionNext = (DTVTextView) ViewBindings.a(id, rootView);
      if (actionNext == null) {
        break missingId;
      }

      id = R.id.actionSaveUser;
      DTVTextView actionSaveUser = (DTVTextView) ViewBindings.a(id, rootView);
      if (actionSaveUser == null) {
        break missingId;
      }

      id = R.id.addKeychainButton;
      DTVTextView addKeychainButton = (DTVTextView) ViewBindings.a(id, rootView);
      if (addKeychainButton == null) {
        break missingId;
      }

      // This container, the labels and title, and the other containers are verified but not
      // exposed, so removing one from the layout breaks inflation even though no field refers to
      // it.
      id = R.id.currentCodeContainer;
      ConstraintLayout currentCodeContainer = (ConstraintLayout) ViewBindings.a(id, rootView);
      if (currentCodeContainer == null) {
        break missingId;
      }

      id = R.id.emailInputField;
      DTVEditTextChangedView emailInputField = (DTVEditTextChangedView) ViewBindings.a(id, rootView);
      if (emailInputField == null) {
        break missingId;
      }

      id = R.id.emailInviteGroup;
      Group emailInviteGroup = (Group) ViewBindings.a(id, rootView);
      if (emailInviteGroup == null) {
        break missingId;
      }

      id = R.id.emailLabel;
      DTVTextView emailLabel = (DTVTextView) ViewBindings.a(id, rootView);
      if (emailLabel == null) {
        break missingId;
      }

      id = R.id.firstName;
      DTVEditTextChangedView firstName = (DTVEditTextChangedView) ViewBindings.a(id, rootView);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.firstNameContainer;
      LinearLayout firstNameContainer = (LinearLayout) ViewBindings.a(id, rootView);
      if (firstNameContainer == null) {
        break missingId;
      }

      id = R.id.keychainAddGroup;
      Group keychainAddGroup = (Group) ViewBindings.a(id, rootView);
      if (keychainAddGroup == null) {
        break missingId;
      }

      id = R.id.keychainAddLabel;
      DTVTextView keychainAddLabel = (DTVTextView) ViewBindings.a(id, rootView);
      if (keychainAddLabel == null) {
        break missingId;
      }

      id = R.id.keychainRemoveGroup;
      Group keychainRemoveGroup = (Group) ViewBindings.a(id, rootView);
      if (keychainRemoveGroup == null) {
        break missingId;
      }

      id = R.id.keychainRemoveLabel;
      DTVTextView keychainRemoveLabel = (DTVTextView) ViewBindings.a(id, rootView);
      if (keychainRemoveLabel == null) {
        break missingId;
      }

      id = R.id.lastName;
      DTVEditTextChangedView lastName = (DTVEditTextChangedView) ViewBindings.a(id, rootView);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.lastNameContainer;
      LinearLayout lastNameContainer = (LinearLayout) ViewBindings.a(id, rootView);
      if (lastNameContainer == null) {
        break missingId;
      }

      id = R.id.panicModeSwitch;
      SwitchCompat panicModeSwitch = (SwitchCompat) ViewBindings.a(id, rootView);
      if (panicModeSwitch == null) {
        break missingId;
      }

      id = R.id.removeKeychainButton;
      DTVTextView removeKeychainButton = (DTVTextView) ViewBindings.a(id, rootView);
      if (removeKeychainButton == null) {
        break missingId;
      }

      id = R.id.showHideCodeButton;
      DTVTextView showHideCodeButton = (DTVTextView) ViewBindings.a(id, rootView);
      if (showHideCodeButton == null) {
        break missingId;
      }

      id = R.id.userCode;
      DTVEditTextChangedView userCode = (DTVEditTextChangedView) ViewBindings.a(id, rootView);
      if (userCode == null) {
        break missingId;
      }

      id = R.id.userCodeContainer;
      LinearLayout userCodeContainer = (LinearLayout) ViewBindings.a(id, rootView);
      if (userCodeContainer == null) {
        break missingId;
      }

      id = R.id.userCodeTitle;
      DTVTextView userCodeTitle = (DTVTextView) ViewBindings.a(id, rootView);
      if (userCodeTitle == null) {
        break missingId;
      }

      id = R.id.userType;
      DTVEditTextChangedView userType = (DTVEditTextChangedView) ViewBindings.a(id, rootView);
      if (userType == null) {
        break missingId;
      }

      id = R.id.userTypeContainer;
      LinearLayout userTypeContainer = (LinearLayout) ViewBindings.a(id, rootView);
      if (userTypeContainer == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a ConstraintLayout throws ClassCastException
      // instead of the missing-view error.
      return new FragmentKeychainUserFormBinding((ConstraintLayout) rootView, actionInviteUser,
          actionNext, actionSaveUser, addKeychainButton, emailInputField, emailInviteGroup,
          firstName, keychainAddGroup, keychainRemoveGroup, lastName, panicModeSwitch,
          removeKeychainButton, showHideCodeButton, userCode, userType);
    }
    // This is reached only by a break; getResourceName gives the full "package:id/name" string
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
