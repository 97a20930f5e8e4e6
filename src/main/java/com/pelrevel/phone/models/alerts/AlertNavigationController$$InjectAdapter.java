/*
 * Dagger binding that builds AlertNavigationController and fills its four injected fields. attach
 * looks up each dependency's binding by its fully qualified class name through the Linker.
 * getDependencies then reports those bindings to the graph, and get creates an instance with the
 * no-argument constructor and runs injectMembers on it.
 */
package com.pelrevel.phone.models.alerts;

import com.pelrevel.phone.dagger.providers.CameraProvider;
import com.pelrevel.phone.dagger.providers.DataBus;
import com.pelrevel.phone.dagger.providers.SensorProvider;
import com.pelrevel.phone.models.TriggerHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AlertNavigationController$$InjectAdapter extends Binding<AlertNavigationController>
        implements MembersInjector<AlertNavigationController>, Provider<AlertNavigationController> {
    private Binding<SensorProvider> sensorProvider;
    private Binding<DataBus> dataBus;
    private Binding<CameraProvider> cameraProvider;
    private Binding<TriggerHelper> triggerHelper;

    public AlertNavigationController$$InjectAdapter() {
        // The third argument, false, marks the binding as not a singleton, so each get call builds
        // a new controller.
        super("com.pelrevel.phone.models.alerts.AlertNavigationController", "members/com.pelrevel.phone.models.alerts.AlertNavigationController", false, AlertNavigationController.class);
    }

    @Override
    public void attach(Linker linker) {
        // attach must run before get or injectMembers, because until then all four binding fields
        // are null and injectMembers would fail on them.
        sensorProvider = (Binding<SensorProvider>)linker.requestBinding("com.pelrevel.phone.dagger.providers.SensorProvider", AlertNavigationController.class, getClass().getClassLoader());
        dataBus = (Binding<DataBus>)linker.requestBinding("com.pelrevel.phone.dagger.providers.DataBus", AlertNavigationController.class, getClass().getClassLoader());
        cameraProvider = (Binding<CameraProvider>)linker.requestBinding("com.pelrevel.phone.dagger.providers.CameraProvider", AlertNavigationController.class, getClass().getClassLoader());
        triggerHelper = (Binding<TriggerHelper>)linker.requestBinding("com.pelrevel.phone.models.TriggerHelper", AlertNavigationController.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All four go into the members-injection set only, since none of them is a constructor
        // argument.
        injectMembersBindings.add(sensorProvider);
        injectMembersBindings.add(dataBus);
        injectMembersBindings.add(cameraProvider);
        injectMembersBindings.add(triggerHelper);
    }

    @Override
    public AlertNavigationController get() {
        AlertNavigationController result = new AlertNavigationController();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(AlertNavigationController object) {
        object.sensorProvider = sensorProvider.get();
        object.dataBus = dataBus.get();
        object.cameraProvider = cameraProvider.get();
        object.triggerHelper = triggerHelper.get();
    }
}
