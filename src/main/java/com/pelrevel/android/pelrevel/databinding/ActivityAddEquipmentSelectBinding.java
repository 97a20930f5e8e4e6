/*
 * Binds the views of the add-equipment selection layout to typed fields: inflate builds the layout
 * with no parent, looks up each child by ID and passes the results to the constructor. Views whose
 * lookup is checked must exist, or inflate throws and names the first absent ID; unchecked lookups
 * may leave their field null. The fields are final and set once, so a binding reflects the view
 * tree as it was at inflate time.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class ActivityAddEquipmentSelectBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Null when the layout has no back_button child, since inflate never checks this lookup; callers
   * must test it before use.
   */
  @Nullable
  public final ImageButton backButton;

  @Nullable
  public final LinearLayout headerContent;

  /**
   * Guaranteed non-null for any binding built by inflate, because a missing header_description
   * aborts construction.
   */
  @NonNull
  public final DTVTextView headerDescription;

  @NonNull
  public final DTVTextView headerTitle;

  @NonNull
  public final ListView listView;

  /**
   * May be null like backButton; the same holds for headerContent and rightNavImage, which are all
   * filled from unchecked lookups.
   */
  @Nullable
  public final DTVTextView navTitle;

  @Nullable
  public final AppCompatImageView rightNavImage;

  public ActivityAddEquipmentSelectBinding(@NonNull View rootView,
      @Nullable ImageButton backButton, @Nullable LinearLayout headerContent,
      @NonNull DTVTextView headerDescription, @NonNull DTVTextView headerTitle,
      @NonNull ListView listView, @Nullable DTVTextView navTitle,
      @Nullable AppCompatImageView rightNavImage) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.headerContent = headerContent;
    this.headerDescription = headerDescription;
    this.headerTitle = headerTitle;
    this.listView = listView;
    this.navTitle = navTitle;
    this.rightNavImage = rightNavImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddEquipmentSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so no container supplies layout parameters for the root and nothing
    // attaches it; the caller must place getRoot in the view tree.
    View rootView = inflater.inflate(R.layout.activity_add_equipment_select, null, false);
    // Only the views checked against null are required; the others may be absent.
    int id;
    // Each required lookup first stores its ID in id and breaks out of this block when the view is
    // absent, so after the block id names the first missing view; reaching the return means all
    // four required views were found.
    missingId: {
      ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.back_button);
      Guideline bottomActionGuideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.bottom_action_guideline);
      Guideline halfHeightGuideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.half_height_guideline);
      Guideline halfWidthGuideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.half_width_guideline);
      LinearLayout headerContent = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.header_content);

      id = R.id.header_description;
      DTVTextView headerDescription = (DTVTextView) ViewBindings.findChildViewById(rootView, R.id.header_description);
      if (headerDescription == null) {
        break missingId;
      }
      Guideline headerHeightGuideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.header_height_guideline);

      id = R.id.header_title;
      DTVTextView headerTitle = (DTVTextView) ViewBindings.findChildViewById(rootView, R.id.header_title);
      if (headerTitle == null) {
        break missingId;
      }
      Guideline leftHalfLeftMarginGuideline =
          (Guideline) ViewBindings.findChildViewById(rootView, R.id.left_half_left_margin_guideline);
      Guideline leftHalfRightMarginGuideline =
          (Guideline) ViewBindings.findChildViewById(rootView, R.id.left_half_right_margin_guideline);

      id = R.id.listView;
      ListView listView = (ListView) ViewBindings.findChildViewById(rootView, R.id.listView);
      if (listView == null) {
        break missingId;
      }

      DTVTextView navTitle = (DTVTextView) ViewBindings.findChildViewById(rootView, R.id.nav_title);

      // The navigation_bar child must exist for inflate to succeed, although the binding keeps no
      // field for it.
      id = R.id.navigation_bar;
      View navigationBar = ViewBindings.findChildViewById(rootView, R.id.navigation_bar);
      if (navigationBar == null) {
        break missingId;
      }
      Guideline rightHalfLeftMarginGuideline =
          (Guideline) ViewBindings.findChildViewById(rootView, R.id.right_half_left_margin_guideline);
      Guideline rightHalfRightMarginGuideline =
          (Guideline) ViewBindings.findChildViewById(rootView, R.id.right_half_right_margin_guideline);

      AppCompatImageView rightNavImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.right_nav_image);

      return new ActivityAddEquipmentSelectBinding(rootView, backButton, 
          headerContent, headerDescription, headerTitle, listView, navTitle, rightNavImage);
    }
    // getResourceName gives the full package:type/entry form, so a missing header_title yields a
    // message ending in :id/header_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
