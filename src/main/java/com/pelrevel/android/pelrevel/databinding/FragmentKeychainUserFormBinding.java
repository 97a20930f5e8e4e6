/*
 * Inflates the keychain user form and binds its buttons, text fields, visibility groups and panic
 * mode switch. A single two-argument inflate inflates the layout unattached, so the parent only
 * supplies layout parameters. It then checks twenty-four children in a fixed order and builds the
 * binding from fifteen of them. The first missing child ends inflation with a NullPointerException
 * that names its resource id. The root is stored twice, as rootView and rootLayout, both pointing
 * at the same ConstraintLayout.
 */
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
import androidx.annotation.NonNull;

public final class FragmentKeychainUserFormBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot. It is the same object as rootLayout.
   */
  public final ConstraintLayout rootView;

  /**
   * Bound from the layout id actionInviteUser. nextButton and saveUserButton likewise come from
   * actionNext and actionSaveUser.
   */
  public final DTVTextView inviteUserButton;

  public final DTVTextView nextButton;

  public final DTVTextView saveUserButton;

  public final DTVTextView addKeychainButton;

  public final DTVEditTextChangedView emailInputField;

  /**
   * A ConstraintLayout Group, so its visibility setting applies to each view it references, not
   * just to itself.
   */
  public final Group emailInviteGroup;

  public final DTVEditTextChangedView firstNameField;

  /**
   * keychainAddGroup and keychainRemoveGroup are Groups as well, so showing or hiding one toggles
   * all views it references together.
   */
  public final Group keychainAddGroup;

  public final Group keychainRemoveGroup;

  public final DTVEditTextChangedView lastNameField;

  /**
   * The only SwitchCompat kept. The form's other inputs are DTVEditTextChangedView fields.
   */
  public final SwitchCompat panicModeSwitch;

  public final DTVTextView removeKeychainButton;

  public final DTVTextView showHideCodeButton;

  /**
   * Bound from the layout id userCode. firstNameField, lastNameField and userTypeField likewise
   * come from firstName, lastName and userType.
   */
  public final DTVEditTextChangedView userCodeField;

  public final DTVEditTextChangedView userTypeField;

  /**
   * Not a separate view. The constructor assigns it the same rootView object.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Fifteen child arguments are positional, and several share a type: five DTVTextView, five
   * DTVEditTextChangedView and three Group. Reordering them still compiles but binds the wrong
   * views.
   */
  public FragmentKeychainUserFormBinding(ConstraintLayout rootView,
      DTVTextView inviteUserButton, DTVTextView nextButton,
      DTVTextView saveUserButton, DTVTextView addKeychainButton,
      DTVEditTextChangedView emailInputField, Group emailInviteGroup,
      DTVEditTextChangedView firstNameField, Group keychainAddGroup,
      Group keychainRemoveGroup, DTVEditTextChangedView lastNameField,
      SwitchCompat panicModeSwitch, DTVTextView removeKeychainButton,
      DTVTextView showHideCodeButton, DTVEditTextChangedView userCodeField,
      DTVEditTextChangedView userTypeField) {
    this.rootView = rootView;
    this.inviteUserButton = inviteUserButton;
    this.nextButton = nextButton;
    this.saveUserButton = saveUserButton;
    this.addKeychainButton = addKeychainButton;
    this.emailInputField = emailInputField;
    this.emailInviteGroup = emailInviteGroup;
    this.firstNameField = firstNameField;
    this.keychainAddGroup = keychainAddGroup;
    this.keychainRemoveGroup = keychainRemoveGroup;
    this.lastNameField = lastNameField;
    this.panicModeSwitch = panicModeSwitch;
    this.removeKeychainButton = removeKeychainButton;
    this.showHideCodeButton = showHideCodeButton;
    this.userCodeField = userCodeField;
    this.userTypeField = userTypeField;
    // rootLayout is filled from the rootView parameter, so both fields always refer to the same
    // object.
    this.rootLayout = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent false. There is no overload that attaches, so callers add the
   * root to a parent themselves.
   */
  public static FragmentKeychainUserFormBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.fragment_keychain_user_form, parent, false);
    // Every view below is required; the first missing one is reported by its resource name.
    int id;
    // Before each lookup, id is set to that view's resource id, and a null result breaks out of
    // this block. After a break, id names the first missing view in lookup order.
    missingId: {
      id = R.id.actionInviteUser;
      DTVTextView inviteUserButton = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (inviteUserButton == null) {
        break missingId;
      }

      id = R.id.actionNext;
      DTVTextView nextButton = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.actionSaveUser;
      DTVTextView saveUserButton = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (saveUserButton == null) {
        break missingId;
      }

      id = R.id.addKeychainButton;
      DTVTextView addKeychainButton = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (addKeychainButton == null) {
        break missingId;
      }

      // Checked for presence but not stored. The same holds for the label, container and title
      // views checked below.
      id = R.id.currentCodeContainer;
      ConstraintLayout currentCodeContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (currentCodeContainer == null) {
        break missingId;
      }

      id = R.id.emailInputField;
      DTVEditTextChangedView emailInputField = (DTVEditTextChangedView) ViewBindings.findChildViewById(rootView, id);
      if (emailInputField == null) {
        break missingId;
      }

      id = R.id.emailInviteGroup;
      // A Group is itself a view in the hierarchy, so it is found by id like any other child.
      Group emailInviteGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (emailInviteGroup == null) {
        break missingId;
      }

      id = R.id.emailLabel;
      DTVTextView emailLabel = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (emailLabel == null) {
        break missingId;
      }

      id = R.id.firstName;
      DTVEditTextChangedView firstNameField = (DTVEditTextChangedView) ViewBindings.findChildViewById(rootView, id);
      if (firstNameField == null) {
        break missingId;
      }

      id = R.id.firstNameContainer;
      LinearLayout firstNameContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstNameContainer == null) {
        break missingId;
      }

      id = R.id.keychainAddGroup;
      Group keychainAddGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (keychainAddGroup == null) {
        break missingId;
      }

      id = R.id.keychainAddLabel;
      DTVTextView keychainAddLabel = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (keychainAddLabel == null) {
        break missingId;
      }

      id = R.id.keychainRemoveGroup;
      Group keychainRemoveGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (keychainRemoveGroup == null) {
        break missingId;
      }

      id = R.id.keychainRemoveLabel;
      DTVTextView keychainRemoveLabel = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (keychainRemoveLabel == null) {
        break missingId;
      }

      id = R.id.lastName;
      DTVEditTextChangedView lastNameField = (DTVEditTextChangedView) ViewBindings.findChildViewById(rootView, id);
      if (lastNameField == null) {
        break missingId;
      }

      id = R.id.lastNameContainer;
      LinearLayout lastNameContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lastNameContainer == null) {
        break missingId;
      }

      id = R.id.panicModeSwitch;
      // If the view under this id is not a SwitchCompat, the cast throws ClassCastException
      // instead of the missing-view error.
      SwitchCompat panicModeSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (panicModeSwitch == null) {
        break missingId;
      }

      id = R.id.removeKeychainButton;
      DTVTextView removeKeychainButton = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (removeKeychainButton == null) {
        break missingId;
      }

      id = R.id.showHideCodeButton;
      DTVTextView showHideCodeButton = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (showHideCodeButton == null) {
        break missingId;
      }

      id = R.id.userCode;
      DTVEditTextChangedView userCodeField = (DTVEditTextChangedView) ViewBindings.findChildViewById(rootView, id);
      if (userCodeField == null) {
        break missingId;
      }

      id = R.id.userCodeContainer;
      LinearLayout userCodeContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (userCodeContainer == null) {
        break missingId;
      }

      id = R.id.userCodeTitle;
      DTVTextView userCodeTitle = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (userCodeTitle == null) {
        break missingId;
      }

      id = R.id.userType;
      DTVEditTextChangedView userTypeField = (DTVEditTextChangedView) ViewBindings.findChildViewById(rootView, id);
      if (userTypeField == null) {
        break missingId;
      }

      id = R.id.userTypeContainer;
      LinearLayout userTypeContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (userTypeContainer == null) {
        break missingId;
      }

      // Fifteen of the twenty-four checked views are passed on. The other nine are only checked
      // for presence. A root that is not a ConstraintLayout fails at this cast.
      return new FragmentKeychainUserFormBinding((ConstraintLayout) rootView, inviteUserButton,
          nextButton, saveUserButton, addKeychainButton, emailInputField, emailInviteGroup,
          firstNameField, keychainAddGroup, keychainRemoveGroup, lastNameField, panicModeSwitch,
          removeKeychainButton, showHideCodeButton, userCodeField, userTypeField);
    }
    // For example, if userTypeContainer is missing, every earlier lookup succeeded and the message
    // ends with the full resource name for userTypeContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
