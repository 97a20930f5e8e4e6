/*
 * Dagger members-injection binding for CameraStateChecker. attach fetches the CameraProvider
 * binding from the linker, getDependencies reports it, and injectMembers writes the provided
 * instance into the checker's field, so attach must run first.
 */
package com.pelrevel.phone.utils.addCamera;

import com.pelrevel.phone.dagger.providers.CameraProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<CameraStateChecker>} implementation which injects the
 * dependencies of {@code CameraStateChecker}.
 */
public final class CameraStateChecker$$InjectAdapter extends Binding<CameraStateChecker> implements MembersInjector<CameraStateChecker> {
    private Binding<CameraProvider> cameraProvider;

    /** Constructs a new instance of {@code CameraStateChecker$$InjectAdapter}. */
    public CameraStateChecker$$InjectAdapter() {
        // The null provide key and the members key make this binding inject fields only and never
        // construct instances; false marks it unscoped.
        super(null, "members/com.pelrevel.phone.utils.addCamera.CameraStateChecker", false, CameraStateChecker.class);
    }

    /** {@inheritDoc} */
    @Override public void attach(Linker linker) {
        cameraProvider = (Binding<CameraProvider>) linker.requestBinding("com.pelrevel.phone.dagger.providers.CameraProvider", CameraStateChecker.class, getClass().getClassLoader());
    }

    /** {@inheritDoc} */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(cameraProvider);
    }

    /** {@inheritDoc} */
    @Override public void injectMembers(CameraStateChecker object) {
        // Overwrites the field each time it is called, with whatever the provider binding returns.
        object.cameraProvider = cameraProvider.get();
    }

}
