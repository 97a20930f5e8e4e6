/*
 * Binds WeatherFragment's five view fields to the views with the matching ids found under the
 * given source, casting each one to its widget type; reset sets the same five fields back to null
 * so the fragment stops holding references to those views.
 */
package com.pelrevel.phone.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Views;

import com.pelrevel.phone.R;

public class WeatherFragment$$ViewInjector {
  public static void inject(Views.Finder finder, final WeatherFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.temp);
    target.tempView = (TextView) view;
    view = finder.findById(source, R.id.wu_icon);
    target.wuIcon = (ImageView) view;
    view = finder.findById(source, R.id.scale);
    target.scaleView = (TextView) view;
    view = finder.findById(source, R.id.condition_icon);
    target.conditionIconView = (ImageView) view;
    view = finder.findById(source, R.id.condition_text);
    target.conditionTextView = (TextView) view;
  }

  /**
   * Clears exactly the fields that inject assigns, so the two methods must be kept in step when a
   * field is added or removed.
   */
  public static void reset(WeatherFragment target) {
    target.tempView = null;
    target.wuIcon = null;
    target.scaleView = null;
    target.conditionIconView = null;
    target.conditionTextView = null;
  }
}
