/*
 * Abstract usercode verification screen that only swaps in the countdown layout. Subclasses supply
 * the verification rules and the result handling inherited from UsercodeVerificationFragment.
 */
package com.pelrevel.android.pelrevel.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrevel.phone.R;

public abstract class CountDownUsercodeVerificationFragment  extends UsercodeVerificationFragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is stored in the inherited rootView, so base class code that uses
        // rootView sees this layout.
        rootView = inflater.inflate(R.layout.fragment_countdown_usercode_verification, container, false);
        return rootView;
    }


}
