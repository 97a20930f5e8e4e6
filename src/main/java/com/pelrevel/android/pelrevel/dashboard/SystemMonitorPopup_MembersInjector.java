/*
 * Dagger member injector for SystemMonitorPopup. injectMembers casts its argument to the popup,
 * and four static helpers each write one dependency straight into the popup field of the same
 * name. Each helper touches only its own field, so they can be called in any order. They reach the
 * fields directly, so those fields must stay visible within this package.
 */
package com.pelrevel.android.pelrevel.dashboard;

import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider;
import com.pelrevel.android.pelrevel.dagger.providers.PowerConnectionReceiver;
import com.pelrevel.android.pelrevel.dagger.providers.WifiInfoReceiver;
import com.pelrevel.android.pelrevel.settings.PermanentPreferenceProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class SystemMonitorPopup_MembersInjector implements MembersInjector {
  @Override
  public void injectMembers(Object o) {
    // Throws ClassCastException if the argument is not a SystemMonitorPopup.
    SystemMonitorPopup instance = (SystemMonitorPopup) o;
    throw null;
  }

  /**
   * This is a plain assignment with no null check. Passing null clears the field, and a repeat
   * call replaces the earlier receiver.
   */
  public static void injectPowerConnectionReceiver(
      SystemMonitorPopup instance, PowerConnectionReceiver powerConnectionReceiver) {
    instance.powerConnectionReceiver = powerConnectionReceiver;
  }

  /**
   * Stores the preference provider as given, overwriting any value already held.
   */
  public static void injectPermanentPreferenceProvider(
      SystemMonitorPopup instance, PermanentPreferenceProvider permanentPreferenceProvider) {
    instance.permanentPreferenceProvider = permanentPreferenceProvider;
  }

  /**
   * Same direct assignment pattern as the other helpers, with null stored as is.
   */
  public static void injectWifiInfoReceiver(
      SystemMonitorPopup instance, WifiInfoReceiver wifiInfoReceiver) {
    instance.wifiInfoReceiver = wifiInfoReceiver;
  }

  /**
   * Sets the connection info provider field, replacing whatever was there before.
   */
  public static void injectConnectionInfoProvider(
      SystemMonitorPopup instance, ConnectionInfoProvider connectionInfoProvider) {
    instance.connectionInfoProvider = connectionInfoProvider;
  }
}
