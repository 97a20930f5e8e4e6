package com.pelrevel.phone.pushApi.processors;

import com.pelrevel.phone.dagger.providers.KeypadProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger members injector for {@link KeypadMessageProcessor}.
 */
public final class KeypadMessageProcessor$$InjectAdapter extends Binding<KeypadMessageProcessor>
		implements MembersInjector<KeypadMessageProcessor> {
	private Binding<KeypadProvider> keypadProvider;

	/**
	 * The "members/" key marks a fields-only binding, and false marks it as not a singleton.
	 */
	public KeypadMessageProcessor$$InjectAdapter() {
		super(null, "members/com.pelrevel.phone.pushApi.processors.KeypadMessageProcessor", false, com.pelrevel.phone.pushApi.processors.KeypadMessageProcessor.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time
	 * according to their dependency graph.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		// The key must be the fully qualified KeypadProvider class name, or linking fails.
		keypadProvider = (Binding<KeypadProvider>) linker.requestBinding("com.pelrevel.phone.dagger.providers.KeypadProvider", com.pelrevel.phone.pushApi.processors.KeypadMessageProcessor.class, getClass().getClassLoader());
	}

	/**
	 * Used to acquire this binding's dependencies at compile/link time.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Registered as a member-injection dependency so it is resolved before injectMembers.
		injectMembersBindings.add(keypadProvider);
	}

	/**
	 * Injects the annotated fields in the given instance,
	 * satisfying their dependencies.
	 */
	@Override
	public void injectMembers(com.pelrevel.phone.pushApi.processors.KeypadMessageProcessor object) {
		// Called through inject(this) in the processor's constructor.
		object.keypadProvider = keypadProvider.get();
	}
}
