package com.pelrevel.phone.pushApi.processors;

import com.pelrevel.phone.dagger.providers.QuarizoProvider;
import com.pelrevel.phone.dagger.providers.UserProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger members injector for {@link QuarizoMessageProcessor}.
 */
public final class QuarizoMessageProcessor$$InjectAdapter extends Binding<QuarizoMessageProcessor>
		implements MembersInjector<QuarizoMessageProcessor> {
	private Binding<QuarizoProvider> quarizoProvider;
	private Binding<UserProvider> userProvider;

	/**
	 * The "members/" key marks a fields-only binding, and false marks it as not a singleton.
	 */
	public QuarizoMessageProcessor$$InjectAdapter() {
		super(null, "members/com.pelrevel.phone.pushApi.processors.QuarizoMessageProcessor", false, com.pelrevel.phone.pushApi.processors.QuarizoMessageProcessor.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time
	 * according to their dependency graph.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		// Keys must be the fully qualified provider class names, or linking fails.
		quarizoProvider = (Binding<QuarizoProvider>) linker.requestBinding("com.pelrevel.phone.dagger.providers.QuarizoProvider", com.pelrevel.phone.pushApi.processors.QuarizoMessageProcessor.class, getClass().getClassLoader());
		userProvider = (Binding<UserProvider>) linker.requestBinding("com.pelrevel.phone.dagger.providers.UserProvider", com.pelrevel.phone.pushApi.processors.QuarizoMessageProcessor.class, getClass().getClassLoader());
	}

	/**
	 * Used to acquire this binding's dependencies at compile/link time.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Both providers are member-injection dependencies, so the graph resolves them before
		// injectMembers runs.
		injectMembersBindings.add(quarizoProvider);
		injectMembersBindings.add(userProvider);
	}

	/**
	 * Injects the annotated fields in the given instance,
	 * satisfying their dependencies.
	 */
	@Override
	public void injectMembers(com.pelrevel.phone.pushApi.processors.QuarizoMessageProcessor object) {
		// Assigns both fields on the given instance. It runs from the processor's constructor,
		// through inject(this).
		object.quarizoProvider = quarizoProvider.get();
		object.userProvider = userProvider.get();
	}
}
