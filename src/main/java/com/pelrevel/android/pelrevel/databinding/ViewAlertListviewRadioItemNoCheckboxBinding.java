package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ViewAlertListviewRadioItemNoCheckboxBinding implements ViewBinding {
  @Override
  public View getRoot() {
    return null;
  }
}
