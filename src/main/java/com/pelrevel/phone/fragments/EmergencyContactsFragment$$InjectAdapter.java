/*
 * Wires EmergencyContactsFragment into Dagger's object graph. attach asks the linker for the
 * SiteProfileProvider binding and for the members binding of SettingsFragment, and getDependencies
 * reports both as member-injection dependencies. injectMembers fills the provider field and then
 * hands the same object to the parent's members binding. get builds a fresh fragment with its
 * no-argument constructor and runs the same injection, so attach must have run before get or
 * injectMembers is called, because both binding fields start out null.
 */
package com.pelrevel.phone.fragments;

import com.pelrevel.phone.dagger.providers.SiteProfileProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding} that injects {@code com.pelrevel.phone.fragments.EmergencyContactsFragment}'s members and also implements {@link Provider} to allow for constructor injecting {@code com.pelrevel.phone.fragments.EmergencyContactsFragment} itself.
 */
public final class EmergencyContactsFragment$$InjectAdapter extends Binding<EmergencyContactsFragment> implements MembersInjector<EmergencyContactsFragment>, Provider<EmergencyContactsFragment> {
	private Binding<SiteProfileProvider> siteProfileProvider;

	private Binding<SettingsFragment> supertype;

	public EmergencyContactsFragment$$InjectAdapter() {
		// The first key is the one used to provide the fragment and the second the one used to
		// inject its members; false means the binding is not a singleton.
		super("com.pelrevel.phone.fragments.EmergencyContactsFragment",
				"members/com.pelrevel.phone.fragments.EmergencyContactsFragment", false, EmergencyContactsFragment.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		siteProfileProvider = (Binding<SiteProfileProvider>) linker.requestBinding("com.pelrevel.phone.dagger.providers.SiteProfileProvider",
				EmergencyContactsFragment.class, getClass().getClassLoader());
		// Requesting the parent by its members key lets SettingsFragment's own injected fields be
		// filled through the same chain.
		supertype = (Binding<SettingsFragment>) linker.requestBinding("members/com.pelrevel.phone.fragments.SettingsFragment", EmergencyContactsFragment.class,
				getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(siteProfileProvider);
		injectMembersBindings.add(supertype);
	}

	@Override
	public EmergencyContactsFragment get() {
		EmergencyContactsFragment result = new EmergencyContactsFragment();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(EmergencyContactsFragment object) {
		object.siteProfileProvider = siteProfileProvider.get();
		// The parent's injection runs after this class's own field, on the same instance.
		supertype.injectMembers(object);
	}

}
