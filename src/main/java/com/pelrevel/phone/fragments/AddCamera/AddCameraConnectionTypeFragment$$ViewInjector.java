/*
 * Binds AddCameraConnectionTypeFragment's views by resource id: the connection radio group and the
 * three detail text views. inject casts each found view to the field's type, so a layout whose
 * view has a different type throws ClassCastException. reset sets all four fields back to null.
 */
package com.pelrevel.phone.fragments.AddCamera;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Views;

import com.pelrevel.phone.R;
import com.pelrevel.phone.views.DTVTextView;

public class AddCameraConnectionTypeFragment$$ViewInjector {
  public static void inject(Views.Finder finder, final com.pelrevel.phone.fragments.AddCamera.AddCameraConnectionTypeFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.connection_type_layout);
    target.connectionRadioGroup = (RadioGroup) view;
    view = finder.findById(source, R.id.btn_wps_detail);
    target.wpsDetail = (DTVTextView) view;
    view = finder.findById(source, R.id.btn_wifi_detail);
    target.wifiDetail = (DTVTextView) view;
    view = finder.findById(source, R.id.btn_ethernet_detail);
    target.ethernetDetail = (DTVTextView) view;
  }

  public static void reset(com.pelrevel.phone.fragments.AddCamera.AddCameraConnectionTypeFragment target) {
    target.connectionRadioGroup = null;
    target.wpsDetail = null;
    target.wifiDetail = null;
    target.ethernetDetail = null;
  }
}
