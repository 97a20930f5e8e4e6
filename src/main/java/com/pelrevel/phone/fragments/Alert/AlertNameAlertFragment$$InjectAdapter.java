package com.pelrevel.phone.fragments.Alert;

import com.pelrevel.phone.dagger.providers.DataBus;
import com.pelrevel.phone.models.alerts.AlertNavigationController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code com.pelrevel.phone.fragments.Alert.AlertNameAlertFragment}
 *
 */
public final class AlertNameAlertFragment$$InjectAdapter extends Binding<AlertNameAlertFragment> implements MembersInjector<AlertNameAlertFragment>, Provider<AlertNameAlertFragment> {
    private Binding<AlertNavigationController> navigationController;
    private Binding<DataBus> dataBus;
    public AlertNameAlertFragment$$InjectAdapter() {
        super("com.pelrevel.phone.fragments.Alert.AlertNameAlertFragment", "members/com.pelrevel.phone.fragments.Alert.AlertNameAlertFragment", false, AlertNameAlertFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override 
    public void attach(Linker linker) {
        // The requested keys are fully qualified type names and must match types bound in the
        // graph.
        navigationController = (Binding<AlertNavigationController>)linker.requestBinding("com.pelrevel.phone.models.alerts.AlertNavigationController", AlertNameAlertFragment.class, getClass().getClassLoader());
        dataBus = (Binding<DataBus>)linker.requestBinding("com.pelrevel.phone.dagger.providers.DataBus", AlertNameAlertFragment.class, getClass().getClassLoader());
    }

    /**
     * Used internally gather the internal dependencies of an injectable class.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both dependencies are field injections, so they are reported as members bindings.
        injectMembersBindings.add(navigationController);
        injectMembersBindings.add(dataBus);
    }

    /**
     * Returns a fully-injected instance.
     *
     * @return an instance of a class with the fields provided via {@link Inject}
     *         annotations already injected.
     */
    @Override
    public AlertNameAlertFragment get() {
        // Each call builds a new fragment with the no-argument constructor and then fills its
        // injected fields.
        AlertNameAlertFragment result = new AlertNameAlertFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects the relevant fields annotated with {@link Inject}.
     *
     * @param object instance in which to operate on.
     */
    @Override
    public void injectMembers(AlertNameAlertFragment object) {
        // Requires attach to have run first, because the binding fields are null until then.
        object.navigationController = navigationController.get();
        object.dataBus = dataBus.get();
    }
}
