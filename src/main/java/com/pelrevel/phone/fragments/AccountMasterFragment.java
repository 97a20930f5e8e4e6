/*
 * Fills a master list with names from a string-array resource and announces which row was tapped.
 * On activity creation it sets the header and the displayed column, then builds an in-memory
 * cursor with one row per name and swaps it into the adapter from createAdapter. A tap posts a
 * settings event with the row position on the shared bus before the base class handles the click.
 */
package com.pelrevel.phone.fragments;

import android.database.MatrixCursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.pelrevel.phone.R;
import com.pelrevel.phone.adapters.DefaultMasterAdapter;
import com.pelrevel.phone.adapters.MasterAdapter;
import com.pelrevel.phone.events.SettingsEvents;
import com.pelrevel.phone.utils.BusProvider;

public class AccountMasterFragment extends MasterFragment
{
	static final String TAG = AccountMasterFragment.class.getCanonicalName();

	@Override
	protected MasterAdapter createAdapter()
	{
		return new DefaultMasterAdapter(getActivity(), null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		setHeader(R.string.account);
		setDisplayProjection(new String[]
			{
				"name"
			});
		setAdapter();
	}

	private void setAdapter()
	{
		int id = 0;
		String[] names = getResources().getStringArray(R.array.account_master_list);
		MatrixCursor c = new MatrixCursor(new String[]
			{
				"_id",
				"name"
			}, names.length);
		for(String name: names)
		{
			// Ids count up from 0 in array order, so each row's id equals its position: the third
			// name gets id 2.
			c.addRow(new Object[]
				{
					id++,
					name
				});
		}
		this.getAdapter().swapCursor(c);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id)
	{
		BusProvider.getInstance().post(new SettingsEvents.AccountSettingChangedEvent(position));
		super.onListItemClick(l, v, position, id);
	}

}
