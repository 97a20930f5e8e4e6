/*
 * MasterAdapter variant whose row descriptions come from GCTypeHelper, except when the injected
 * system information reports a V3 base; the description is then an empty string. Each constructor
 * runs the parent constructor first and injects afterwards, so systemInformationService is set
 * only after super returns.
 */
package com.pelrevel.phone.adapters;

import android.content.Context;
import android.database.Cursor;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.dagger.providers.SystemInformationService;
import com.pelrevel.phone.utils.GCTypeHelper;

import javax.inject.Inject;

public class GCMasterAdapter extends MasterAdapter {

    @Inject
    SystemInformationService systemInformationService;

    public GCMasterAdapter(Context context, Cursor c, String addOne) {
        super(context, c, addOne);
        PelreVelApplication.getInstance().inject(this);
    }

    /**
     * Constructor for master adapter
     *
     * @param context
     * @param c
     */
    public GCMasterAdapter(Context context, Cursor c) {
        super(context, c);
        PelreVelApplication.getInstance().inject(this);
    }

    @Override
    protected String getDescription(int subtype) {
        return systemInformationService.hasBaseV3() ? "" : GCTypeHelper.getInstance().getDescription(subtype);
    }
}
