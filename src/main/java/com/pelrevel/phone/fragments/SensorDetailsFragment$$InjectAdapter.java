/*
 * Lets the Dagger object graph build a SensorDetailsFragment and fill its injected field. attach
 * resolves the two bindings it needs, get creates a fragment with the no-argument constructor and
 * then calls injectMembers, and injectMembers sets sensorProvider before passing the object on to
 * the binding for DeviceFragment. The bindings are resolved in attach, so attach must run before
 * get or injectMembers.
 */
package com.pelrevel.phone.fragments;

import com.pelrevel.phone.dagger.providers.SensorProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SensorDetailsFragment$$InjectAdapter extends Binding<SensorDetailsFragment>
        implements MembersInjector<SensorDetailsFragment>, Provider<SensorDetailsFragment> {
    private Binding<SensorProvider> sensorProvider;
    private Binding<DeviceFragment> supertype;

    public SensorDetailsFragment$$InjectAdapter() {
        // The second key carries the members/ prefix, and the false flag marks this binding as not
        // a singleton, so each get returns a new fragment.
        super("com.pelrevel.phone.fragments.SensorDetailsFragment", "members/com.pelrevel.phone.fragments.SensorDetailsFragment", false, SensorDetailsFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        sensorProvider = (Binding<SensorProvider>) linker.requestBinding("com.pelrevel.phone.dagger.providers.SensorProvider", SensorDetailsFragment.class, getClass().getClassLoader());
        // The members/ key asks only for DeviceFragment's field injection, not for a way to
        // construct it. This lets the superclass fields be filled after this class's own field.
        supertype = (Binding<DeviceFragment>) linker.requestBinding("members/com.pelrevel.phone.fragments.DeviceFragment", SensorDetailsFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(sensorProvider);
        injectMembersBindings.add(supertype);
    }

    @Override
    public SensorDetailsFragment get() {
        SensorDetailsFragment result = new SensorDetailsFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SensorDetailsFragment object) {
        object.sensorProvider = sensorProvider.get();
        supertype.injectMembers(object);
    }
}
