/*
 * Hosts the user settings screens in one fragment container: a user list and an add or edit form
 * are swapped in place, and the action bar and options menu change to match. Otto bus events drive
 * the swaps: selecting a user opens its form, and a successful add or delete returns to the list.
 * A quarizo_id extra in the launching intent selects a user in the list after resume and is then
 * removed. Quarizo add and delete events show a non-cancellable progress dialog and start the
 * matching API request.
 */
package com.pelrevel.phone.activities;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.pelrevel.phone.R;
import com.pelrevel.phone.api.ApiServiceHelper;
import com.pelrevel.phone.database.DevicesProvider;
import com.pelrevel.phone.events.SettingsEvents;
import com.pelrevel.phone.events.UserAddSuccessEvent;
import com.pelrevel.phone.events.UserDeleteRequestEvent;
import com.pelrevel.phone.events.UserDeleteSuccessEvent;
import com.pelrevel.phone.fragments.AddDeviceProgressDialogFragment;
import com.pelrevel.phone.fragments.DeleteDeviceProgressDialogFragment;
import com.pelrevel.phone.fragments.UserSettingsFragment;
import com.pelrevel.phone.fragments.UsersMasterFragment;
import com.pelrevel.phone.utils.BusProvider;
import com.pelrevel.phone.utils.QuarizoSelectedForAdd;
import com.pelrevel.phone.utils.QuarizoSelectedForDelete;
import com.squareup.otto.Subscribe;

public class UserSettingsActivity extends BaseActivity {

	private static final String TAG = UserSettingsActivity.class.getCanonicalName();
	
	/**
	 * True while a form is shown; it decides what the home button does and which menu items are
	 * visible.
	 */
	private boolean customActionBarBehavior = false;
	/**
	 * Id of the user whose form is open, or null for the list and for a new user.
	 */
	private Integer currentUserId = null;

