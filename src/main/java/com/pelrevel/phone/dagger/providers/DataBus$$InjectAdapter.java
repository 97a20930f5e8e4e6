/*
 * Dagger members-injection binding for DataBus: attach resolves the CameraProvider and
 * UserProvider bindings through the linker, getDependencies reports them, and injectMembers writes
 * each binding's instance into the matching DataBus field, so attach must run first.
 */
package com.pelrevel.phone.dagger.providers;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public  final class DataBus$$InjectAdapter extends Binding<DataBus> implements MembersInjector<DataBus> {
    private Binding<CameraProvider> cameraBus;
    private Binding<UserProvider> userProvider;

    public DataBus$$InjectAdapter() {
        // A null provide key means this binding only fills the fields of an existing DataBus and
        // never constructs one.
        super(null, "members/com.pelrevel.phone.dagger.providers.DataBus", false, DataBus.class);
    }


    @Override
    public void attach(Linker linker) {
        cameraBus = (Binding<CameraProvider>) linker.requestBinding("com.pelrevel.phone.dagger.providers.CameraProvider", DataBus.class, getClass().getClassLoader());
        userProvider = (Binding<UserProvider>) linker.requestBinding("com.pelrevel.phone.dagger.providers.UserProvider", DataBus.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(cameraBus);
        injectMembersBindings.add(userProvider);
    }

    @Override
    public void injectMembers(DataBus object) {
        object.cameraBus = cameraBus.get();
        object.userProvider = userProvider.get();
    }
}
