/*
 * Hosts alert settings in one fragment container, switching between the alerts list and an
 * overview of a single alert. Selecting an alert through the Otto bus shows its overview and puts
 * the action bar in a mode with an up arrow and a hidden add item. Pressing Up, or deleting that
 * alert, returns to the list and restores the default bar. The mode flag and the selected alert
 * are saved and restored, so a recreated activity matches the fragment the framework brings back.
 */
package com.pelrevel.phone.activities;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.pelrevel.phone.R;
import com.pelrevel.phone.events.SettingsEvents;
import com.pelrevel.phone.fragments.Alert.AlertOverviewFragment;
import com.pelrevel.phone.fragments.AlertsMasterFragment;
import com.pelrevel.phone.models.Alert;
import com.squareup.otto.Subscribe;

public class AlertNavActivity extends BaseActivity
{

	/**
	 * True while a single-alert fragment is shown. It decides what Home does in
	 * onOptionsItemSelected and whether the add item is visible.
	 */
	private boolean		customActionBarBehavior			= false;
	/**
	 * Set in onPrepareOptionsMenu and null until the menu is first prepared, which is why both
	 * bar-mode methods check it.
	 */
	private MenuItem			addButton;
	private Alert				selectedAlert;
	private View						alertContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Setup the view
		setContentView(R.layout.activity_alert_settings);

		// Get the containers
		alertContainer = findViewById(R.id.fragment_container);

		// Check if layout includes necessary containers
		if (alertContainer != null) {

			// Show the nav menu on first creation
			if (savedInstanceState == null) {
				showNavMenu();
			} else {
				// The restored fragment may be a detail one, so its action bar mode and alert come back too.
				selectedAlert = savedInstanceState.getParcelable("selectedAlert");
				// Only the custom mode is reapplied; the flag already starts false for the list.
				if (savedInstanceState.getBoolean("customActionBarBehavior")) {
					setCustomActionBarBehavior();
				}
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		outState.putBoolean("customActionBarBehavior", customActionBarBehavior);
		outState.putParcelable("selectedAlert", selectedAlert);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	public void showNavMenu()
	{
		replaceFragmentWith(new AlertsMasterFragment());
		setDefaultActionBarBehavior();
	}

	public void showFragment(Fragment fragment)
	{
		replaceFragmentWith(fragment);
		setCustomActionBarBehavior();
	}

	private void replaceFragmentWith(Fragment fragment)
	{
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.replace(R.id.fragment_container, fragment);
		// Allowing state loss lets a bus event that arrives after state is saved still swap the
		// fragment.
		transaction.commitAllowingStateLoss();
	}

	@Override
	protected String getActionBarTitle()
	{
		return getResources().getString(R.string.alert);
	}

	private void setDefaultActionBarBehavior()
	{
		customActionBarBehavior = false;
		getActionBar().setDisplayHomeAsUpEnabled(false);
		getActionBar().setIcon(R.drawable.ic_nav_menu);
		if (addButton != null) {
			addButton.setVisible(true);
		}
	}

	private void setCustomActionBarBehavior()
	{
		customActionBarBehavior = true;
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setIcon(R.drawable.ic_nav_alerts);
		if (addButton != null) {
			addButton.setVisible(false);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.add_delete_menu, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		super.onPrepareOptionsMenu(menu);
		// The item is looked up on every preparation, so addButton always refers to the current
		// menu's item.
		addButton = menu.findItem(R.id.menu_add);
		addButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		if (!customActionBarBehavior) {
			addButton.setVisible(true);
		} else {
			addButton.setVisible(false);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean handled = false;

		switch (item.getItemId()) {
		case android.R.id.home:
			// Home acts as Up from an alert's overview and as the navigation menu toggle on the
			// list.
			if (customActionBarBehavior) {
				showNavMenu();
			} else {
				navMenu.toggle();
			}
			handled = true;
			break;
		case R.id.menu_add:
			startActivity(new Intent(this, AlertWizardActivity.class));
			break;
		}
		return handled;
	}

	@Subscribe
	public void onAlertSelected(SettingsEvents.SelectedAlertEvent selectedAlertEvent)
	{
		// The alert is kept so it can be saved with the instance state and compared when an alert
		// is deleted.
		selectedAlert = selectedAlertEvent.alert;
		showFragment(AlertOverviewFragment.newInstance(selectedAlert));
	}

	@Subscribe
	public void onAlertDeletedEvent(SettingsEvents.AlertDeletedEvent alertDeletedEvent)
	{
		// Deleting any other alert leaves the current screen as it is.
		if (alertDeletedEvent.getDeletedAlert().equals(selectedAlert)) {
			selectedAlert = null;
			showNavMenu();
		}
	}
}
