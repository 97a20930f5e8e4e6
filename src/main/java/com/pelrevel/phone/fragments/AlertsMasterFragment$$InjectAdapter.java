/*
 * Lets the Dagger object graph create and member-inject AlertsMasterFragment. The constructor
 * registers the fragment under a provide key (its class name) and a members key (the same name
 * with a "members/" prefix). attach resolves the four dependency bindings by key through the
 * Linker, and getDependencies reports them as members-injection dependencies. injectMembers then
 * copies each binding's get() into the fragment's package-visible fields. attach must run before
 * get or injectMembers, because the binding fields stay null until it does.
 */
package com.pelrevel.phone.fragments;

import com.pelrevel.phone.dagger.providers.CameraProvider;
import com.pelrevel.phone.dagger.providers.DataBus;
import com.pelrevel.phone.dagger.providers.SensorProvider;
import com.pelrevel.phone.models.TriggerHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AlertsMasterFragment$$InjectAdapter extends Binding<AlertsMasterFragment>
        implements MembersInjector<AlertsMasterFragment>, Provider<AlertsMasterFragment> {
    private Binding<DataBus> dataBus;
    private Binding<SensorProvider> sensorProvider;
    private Binding<TriggerHelper> triggerHelper;
    private Binding<CameraProvider> cameraProvider;

    public AlertsMasterFragment$$InjectAdapter() {
        // The false argument marks the binding as not a singleton, so each call to get() builds a
        // new fragment.
        super("com.pelrevel.phone.fragments.AlertsMasterFragment", "members/com.pelrevel.phone.fragments.AlertsMasterFragment", false, AlertsMasterFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        // Each binding is looked up by the fully qualified type name, with the fragment class
        // named as the requester and this adapter's class loader used for loading.
        dataBus = (Binding<DataBus>) linker.requestBinding("com.pelrevel.phone.dagger.providers.DataBus", AlertsMasterFragment.class, getClass().getClassLoader());
        sensorProvider = (Binding<SensorProvider>) linker.requestBinding("com.pelrevel.phone.dagger.providers.SensorProvider", AlertsMasterFragment.class, getClass().getClassLoader());
        triggerHelper = (Binding<TriggerHelper>) linker.requestBinding("com.pelrevel.phone.models.TriggerHelper", AlertsMasterFragment.class, getClass().getClassLoader());
        cameraProvider = (Binding<CameraProvider>) linker.requestBinding("com.pelrevel.phone.dagger.providers.CameraProvider", AlertsMasterFragment.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Only members-injection dependencies are added, because the fragment's constructor takes
        // no injected arguments and getBindings stays empty.
        injectMembersBindings.add(dataBus);
        injectMembersBindings.add(sensorProvider);
        injectMembersBindings.add(triggerHelper);
        injectMembersBindings.add(cameraProvider);
    }

    @Override
    public AlertsMasterFragment get() {
        // The constructor already injects through PelreVelApplication, so the fields are
        // assigned twice and the values from injectMembers remain.
        AlertsMasterFragment result = new AlertsMasterFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(AlertsMasterFragment object) {
        // Assignments go straight to the fields, so the fragment's fields must stay non-private
        // and in this package.
        object.dataBus = dataBus.get();
        object.sensorProvider = sensorProvider.get();
        object.triggerHelper = triggerHelper.get();
        object.cameraProvider = cameraProvider.get();
    }
}
