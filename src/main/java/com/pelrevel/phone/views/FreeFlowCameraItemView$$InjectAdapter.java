/*
 * Dagger 1 binding that fills the two injected provider fields of FreeFlowCameraItemView. The
 * linker calls attach first to resolve both provider bindings by key. getDependencies then reports
 * them as members-injection dependencies, and injectMembers copies each binding's current value
 * into the view. injectMembers depends on attach having run, since both binding fields stay null
 * until then.
 */
package com.pelrevel.phone.views;

import com.pelrevel.phone.dagger.providers.CameraProvider;
import com.pelrevel.phone.dagger.providers.MediaProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class for Dagger to perform injection
 *
 */
public final class FreeFlowCameraItemView$$InjectAdapter extends Binding<FreeFlowCameraItemView>
        implements MembersInjector<FreeFlowCameraItemView> {
    private Binding<CameraProvider> cameraProvider;
    private Binding<MediaProvider> mediaProvider;

    public FreeFlowCameraItemView$$InjectAdapter() {
        // The null provide key plus the members/ key makes this a members-only binding that never
        // constructs the view; false marks it as not a singleton.
        super(null, "members/com.pelrevel.phone.views.FreeFlowCameraItemView", false,
                FreeFlowCameraItemView.class);
    }

    @Override
    public void attach(Linker linker) {
        cameraProvider = (Binding<CameraProvider>) linker.requestBinding("com.pelrevel.phone.dagger.providers.CameraProvider",
                FreeFlowCameraItemView.class, getClass().getClassLoader());
        mediaProvider = (Binding<MediaProvider>) linker.requestBinding("com.pelrevel.phone.dagger.providers.MediaProvider",
                FreeFlowCameraItemView.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
                                Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(cameraProvider);
        injectMembersBindings.add(mediaProvider);
    }

    @Override
    public void injectMembers(FreeFlowCameraItemView object) {
        // Assigns straight into the view's protected fields, which this adapter can reach because
        // it is in the same package.
        object.cameraProvider = cameraProvider.get();
        object.mediaProvider = mediaProvider.get();
    }
}
