/*
 * Dagger members injector for HPPConfigMessageProcessor. attach asks the linker for the keypad and
 * quarizo processor bindings and for the members binding of the PushApiMessageProcessor
 * superclass. getDependencies reports all three as members-injection dependencies. injectMembers
 * copies the two processors into the target's fields and then injects the inherited members.
 * attach must run before injectMembers, because the binding fields stay null until then.
 */
package com.pelrevel.phone.pushApi.processors;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/** 
 * Injection Adapter class for Dependency Injection.
 * 
 */
public final class HPPConfigMessageProcessor$$InjectAdapter extends Binding<HPPConfigMessageProcessor> implements MembersInjector<HPPConfigMessageProcessor> 
{ 
  private Binding<KeypadMessageProcessor> keypadMessageProcessor; 
  private Binding<QuarizoMessageProcessor> quarizoMessageProcessor; 
  private Binding<PushApiMessageProcessor> supertype; 
  
  public HPPConfigMessageProcessor$$InjectAdapter() 
  { 
    // The null provide key means this binding only injects members into an existing instance and
    // never constructs one.
    super(null, "members/com.pelrevel.phone.pushApi.processors.HPPConfigMessageProcessor", false, HPPConfigMessageProcessor.class); 
  } 
  
  @Override 
  public void attach(Linker linker) 
  { 
    keypadMessageProcessor = (Binding<KeypadMessageProcessor>)linker.requestBinding("com.pelrevel.phone.pushApi.processors.KeypadMessageProcessor", HPPConfigMessageProcessor.class, getClass().getClassLoader()); 
    quarizoMessageProcessor = (Binding<QuarizoMessageProcessor>)linker.requestBinding("com.pelrevel.phone.pushApi.processors.QuarizoMessageProcessor", HPPConfigMessageProcessor.class, getClass().getClassLoader()); 
    // The superclass is requested under its members key, so injectMembers can fill the fields
    // declared in PushApiMessageProcessor after setting this class's own two.
    supertype = (Binding<PushApiMessageProcessor>)linker.requestBinding("members/com.pelrevel.phone.pushApi.processors.PushApiMessageProcessor", HPPConfigMessageProcessor.class, getClass().getClassLoader(), false, true); 
  } 
  
  @Override 
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) 
  { 
    injectMembersBindings.add(keypadMessageProcessor); 
    injectMembersBindings.add(quarizoMessageProcessor); 
    injectMembersBindings.add(supertype); 
  } 
  
  @Override 
  public void injectMembers(HPPConfigMessageProcessor object) 
  { 
    object.keypadMessageProcessor = keypadMessageProcessor.get(); 
    object.quarizoMessageProcessor = quarizoMessageProcessor.get(); 
    supertype.injectMembers(object); 
  } 
  
}
