/*
 * A list fragment whose adapter comes from the subclass's createAdapter and is built lazily on
 * first use. onCreateView inflates fragment_master and binds annotated fields to it, and
 * onActivityCreated attaches the same adapter to the list. Row clicks and display projections are
 * passed to that adapter, and the initial selection values are only stored here.
 */
package com.pelrevel.phone.fragments;

import android.app.ListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Views;

import com.pelrevel.phone.R;
import com.pelrevel.phone.adapters.MasterAdapter;

public abstract class MasterFragment extends ListFragment {

    private MasterAdapter adapter = null;

    String initialDeviceType;
    String initialColumn;
    int initialId = -1;

    /**
     * Building the adapter on first use means a projection set or a click before onActivityCreated
     * reaches the same instance that is later attached.
     */
    protected MasterAdapter getAdapter() {
        if (adapter == null) {
            adapter = createAdapter();
        }

        return adapter;
    }

    protected abstract MasterAdapter createAdapter();

    /**
     * Takes effect on the list only if called before onActivityCreated; after setListAdapter has
     * run, the list keeps the earlier adapter.
     */
    public void setAdapter(MasterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_master, container, false);
        // Butter Knife binds this fragment's annotated view fields to views found under rootView.
        Views.inject(this, rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setListAdapter(getAdapter());
    }

    public void setDisplayProjection(String[] projection) {
        getAdapter().setDisplayProjection(projection);
    }

    /**
     * getView must be non-null, so call this only after onCreateView; layouts without header1 are
     * skipped.
     */
    protected void setHeader(int header1ResId) {
        TextView header1 = (TextView)getView().findViewById(R.id.header1);
        if (header1 != null) {
            header1.setText(header1ResId);
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Only records the position in the adapter; the superclass handler is not called.
        getAdapter().setSelectedPosition(position);
    }

    public void setInitialSelectedItem(String keyName, String keyColumnName, int keyId) {
        initialDeviceType = keyName;
        initialColumn = keyColumnName;
        initialId = keyId;
    }
}
