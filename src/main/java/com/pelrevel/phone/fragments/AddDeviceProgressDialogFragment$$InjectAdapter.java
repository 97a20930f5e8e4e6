/*
 * Supplies and fills AddDeviceProgressDialogFragment instances for the Dagger 1 object graph.
 * attach resolves two bindings through the Linker, getDependencies reports them, and get or
 * injectMembers use them to fill a fragment. attach must run before get or injectMembers, because
 * both read the binding fields that attach sets and would otherwise dereference null.
 */
package com.pelrevel.phone.fragments;

import com.pelrevel.phone.dagger.providers.AddDeviceProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AddDeviceProgressDialogFragment$$InjectAdapter extends Binding<AddDeviceProgressDialogFragment> implements MembersInjector<AddDeviceProgressDialogFragment>, Provider<AddDeviceProgressDialogFragment> {
    /**
     * Supplies the value for the fragment's addDeviceProvider field; stays null until attach runs.
     */
    private Binding<AddDeviceProvider> addDeviceProvider;
    /**
     * Members binding of the parent class, used to fill the fields that
     * DeviceMonitoringDialogFragment itself declares.
     */
    private Binding<DeviceMonitoringDialogFragment> supertype;

    public AddDeviceProgressDialogFragment$$InjectAdapter() {
        // Registers a provide key built from the class name and a members key with the "members/"
        // prefix; false marks the binding as not a singleton, so each get builds a new fragment.
        super("com.pelrevel.phone.fragments.AddDeviceProgressDialogFragment", "members/com.pelrevel.phone.fragments.AddDeviceProgressDialogFragment", false, AddDeviceProgressDialogFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependencies.
     */
    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
        addDeviceProvider = (Binding<AddDeviceProvider>) linker.requestBinding("com.pelrevel.phone.dagger.providers.AddDeviceProvider", AddDeviceProgressDialogFragment.class, getClass().getClassLoader());
        // Requested as a members-only binding of the parent with mustHaveInjections false, so
        // linking succeeds even if the parent declares no injected fields.
        supertype = (Binding<DeviceMonitoringDialogFragment>) linker.requestBinding("members/com.pelrevel.phone.fragments.DeviceMonitoringDialogFragment", AddDeviceProgressDialogFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graph detection.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both are listed as members-injection dependencies rather than get dependencies, because
        // they only fill fields after the object is constructed.
        injectMembersBindings.add(addDeviceProvider);
        injectMembersBindings.add(supertype);
    }

    @Override public AddDeviceProgressDialogFragment get() {
        AddDeviceProgressDialogFragment result = new AddDeviceProgressDialogFragment();
        // The fragment is built with its no-argument constructor and only then filled, so no
        // injected field is available inside that constructor.
        injectMembers(result);
        return result;
    }

    @Override public void injectMembers(AddDeviceProgressDialogFragment object) {
        object.addDeviceProvider = addDeviceProvider.get();
        // The subclass field is set first, then the parent's fields are filled on the same object.
        supertype.injectMembers(object);
    }

}
