/*
 * The concrete form of the deprecated CardGridView. It supplies a DeviceGridAdapter and ignores
 * option listeners, so cells never show corner options.
 */
package com.pelrevel.android.pelrevel.cards.absviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.pelrevel.android.pelrevel.cards.adapters.DeviceGridAdapter;
import com.pelrevel.android.pelrevel.cards.interfaces.GridItemOptionListener;

/**
 * @deprecated
 * Do not use.
 */
@Deprecated
public class DeviceGridView extends CardGridView {

    public DeviceGridView(Context context) {
        super(context);
    }

    public DeviceGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeviceGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // methods

    @Override
    public void setGridItemOptionListener(GridItemOptionListener optionalViewListener) {
        // no op
    }

    /**
     * Called from CardGridView's constructor. The adapter gets its inflater from this view's
     * context, and the base class then installs the adapter with setAdapter.
     */
    @Override
    public final DeviceGridAdapter createAdapter() {
        Context context = this.getContext();
        DeviceGridAdapter adapter = new DeviceGridAdapter();
        adapter.inflater = LayoutInflater.from(context);
        return adapter;
    }
}
