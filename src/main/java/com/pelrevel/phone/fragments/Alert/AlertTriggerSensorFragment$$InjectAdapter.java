package com.pelrevel.phone.fragments.Alert;

import com.pelrevel.phone.dagger.providers.SensorProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for the Android fragment {@code com.pelrevel.phone.fragments.Alert.AlertTriggerSensorFragment}
 */
public final class AlertTriggerSensorFragment$$InjectAdapter
        extends Binding<AlertTriggerSensorFragment>
        implements MembersInjector<AlertTriggerSensorFragment>, Provider<AlertTriggerSensorFragment>
{
    private Binding<SensorProvider> sensorProvider;
    private Binding<AlertFragment> supertype;

    public AlertTriggerSensorFragment$$InjectAdapter() {
        super("com.pelrevel.phone.fragments.Alert.AlertTriggerSensorFragment", "members/com.pelrevel.phone.fragments.Alert.AlertTriggerSensorFragment", false, AlertTriggerSensorFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        sensorProvider = (Binding<SensorProvider>) linker.requestBinding("com.pelrevel.phone.dagger.providers.SensorProvider", AlertTriggerSensorFragment.class, getClass().getClassLoader());
        // The members key requests AlertFragment's field injections only, not a way to construct
        // an AlertFragment.
        supertype = (Binding<AlertFragment>) linker.requestBinding("members/com.pelrevel.phone.fragments.Alert.AlertFragment", AlertTriggerSensorFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally to gather the dependencies of this binding.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(sensorProvider);
        // Both bindings have to be reported here so the linker resolves them before injectMembers
        // uses them.
        injectMembersBindings.add(supertype);
    }

    /**
     * Used internally obtain instances for the given bindings/providers.
     */
    @Override
    public AlertTriggerSensorFragment get() {
        // init() runs inside the constructor, before injectMembers sets sensorProvider or any
        // supertype field.
        AlertTriggerSensorFragment result = new AlertTriggerSensorFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Used internally to inject dependencies into the given instance.
     */
    @Override
    public void injectMembers(AlertTriggerSensorFragment object) {
        object.sensorProvider = sensorProvider.get();
        // This class's field is set first, then AlertFragment's fields are injected through the
        // supertype binding.
        supertype.injectMembers(object);
    }
}
