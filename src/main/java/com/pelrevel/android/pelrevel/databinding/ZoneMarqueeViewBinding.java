/*
 * Binds a sensor text view and a sensor icon that are inflated from zone_marquee_view directly
 * into a given parent. Unlike the other bindings, inflate attaches the content to parent and then
 * binds parent itself, so the binding's root is the caller's container, not a view created from
 * the layout. bind finds the text view and then the icon by id and throws an error naming the
 * first one that is absent. The root is kept as a plain View, so no cast to a layout type is made.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import android.widget.ImageView;

public final class ZoneMarqueeViewBinding implements ViewBinding {
  /**
   * When built through inflate, this is the parent that was passed in, not a view inflated from
   * the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final DTVTextView sensorDTVNormalTextView;

  @NonNull
  public final ImageView sensorIconImageView;

  /**
   * Stores the arguments as given; the NonNull annotations are not checked at runtime.
   */
  public ZoneMarqueeViewBinding(@NonNull View rootView, @NonNull DTVTextView sensorDTVNormalTextView, @NonNull ImageView sensorIconImageView) {
    this.rootView = rootView;
    this.sensorDTVNormalTextView = sensorDTVNormalTextView;
    this.sensorIconImageView = sensorIconImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ZoneMarqueeViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The annotation on parent does not stop a null at runtime, so this explicit check fails early
    // with a clear message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so the lookups below must
    // search parent.
    inflater.inflate(R.layout.zone_marquee_view, parent);
    // Because the search runs over all of parent's children, any views already in parent that
    // carry these ids can be found instead of the new ones.
    return bind(parent);
  }

  @NonNull
  public static ZoneMarqueeViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order text view, then icon; a break leaves id at the one that was not
    // found.
    missingId: {
      id = R.id.sensorDTVNormalTextView;
      DTVTextView sensorDTVNormalTextView = ViewBindings.findChildViewById(rootView, id);
      if (sensorDTVNormalTextView == null) {
        break missingId;
      }

      id = R.id.sensor_icon_image_view;
      ImageView sensorIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (sensorIconImageView == null) {
        break missingId;
      }

      // No cast is made, so any View that contains both children can serve as the root.
      return new ZoneMarqueeViewBinding(rootView, sensorDTVNormalTextView, sensorIconImageView);
    }
    // Example: if the icon alone is absent, id is R.id.sensor_icon_image_view here, and its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
