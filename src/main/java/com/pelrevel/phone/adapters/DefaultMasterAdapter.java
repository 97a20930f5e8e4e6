package com.pelrevel.phone.adapters;

import android.content.Context;
import android.database.Cursor;

/**
 * A default plain master cursor adapter.
 * contains no custom logic.
 */
public class DefaultMasterAdapter extends MasterAdapter {

    public DefaultMasterAdapter(Context context, Cursor c, String addOne) {
        super(context, c, addOne);
    }

    /**
     * Constructor for master adapter
     *
     * @param context
     * @param c
     */
    public DefaultMasterAdapter(Context context, Cursor c) {
        super(context, c);
    }

    /**
     * No subtype has a description in this adapter, so null is returned for every subtype.
     */
    @Override
    protected String getDescription(int subtype) {
        return null;
    }
}
