/*
 * Binds ZoneMarquee's icon view and name text view from its inflated layout, and reset clears both
 * fields again.
 */
package com.pelrevel.phone.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Views;

import com.pelrevel.phone.R;

public class ZoneMarquee$$ViewInjector {
  public static void inject(Views.Finder finder, final com.pelrevel.phone.views.ZoneMarquee target, Object source) {
    View view;
    view = finder.findById(source, R.id.sensorIconImageView);
    target.sensorIconImageView = (ImageView) view;
    view = finder.findById(source, R.id.sensorDTVNormalTextView);
    target.sensorDTVTextView = (DTVTextView) view;
  }

  /**
   * Sets both fields to null, so views must be injected again before the marquee updates its UI.
   */
  public static void reset(com.pelrevel.phone.views.ZoneMarquee target) {
    target.sensorIconImageView = null;
    target.sensorDTVTextView = null;
  }
}
