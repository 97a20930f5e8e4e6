package com.pelrevel.phone.fragments.Alert;

import com.pelrevel.phone.models.TriggerHelper;
import com.pelrevel.phone.models.alerts.AlertNavigationController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for the Android fragment {@code com.pelrevel.phone.fragments.Alert.AlertTriggerCategoryFragment}
 */
public final class AlertTriggerCategoryFragment$$InjectAdapter
        extends Binding<AlertTriggerCategoryFragment>
        implements MembersInjector<AlertTriggerCategoryFragment>, Provider<AlertTriggerCategoryFragment>
{
    private Binding<AlertNavigationController> navigationController;
    private Binding<TriggerHelper> triggerHelper;

    public AlertTriggerCategoryFragment$$InjectAdapter() {
        // The false flag makes this binding non-singleton, so each get() builds a new fragment.
        super("com.pelrevel.phone.fragments.Alert.AlertTriggerCategoryFragment", "members/com.pelrevel.phone.fragments.Alert.AlertTriggerCategoryFragment", false, AlertTriggerCategoryFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        navigationController = (Binding<AlertNavigationController>) linker.requestBinding("com.pelrevel.phone.models.alerts.AlertNavigationController", AlertTriggerCategoryFragment.class, getClass().getClassLoader());
        triggerHelper = (Binding<TriggerHelper>) linker.requestBinding("com.pelrevel.phone.models.TriggerHelper", AlertTriggerCategoryFragment.class, getClass().getClassLoader());
    }

    /**
     * Used internally to gather the dependencies of this binding.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both are members-injection dependencies, because the fragment receives them through
        // fields after it is constructed.
        injectMembersBindings.add(navigationController);
        injectMembersBindings.add(triggerHelper);
    }

    /**
     * Used internally obtain instances for the given bindings/providers.
     */
    @Override
    public AlertTriggerCategoryFragment get() {
        // The fragment's constructor also calls the application's inject before injectMembers runs
        // here.
        AlertTriggerCategoryFragment result = new AlertTriggerCategoryFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Used internally to inject dependencies into the given instance.
     */
    @Override
    public void injectMembers(AlertTriggerCategoryFragment object) {
        // The fields are package-private, which lets this class in the same package assign them
        // directly.
        object.navigationController = navigationController.get();
        object.triggerHelper = triggerHelper.get();
    }
}
