/*
 * Shows a fixed list of six account-setting sections and opens the matching screen when one is
 * tapped. The labels are read from string resources once, when the class is first loaded. The list
 * adapter and the click handler index that same array, so a label's position decides which
 * fragment opens. Navigation goes through the hosting activity, which onAttach requires to
 * implement the navigation controller, and onResume sets the action bar title.
 */
package com.pelrevel.phone.fragments;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.utils.AccountSettingsNavigationController;

/**
 * A fragment containing a menu list for account settings
 */
public class AccountSettingsMenuFragment extends Fragment
{
    /**
     * Array order must match the switch cases in the click handler: the label at index N titles
     * the fragment that case N opens, so reordering one without the other opens the wrong screen
     * under the wrong title.
     */
    private static final String[] menuLabels = {
            PelreVelApplication.getInstance().getString(R.string.user_information),
            PelreVelApplication.getInstance().getString(R.string.monitored_location),
            PelreVelApplication.getInstance().getString(R.string.emergency_contact),
            PelreVelApplication.getInstance().getString(R.string.courtesy_contacts),
            PelreVelApplication.getInstance().getString(R.string.dispatch_information),
            PelreVelApplication.getInstance().getString(R.string.notification_methods)
    };

    /**
     * Set in onAttach from the hosting activity; the click handler relies on it being set before
     * any tap.
     */
    private AccountSettingsNavigationController navController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_account_settings_menu, container, false);

        ListView listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(new MenuAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id)
            {
				// The tapped label also becomes the title passed to the navigation controller.
				String title = menuLabels[position];
				switch (position)
				{
					case 0:
						navController.showFragment( new LifeViewFragment(), title, false );
						break;
					case 1:
						navController.showFragment( new MonitoredLocationFragment(), title, false );
						break;
					case 2:
                    	navController.showFragment(new EmergencyContactsFragment(), title, false);
						break;
					case 3:
						// The courtesy-contacts screen is the only one that passes true as the
						// third argument.
						navController.showFragment( new CourtesyContactsFragment(), title, true );
				        break;
				   	case 4:
						navController.showFragment( new DispatchInformationFragment(), title, false );
				        break;
					case 5:
						navController.showFragment( new NotificationMethodsFragment(), title, false );
						break;
					default:
				        Toast.makeText(getActivity(), menuLabels[position] + " not implemented", Toast.LENGTH_SHORT).show();
				}
            }
        });

        return view;
    }

	 /**
		* The hosting activity must act as the navigation controller
		* for this fragment.
		*/
	 @Override
	 public void onAttach(Activity activity)
	 {
			super.onAttach(activity);
			try
			{
				 // A failed cast is rethrown with a message naming the activity, so a host lacking
				 // the interface fails at attach time rather than at the first tap.
				 navController = (AccountSettingsNavigationController) activity;
			}
			catch (ClassCastException e)
			{
				 throw new ClassCastException(activity.toString()
					 + " must implement AccountSettingsNavigationController");
			}
	}

    @Override
    public void onResume()
    {
        super.onResume();
        ActionBar actionBar = getActivity().getActionBar();
        // getActionBar returns null when the activity has no action bar, so the title is set only
        // when one exists.
        if (actionBar != null)
        {
            actionBar.setTitle(getString(R.string.account_settings));
        }
    }

    private class MenuAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return menuLabels.length;
        }

        @Override
        public Object getItem(int position)
        {
            return menuLabels[position];
        }

        @Override
        public long getItemId(int position)
        {
            // Positions double as ids; they stay stable because the label array does not change
            // after the class loads.
            return position;
        }

        @Override
        public boolean hasStableIds()
        {
            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            LayoutInflater inflater =
                (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.list_item_menu_entry, parent, false);
            TextView textView = (TextView) rowView.findViewById(R.id.menu_text);
            textView.setText(menuLabels[position]);
            return rowView;
        }
    }
}