    /**
     * -1 means no quarizo selection is pending from the launching intent.
     */
    int quarizoId = -1;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_settings);

		View settingsContainer = findViewById(R.id.fragment_container);
		// The list is added only on a first creation; after recreation the fragment manager
		// restores the fragment that already exists.
		if (settingsContainer != null) {
			if (savedInstanceState == null)
				showUserList();
		}
		
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this); // Google Analytics
	}

    @Override
    protected void onPostResume() {
        super.onPostResume();
        setSelectedUser();
    }

    void setSelectedUser(){
        quarizoId = getIntent().getIntExtra("quarizo_id", -1);
        // For example, an extra of 7 selects the list entry with quarizo id 7 and the extra is
        // removed; on the next resume getIntExtra returns -1, so the selection is applied once per
        // intent.
        if(quarizoId > -1){
            UsersMasterFragment usersMasterFragment = (UsersMasterFragment) getFragmentManager().findFragmentByTag(UsersMasterFragment.TAG);
            usersMasterFragment.setSelectUserWithQuarizoId(quarizoId);
            getIntent().removeExtra("quarizo_id");
        }
    }
	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this); // Google Analytics
	}

	public void showUserList() {		
		replaceFragmentWith(new UsersMasterFragment());
		setDefaultActionBarBehavior();
	}

	public void showFragment(Fragment fragment) {
		replaceFragmentWith(fragment);
		setCustomActionBarBehavior();
	}

	private void replaceFragmentWith(Fragment fragment) {
		
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		// Both the list and the form are added under UsersMasterFragment.TAG, so the lookup in
		// setSelectedUser finds whichever fragment is currently in the container.
		transaction.replace(R.id.fragment_container, fragment, UsersMasterFragment.TAG);
        // While a quarizo selection is pending, state loss is allowed. Plain commit() throws
        // IllegalStateException once state has been saved.
        if(quarizoId > -1){
            transaction.commitAllowingStateLoss();
        }
        else{
            transaction.commit();
        }
	}

	@Override
	protected String getActionBarTitle() {
		return getResources().getString(R.string.users);
	}
	
	private void setDefaultActionBarBehavior() {
		customActionBarBehavior = false;
		getActionBar().setDisplayHomeAsUpEnabled(false);
		getActionBar().setIcon(R.drawable.ic_nav_menu);
		getActionBar().setTitle(getResources().getString(R.string.users));
	}

	private void setCustomActionBarBehavior() {
		customActionBarBehavior = true;
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setIcon(R.drawable.ic_gear);
		getActionBar().setTitle(getResources().getString(R.string.edit_user_settings));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.add_delete_menu, menu);
		return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		
		// In list mode only add is shown. In form mode add is hidden and delete appears only when
		// userMayBeDeleted, so it is hidden for a new user (null) and for id 0.
		if( customActionBarBehavior ) {
			menu.findItem(R.id.menu_add).setVisible(false);
			menu.findItem(R.id.menu_delete).setVisible(userMayBeDeleted());
		} else {
			menu.findItem(R.id.menu_add).setVisible(true);
			menu.findItem(R.id.menu_delete).setVisible(false);
		}
		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean handled = false;
		
		switch (item.getItemId()) {
				
			case android.R.id.home:
				// In form mode the home button hides the keyboard and returns to the list; in list
				// mode it toggles navMenu.
				if( customActionBarBehavior ) {
					hideSoftKeyboard();
					showUserList();
				} else {
					navMenu.toggle();
					
				}
				handled = true;
				break;
				
			case R.id.menu_add: 
				// Cleared so the delete item stays hidden on the new-user form.
				currentUserId = null;
				showFragment(UserSettingsFragment.newInstance());
				handled = true;
				break;
				
			case R.id.menu_delete: 
				// Delete is not carried out here; the form handles the request, and onUserDeleted
				// returns to the list on success.
				BusProvider.getInstance().post(new UserDeleteRequestEvent());
				handled = true;
				break;
					
		}			
	    
	    return handled;
	}
	
	@Subscribe
	public void onUserSelectionChanged(SettingsEvents.UserChangedEvent event) {
		currentUserId = event.id;
		showFragment(UserSettingsFragment.newInstance(event.id));
	}
	
	@Subscribe
	public void onUserAdded(UserAddSuccessEvent event) {
		currentUserId = null;
		showUserList();
		Toast.makeText(this, getResources().getString(R.string.user_added), Toast.LENGTH_SHORT).show();
	}

	@Subscribe
	public void onUserDeleted(UserDeleteSuccessEvent event) {
		currentUserId = null;
		showUserList();
	}
	
	private boolean userMayBeDeleted() {
		// Null means no existing user is open; id 0 is never offered for deletion.
		return currentUserId != null && currentUserId.intValue() != 0;
	}

    @Subscribe
    public void onQuarizoSelectedForAdd(QuarizoSelectedForAdd quarizoSelectedForAdd) {
        // The user id is passed to the dialog as a string, for example 12 becomes "12".
        final AddDeviceProgressDialogFragment f = AddDeviceProgressDialogFragment.newInstance
                (quarizoSelectedForAdd.getTitle(), Integer.toString(quarizoSelectedForAdd.getUserId()));
        f.setCancelable(false);
        f.show(getFragmentManager(), "progress");

        apiHelper.addDevice(UserSettingsActivity.this, DevicesProvider.DeviceType.QUARIZO, -1);
    }

    @Subscribe
    public void onQuarizoSelectedForDelete(QuarizoSelectedForDelete quarizo) {
        // The progress dialog is shown before the delete request, and both use the same quarizo id.
        showDeleteProgressDialog(getString(R.string.keychain), DevicesProvider.DeviceType.QUARIZO, quarizo.getUserQuarizoId());
        getApiServiceHelper().deleteQuarizo(this, quarizo.getUserQuarizoId());

    }

    void showDeleteProgressDialog(String deviceTitle, DevicesProvider.DeviceType deviceType, int deviceId){
        final DeleteDeviceProgressDialogFragment f = getDeleteDeviceProgressDialogFragment(deviceTitle,deviceType,  deviceId);
        // setCancelable(false) keeps back presses and outside touches from dismissing the dialog.
        f.setCancelable(false);
        f.show(getFragmentManager(), DeleteDeviceProgressDialogFragment.TAG);
    }

    DeleteDeviceProgressDialogFragment getDeleteDeviceProgressDialogFragment(String deviceTitle, DevicesProvider.DeviceType deviceType,int deviceId){
        return DeleteDeviceProgressDialogFragment.newInstance(deviceTitle, deviceType,deviceId);
    }

    ApiServiceHelper getApiServiceHelper(){
        return apiHelper;
    }
}
