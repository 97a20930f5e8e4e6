/*
 * Abstract CursorAdapter base whose rows all come from the master_settings layout: newView
 * inflates a row and tags its root with a ViewHolder, and bindView reads that holder back from the
 * view's tag.
 */
package com.pelrevel.android.pelrevel.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.pelrevel.phone.R;

public abstract class MasterAdapter extends CursorAdapter {

    public class ViewHolder {
    }

    protected MasterAdapter() {
        // Passes no context and no cursor, so the adapter starts with no data.
        super(null, null);
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        final ViewHolder holder = (ViewHolder) view.getTag();
        throw null;
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        // With attachToRoot false the parent's layout params are applied, but the list adds the
        // row itself.
        final View view = LayoutInflater.from(context).inflate(R.layout.master_settings, viewGroup, false);

        final ViewHolder holder = new ViewHolder();
        final TextView title = (TextView) view.findViewById(R.id.text1);
        final TextView summary = (TextView) view.findViewById(R.id.text2);
        view.findViewById(R.id.v_select);
        view.setTag(holder);

        return view;
    }
}
