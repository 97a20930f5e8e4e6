package com.pelrevel.phone.fragments;

import com.pelrevel.phone.dagger.providers.SensorProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class for Dagger to supply values to ObjectGraph.inject for com.pelrevel.phone.fragments.DisarmUserVerificationFragment
 * Injection options: members injections.
 */
public final class DisarmUserVerificationFragment$$InjectAdapter extends Binding<DisarmUserVerificationFragment>
		implements MembersInjector<DisarmUserVerificationFragment>, Provider<DisarmUserVerificationFragment> {

	private Binding<SensorProvider> sensorProvider;
	private Binding<UsercodeVerificationFragment> supertype;

	public DisarmUserVerificationFragment$$InjectAdapter() {
		// The provide key and members key both name this fragment. The false flag makes it
		// unscoped, so each get() builds a new instance.
		super("com.pelrevel.phone.fragments.DisarmUserVerificationFragment", "members/com.pelrevel.phone.fragments.DisarmUserVerificationFragment", false, DisarmUserVerificationFragment.class);
	}

	/**
	 * Used internally link bindings/providers together at run time
	 * according to their dependencies.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker) {
		sensorProvider = (Binding<SensorProvider>)linker.requestBinding("com.pelrevel.phone.dagger.providers.SensorProvider", DisarmUserVerificationFragment.class, getClass().getClassLoader());
		// The superclass members binding is requested with mustHaveInjections false and library
		// true. This lets UsercodeVerificationFragment have no injectable fields of its own.
		supertype = (Binding<UsercodeVerificationFragment>)linker.requestBinding("members/com.pelrevel.phone.fragments.UsercodeVerificationFragment", DisarmUserVerificationFragment.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * Used internally to obtain dependencies for staticInjections
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Both are members-injection dependencies. The fragment is built with its no-arg
		// constructor, so it has no constructor dependencies.
		injectMembersBindings.add(sensorProvider);
		injectMembersBindings.add(supertype);
	}

	/**
	 * Returns the fully provisioned instance satisfying the contract for
	 * {@code Provider<DisarmUserVerificationFragment>}.
	 */
	@Override
	public DisarmUserVerificationFragment get() {
		DisarmUserVerificationFragment result = new DisarmUserVerificationFragment();
		injectMembers(result);
		return result;
	}

	/**
	 * Injects any {@code @Inject} annotated fields in the given instance,
	 * satisfying the contract for {@code Provider<DisarmUserVerificationFragment>}.
	 */
	@Override
	public void injectMembers(DisarmUserVerificationFragment object) {
		// This class's field is set first, then the superclass's injected members.
		object.sensorProvider = sensorProvider.get();
		supertype.injectMembers(object);
	}

}
