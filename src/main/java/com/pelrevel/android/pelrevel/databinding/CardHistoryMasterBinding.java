package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class CardHistoryMasterBinding implements ViewBinding {
   @Override
   public final View getRoot() {
      return null;
   }
}
