package com.pelrevel.phone.pushApi.processors;

import com.pelrevel.phone.dagger.providers.DataBus;
import com.pelrevel.phone.models.TriggerHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<AlertConfigListMessageProcessor>} that injects the members of
 * {@code AlertConfigListMessageProcessor}.
 */
public final class AlertConfigListMessageProcessor$$InjectAdapter extends Binding<AlertConfigListMessageProcessor> implements MembersInjector<AlertConfigListMessageProcessor> {
  private Binding<TriggerHelper> triggerHelper;
  private Binding<DataBus> dataBus;
  /**
   * Fills PushApiMessageProcessor's own injected members. Without it, the fields of the base class
   * stay unset.
   */
  private Binding<PushApiMessageProcessor> supertype;

  public AlertConfigListMessageProcessor$$InjectAdapter() {
    // The provide key is null because only members injection is offered. The constructor takes
    // arguments, so Dagger cannot build this class itself. false marks the binding as not a
    // singleton.
    super(null, "members/com.pelrevel.phone.pushApi.processors.AlertConfigListMessageProcessor", false, com.pelrevel.phone.pushApi.processors.AlertConfigListMessageProcessor.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    // The keys must equal the fields' fully qualified type names. Moving or renaming a type breaks
    // the lookup at link time.
    triggerHelper = (Binding<TriggerHelper>) linker.requestBinding("com.pelrevel.phone.models.TriggerHelper", com.pelrevel.phone.pushApi.processors.AlertConfigListMessageProcessor.class, getClass().getClassLoader());
    dataBus = (Binding<DataBus>) linker.requestBinding("com.pelrevel.phone.dagger.providers.DataBus", com.pelrevel.phone.pushApi.processors.AlertConfigListMessageProcessor.class, getClass().getClassLoader());
    // The trailing false lets the supertype have no injected fields. true treats the binding as
    // coming from a library.
    supertype = (Binding<PushApiMessageProcessor>) linker.requestBinding("members/com.pelrevel.phone.pushApi.processors.PushApiMessageProcessor", com.pelrevel.phone.pushApi.processors.AlertConfigListMessageProcessor.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(triggerHelper);
    injectMembersBindings.add(dataBus);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects {@code object}'s own fields, then the members of its
   * {@link #supertype}.
   */
  @Override public void injectMembers(AlertConfigListMessageProcessor object) {
    // Assigns the fields directly, so the adapter must stay in the same package as the processor.
    object.triggerHelper = triggerHelper.get();
    object.dataBus = dataBus.get();
    supertype.injectMembers(object);
  }
}
