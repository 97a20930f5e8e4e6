/*
 * Builds the objects behind PelreVelModule's bindings, each one around the application this module
 * holds. The module has no no-arg constructor, so the caller must create it with the application
 * and hand it to the graph; the generated adapter then calls these methods. The adapter copies
 * each method's @Singleton into its binding's singleton flag, so adding or removing the annotation
 * needs the adapter changed to match.
 */
package com.pelrevel.phone.dagger.modules;

import android.content.Context;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.dagger.annotations.ForApplication;
import com.pelrevel.phone.dagger.providers.AddDeviceProvider;
import com.pelrevel.phone.dagger.providers.AgencyContactsProvider;
import com.pelrevel.phone.dagger.providers.AgencyContactsProviderCursorImpl;
import com.pelrevel.phone.dagger.providers.BaseV3Provider;
import com.pelrevel.phone.dagger.providers.BaseV3ProviderCursorImpl;
import com.pelrevel.phone.dagger.providers.CurrentTimeReceiver;
import com.pelrevel.phone.dagger.providers.DeviceInfoService;
import com.pelrevel.phone.dagger.providers.DispatchInstructionProvider;
import com.pelrevel.phone.dagger.providers.DispatchInstructionProviderCursorImpl;
import com.pelrevel.phone.dagger.providers.QuarizoProvider;
import com.pelrevel.phone.dagger.providers.QuarizoProviderCursorImpl;
import com.pelrevel.phone.dagger.providers.KeypadProvider;
import com.pelrevel.phone.dagger.providers.KeypadProviderCursorImpl;
import com.pelrevel.phone.dagger.providers.PowerConnectionReceiver;
import com.pelrevel.phone.dagger.providers.SystemInformationService;
import com.pelrevel.phone.dagger.providers.WifiInfoReceiver;
import com.pelrevel.phone.pushApi.processors.BaseV3MessageProcessor;
import com.pelrevel.phone.pushApi.processors.QuarizoMessageProcessor;
import com.pelrevel.phone.pushApi.processors.KeypadMessageProcessor;

import javax.inject.Singleton;

public class PelreVelModule {
  /**
   * Set once by the constructor. The constructor does not check for null; a null here would be
   * handed on as the Context to every object built below.
   */
  private final PelreVelApplication application;

  public PelreVelModule(PelreVelApplication app) {
    this.application = app;
  }

  @ForApplication @Singleton Context provideApplicationContext() {
    return application;
  }

  @Singleton
  SystemInformationService provideSystemInformationService() {
    // Calls provideApplicationContext() directly rather than through the graph. That method only
    // returns the field, so the Context passed in is the same object the binding supplies.
    return new SystemInformationService(provideApplicationContext());
  }

  @Singleton
  AddDeviceProvider provideAddDeviceService() {
    return new AddDeviceProvider(provideApplicationContext());
  }

  @Singleton
  WifiInfoReceiver provideWifiInfoReceiver() {
    return new WifiInfoReceiver(provideApplicationContext());
  }

  @Singleton
  PowerConnectionReceiver providePowerConnectionReceiver() {
    return new PowerConnectionReceiver(provideApplicationContext());
  }

  @Singleton
  CurrentTimeReceiver provideCurrentTimeReceiver() {
    return new CurrentTimeReceiver(provideApplicationContext());
  }

  DeviceInfoService provideDeviceInfoService() {
    return new DeviceInfoService(provideApplicationContext());
  }

  @Singleton
  KeypadProvider provideKeypadDatabaseService() {
    return new KeypadProviderCursorImpl(provideApplicationContext());
  }

  @Singleton
  KeypadMessageProcessor provideKeypadMessageProcessor() {
    return new KeypadMessageProcessor(provideApplicationContext());
  }

  @Singleton
  QuarizoProvider provideQuarizoDatabaseService() {
    return new QuarizoProviderCursorImpl(provideApplicationContext());
  }

  @Singleton
  QuarizoMessageProcessor provideQuarizoMessageProcessor() {
    return new QuarizoMessageProcessor(provideApplicationContext());
  }

  BaseV3MessageProcessor provideBaseV3MessageProcessor() {
    return new BaseV3MessageProcessor(provideApplicationContext());
  }

  BaseV3Provider provideBaseV3DatabaseService() {
    return new BaseV3ProviderCursorImpl(provideApplicationContext());
  }

  DispatchInstructionProvider provideDispatchInstructionDatabaseService() {
    return new DispatchInstructionProviderCursorImpl(provideApplicationContext());
  }

  AgencyContactsProvider provideAgencyContactDataBaseService() {
    return new AgencyContactsProviderCursorImpl(provideApplicationContext());
  }
}
