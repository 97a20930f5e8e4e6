/*
 * Shows a list of system test menu entries under a header titled with the test-your-system string.
 * The entries come from a string array loaded in onCreate, which also builds the
 * DeviceDetailFragmentManager. MenuAdapter renders the entries, and onListItemClick maps a tapped
 * entry back to a screen by comparing its text with string resources.
 */
package com.pelrevel.android.pelrevel.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import com.pelrevel.android.pelrevel.cellular.DeviceDetailFragmentManager;
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.SystemTestingFragment;
import com.pelrevel.android.pelrevel.databinding.FragmentMasterBinding;
import com.pelrevel.android.pelrevel.databinding.ViewSettingsHeaderBarBinding;
import com.pelrevel.phone.R;

public class TestYourSystemMasterFragment extends ListFragment {

	/**
	 * Access to device detail fragments
	 */
	public DeviceDetailFragmentManager deviceDetailManager;

	public String[] menuItems;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FragmentMasterBinding binding = FragmentMasterBinding.inflate(inflater, container);

		ViewSettingsHeaderBarBinding header = binding.settingsHeaderBar;
		// The header binding can be null when a layout variant lacks the header bar, so the title
		// is set only when the header exists.
		if (header != null) {
			header.headerView.setText(getString(R.string.test_your_system));
		}

		return binding.rootView;
	}

	@Override
    public void onListItemClick(ListView lv, View v, int position, long id) {
		// position indexes menuItems directly, which holds because MenuAdapter serves the same
		// array in the same order.
		String menuItem = menuItems[position];

		// Matching uses the displayed text, so an entry is recognised only if its array string
		// equals the resource string exactly; each match builds a new SystemTestingFragment.
		if (menuItem.equals(getString(R.string.system_tests))) {
			SystemTestingFragment tests = new SystemTestingFragment();
			deviceDetailManager.showFragment(tests);
		} else if (menuItem.equals(getString(R.string.network))) {
		} else if (menuItem.equals(getString(R.string.monitoring_test_mode))) {
		}
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// getCount reads menuItems, which is assigned in onCreate, so it must be set before the list
		// queries the adapter.
		MenuAdapter adapter = new MenuAdapter();
		setListAdapter(adapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		menuItems = getResources().getStringArray(R.array.test_your_system_master_list);
		deviceDetailManager = new DeviceDetailFragmentManager(getActivity());
	}

	public class MenuAdapter extends BaseAdapter {

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public int getCount() {
			return menuItems.length;
		}

		@Override
		public Object getItem(int position) {
			return menuItems[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String menuItem = menuItems[position];

			// A row is inflated only when the list offers no recycled view; recycled rows are
			// reused and just get new text.
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(getActivity());
				convertView = inflater.inflate(R.layout.master_settings, parent, false);
			}

			TextView tv1 = (TextView) convertView.findViewById(R.id.text1);
			tv1.setText(menuItem);
			View tv2 = convertView.findViewById(R.id.text2);
			// The second text line is hidden on every row, recycled or not, so each row shows a
			// single line.
			tv2.setVisibility(View.GONE);

			return convertView;
		}
	}
}
