package com.pelrevel.phone.activities;

import com.pelrevel.phone.dagger.providers.SystemInformationService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing an object's members.  Use this when a class needs
 * instances injected, but doesn't define constructor injection.
 *  
 */
public  final class DeviceSettingsActivity$$InjectAdapter extends Binding<DeviceSettingsActivity>
		implements MembersInjector<DeviceSettingsActivity>, Provider<DeviceSettingsActivity> {
	/**
	 * Injects SystemInformationService into the activity and then lets BaseActivity inject its own
	 * members.
	 */
	private Binding<SystemInformationService> systemInformationService;
	private Binding<BaseActivity> supertype;

	public DeviceSettingsActivity$$InjectAdapter() {
		// Uses the class name as the provider key and "members/" plus the name as the members key;
		// false means each get() makes a new instance.
		super("com.pelrevel.phone.activities.DeviceSettingsActivity", "members/com.pelrevel.phone.activities.DeviceSettingsActivity", false, DeviceSettingsActivity.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time
	 * according to their dependencies.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker) {
		systemInformationService = (Binding<SystemInformationService>) linker.requestBinding("com.pelrevel.phone.dagger.providers.SystemInformationService", DeviceSettingsActivity.class, getClass().getClassLoader());
		// The false and true arguments let BaseActivity have no injected fields of its own without
		// the link failing.
		supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.pelrevel.phone.activities.BaseActivity", DeviceSettingsActivity.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * Used internally obtain dependency information, such as for cyclical
	 * graph detection.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(systemInformationService);
		injectMembersBindings.add(supertype);
	}

	/**
	 * Returns the fully injected instance of {@link DeviceSettingsActivity}.  Note that
	 * this is not a provider-managed singleton instance.
	 */
	@Override
	public DeviceSettingsActivity get() {
		// This path uses the no-argument constructor. In the app the system creates the activity,
		// which injects itself in onCreate.
		DeviceSettingsActivity result = new DeviceSettingsActivity();
		injectMembers(result);
		return result;
	}

	/**
	 * Injects any {@code Inject}-annotated fields in the given instance.
	 */
	@Override
	public void injectMembers(DeviceSettingsActivity object) {
		// This class's field is set first, then the BaseActivity members.
		object.systemInformationService = systemInformationService.get();
		supertype.injectMembers(object);
	}
}
