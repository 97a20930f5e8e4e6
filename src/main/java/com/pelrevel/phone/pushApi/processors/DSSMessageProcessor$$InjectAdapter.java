/*
 * Fills the dependencies of a DSSMessageProcessor at run time through Dagger's linker. attach asks
 * the linker for bindings of the keypad, base and quarizo processors and for the superclass's
 * members binding. getDependencies reports all four bindings, and injectMembers copies each bound
 * instance into the matching field. attach must run before injectMembers, because the binding
 * fields stay null until then.
 */
package com.pelrevel.phone.pushApi.processors;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DSSMessageProcessor$$InjectAdapter extends Binding<DSSMessageProcessor> implements MembersInjector<DSSMessageProcessor> {
  private Binding<BaseV3MessageProcessor> baseV3MessageProcessor;
  private Binding<QuarizoMessageProcessor> quarizoMessageProcessor;
  private Binding<KeypadMessageProcessor> keypadMessageProcessor;
  private Binding<PushApiMessageProcessor> supertype;

  public DSSMessageProcessor$$InjectAdapter() {
    // The provide key is null and only a "members/" key is given, so this binding can fill fields
    // of an existing object but cannot construct one; false marks it as not a singleton.
    super(null, "members/com.pelrevel.phone.pushApi.processors.DSSMessageProcessor", false, DSSMessageProcessor.class);
  }

  @Override public void attach(Linker linker) {
    keypadMessageProcessor = (Binding<KeypadMessageProcessor>)linker.requestBinding("com.pelrevel.phone.pushApi.processors.KeypadMessageProcessor", DSSMessageProcessor.class, getClass().getClassLoader());
    baseV3MessageProcessor = (Binding<BaseV3MessageProcessor>)linker.requestBinding("com.pelrevel.phone.pushApi.processors.BaseV3MessageProcessor", DSSMessageProcessor.class, getClass().getClassLoader());
    quarizoMessageProcessor = (Binding<QuarizoMessageProcessor>)linker.requestBinding("com.pelrevel.phone.pushApi.processors.QuarizoMessageProcessor", DSSMessageProcessor.class, getClass().getClassLoader());
    // The "members/" key asks for the superclass's field-injection binding rather than a provider,
    // so inherited @Inject fields are filled as well.
    supertype = (Binding<PushApiMessageProcessor>)linker.requestBinding("members/com.pelrevel.phone.pushApi.processors.PushApiMessageProcessor", DSSMessageProcessor.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four bindings are registered as members-injection dependencies, since none is used to
    // construct an instance.
    injectMembersBindings.add(keypadMessageProcessor);
    injectMembersBindings.add(baseV3MessageProcessor);
    injectMembersBindings.add(quarizoMessageProcessor);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(DSSMessageProcessor object) {
    object.keypadMessageProcessor = keypadMessageProcessor.get();
    object.baseV3MessageProcessor = baseV3MessageProcessor.get();
    object.quarizoMessageProcessor = quarizoMessageProcessor.get();
    // The own fields are set first, then the superclass binding fills any inherited fields on the
    // same object.
    supertype.injectMembers(object);
  }
}
