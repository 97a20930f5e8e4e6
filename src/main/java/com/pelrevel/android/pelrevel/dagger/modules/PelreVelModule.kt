/*
 * Supplies the app-wide object graph to Dagger. Each @Provides method creates or looks up one
 * repository, provider, helper or broadcast receiver. Most are marked @Singleton, so the component
 * builds each one once, on first request, and hands that same object to every consumer. The module
 * holds the PelreVelApplication it was built with, and every method that needs a Context uses that
 * object: passed to a constructor, assigned to a context property, used to open a
 * SharedPreferences file or used to register a receiver. Interface types such as BaseProvider or
 * CameraProvider are bound here to one concrete ORM- or cursor-backed class. The time and power
 * receivers are registered with the system as a side effect of being provided, so registration
 * happens when something first injects them.
 */
package com.pelrevel.android.pelrevel.dagger.modules

import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.cards.CardManager
import com.pelrevel.android.pelrevel.dagger.providers.AlertProvider
import com.pelrevel.android.pelrevel.dagger.providers.ArmStateInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.BarrierProvider
import com.pelrevel.android.pelrevel.dagger.providers.BarrierProviderORMImpl
import com.pelrevel.android.pelrevel.dagger.providers.BaseProvider
import com.pelrevel.android.pelrevel.dagger.providers.BaseProviderCursorImpl
import com.pelrevel.android.pelrevel.dagger.providers.CameraORMProviderImpl
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.CurrentTimeReceiver
import com.pelrevel.android.pelrevel.dagger.providers.DeviceInfoFragmentFactory
import com.pelrevel.android.pelrevel.dagger.providers.DeviceInfoService
import com.pelrevel.android.pelrevel.dagger.providers.DispatchInformationProvider
import com.pelrevel.android.pelrevel.dagger.providers.DispatchInformationProviderCursorImpl
import com.pelrevel.android.pelrevel.dagger.providers.GridControllerProvider
import com.pelrevel.android.pelrevel.dagger.providers.GridControllerProviderCursorImpl
import com.pelrevel.android.pelrevel.dagger.providers.GsmStatusProvider
import com.pelrevel.android.pelrevel.dagger.providers.HADeviceProvider
import com.pelrevel.android.pelrevel.dagger.providers.HAToggleDeviceProvider
import com.pelrevel.android.pelrevel.dagger.providers.HAToggleDeviceProviderORMImpl
import com.pelrevel.android.pelrevel.dagger.providers.QuarizoProvider
import com.pelrevel.android.pelrevel.dagger.providers.QuarizoProviderORMImpl
import com.pelrevel.android.pelrevel.dagger.providers.KeypadProvider
import com.pelrevel.android.pelrevel.dagger.providers.KeypadProviderORMImpl
import com.pelrevel.android.pelrevel.dagger.providers.MediaProvider
import com.pelrevel.android.pelrevel.dagger.providers.MediaProviderCursorImpl
import com.pelrevel.android.pelrevel.dagger.providers.MediaStorageInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.PowerConnectionReceiver
import com.pelrevel.android.pelrevel.dagger.providers.QueryEventsProvider
import com.pelrevel.android.pelrevel.dagger.providers.QueryEventsProviderImpl
import com.pelrevel.android.pelrevel.dagger.providers.RepeaterProvider
import com.pelrevel.android.pelrevel.dagger.providers.RepeaterProviderCursorImpl
import com.pelrevel.android.pelrevel.dagger.providers.RuleProvider
import com.pelrevel.android.pelrevel.dagger.providers.SecurityEventsCursorProviderImpl
import com.pelrevel.android.pelrevel.dagger.providers.SecurityEventsProvider
import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider
import com.pelrevel.android.pelrevel.dagger.providers.SubscriberServiceProvider
import com.pelrevel.android.pelrevel.dagger.providers.SubscriberServiceProviderORMImpl
import com.pelrevel.android.pelrevel.dagger.providers.SystemCommonProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemCommonProviderOrmImpl
import com.pelrevel.android.pelrevel.dagger.providers.SystemSettingsV3Provider
import com.pelrevel.android.pelrevel.dagger.providers.SystemSettingsV3ProviderOrmImpl
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProviderCursorImpl
import com.pelrevel.android.pelrevel.dagger.providers.TabletConfigProvider
import com.pelrevel.android.pelrevel.dagger.providers.TabletConfigProviderImpl
import com.pelrevel.android.pelrevel.dagger.providers.ThermostatProvider
import com.pelrevel.android.pelrevel.dagger.providers.ThermostatProviderORMImpl
import com.pelrevel.android.pelrevel.dagger.providers.UnknownProvider
import com.pelrevel.android.pelrevel.dagger.providers.UnknownProviderORMImpl
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider
import com.pelrevel.android.pelrevel.dagger.providers.UserProviderImpl
import com.pelrevel.android.pelrevel.dagger.providers.WifiInfoReceiver
import com.pelrevel.android.pelrevel.dagger.providers.timestamps.EventTimeStampProvider
import com.pelrevel.android.pelrevel.dagger.providers.timestamps.HPPConfigTimeStampProvider
import com.pelrevel.android.pelrevel.dagger.providers.timestamps.IBPConfigTimeStampProvider
import com.pelrevel.android.pelrevel.dagger.providers.timestamps.LoginTimeStampProvider
import com.pelrevel.android.pelrevel.dagger.repositories.AlertDataRepository
import com.pelrevel.android.pelrevel.dagger.repositories.BarrierDataRepository
import com.pelrevel.android.pelrevel.dagger.repositories.BridgeChimeRepository
import com.pelrevel.android.pelrevel.dagger.repositories.CameraDataRepository
import com.pelrevel.android.pelrevel.dagger.repositories.EventTypeDataRepository
import com.pelrevel.android.pelrevel.dagger.repositories.HADeviceDataRepository
import com.pelrevel.android.pelrevel.dagger.repositories.QuarizoDataRepository
import com.pelrevel.android.pelrevel.dagger.repositories.KeypadDataRepository
import com.pelrevel.android.pelrevel.dagger.repositories.QueryEventsDataRepository
import com.pelrevel.android.pelrevel.dagger.repositories.SensorDataRepository
import com.pelrevel.android.pelrevel.dagger.repositories.SubscriberServicesDataRepository
import com.pelrevel.android.pelrevel.dagger.repositories.SystemSettingsDataRepository
import com.pelrevel.android.pelrevel.dagger.repositories.SystemSettingsV3DataRepository
import com.pelrevel.android.pelrevel.dagger.repositories.TabletConfigDataRepository
import com.pelrevel.android.pelrevel.dagger.repositories.ThermostatDataRepository
import com.pelrevel.android.pelrevel.dagger.repositories.UnknownDataRepository
import com.pelrevel.android.pelrevel.dagger.repositories.UserDataRepository
import com.pelrevel.android.pelrevel.dagger.repositories.WindowDataRepository
import com.pelrevel.android.pelrevel.dagger.services.CameraManager
import com.pelrevel.android.pelrevel.dagger.services.CameraWirelessSurveyNotificationService
import com.pelrevel.android.pelrevel.dagger.services.SystemSettingsUpdateNotificationService
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.mediastorage.CameraMediaStorageReadViewModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.palpitate.CameraPalpitationTracker
import com.pelrevel.android.pelrevel.helpers.HaPushApiTracker
import com.pelrevel.android.pelrevel.helpers.RestHelper
import com.pelrevel.android.pelrevel.helpers.SwitchHelper
import com.pelrevel.android.pelrevel.helpers.TimeoutService
import com.pelrevel.android.pelrevel.models.TriggerHelper
import com.pelrevel.android.pelrevel.settings.AppPreferenceProvider
import com.pelrevel.android.pelrevel.settings.FcmRegisteredDeviceProvider
import com.pelrevel.android.pelrevel.settings.PermanentPreferenceProvider
import com.pelrevel.android.pelrevel.settings.TutorialVideoUrlProvider
import com.pelrevel.android.pelrevel.settings.WiFiPreferenceProvider
import com.pelrevel.android.pelrevel.utils.DeviceTypeProvider
import com.pelrevel.android.pelrevel.utils.IssuesProvider
import com.pelrevel.android.pelrevel.utils.SpinnerHelper
import com.pelrevel.android.pelrevel.utils.UserTypeHelper

import dagger.Module
import dagger.Provides

import java.util.Calendar

import javax.inject.Singleton

/**
 * Bindings from CourtesyContactModule and SiteProfileModule join any component that lists this
 * module, so such a component gets all three sets through this one module; a type bound both there
 * and here would fail as a duplicate binding at compile time.
 */
@Module(
    includes = [
        CourtesyContactModule::class,
        SiteProfileModule::class
    ]
)
/**
 * Because the constructor takes the application, Dagger cannot create this module itself; it must
 * be passed in when the component is built. Every Context handed out below is that application
 * rather than an Activity, so singletons holding it do not keep a screen alive.
 */
class PelreVelModule(val application: PelreVelApplication) {
    @Provides
    @Singleton
    fun provideUnknownDataRepository(): UnknownDataRepository {
        return UnknownDataRepository()
    }

    @Provides
    @Singleton
    fun provideWindowDataRepository(): WindowDataRepository {
        return WindowDataRepository()
    }

    @Provides
    @Singleton
    fun provideBarrierDataRepository(): BarrierDataRepository {
        return BarrierDataRepository()
    }

    @Provides
    @Singleton
    fun provideCameraDataRepository(): CameraDataRepository {
        return CameraDataRepository()
    }

    @Provides
    @Singleton
    fun provideBridgeChimeRepository(): BridgeChimeRepository {
        return BridgeChimeRepository()
    }

    @Provides
    @Singleton
    fun provideHADeviceDataRepository(): HADeviceDataRepository {
        return HADeviceDataRepository()
    }

    @Provides
    @Singleton
    fun provideThermostatDataRepository(): ThermostatDataRepository {
        return ThermostatDataRepository()
    }

    @Provides
    @Singleton
    fun provideSubscriberServicesDataRepository(): SubscriberServicesDataRepository {
        return SubscriberServicesDataRepository()
    }

    @Provides
    @Singleton
    fun provideSystemSettingsDataRepository(): SystemSettingsDataRepository {
        return SystemSettingsDataRepository()
    }

    @Provides
    @Singleton
    fun provideSystemSettingsV3DataRepository(): SystemSettingsV3DataRepository {
        return SystemSettingsV3DataRepository()
    }

    @Provides
    @Singleton
    fun provideUserDataRepository(): UserDataRepository {
        return UserDataRepository()
    }

    @Provides
    @Singleton
    fun provideTabletConfigDataRepository(): TabletConfigDataRepository {
        return TabletConfigDataRepository()
    }

    @Provides
    @Singleton
    fun provideQuarizoDataRepository(): QuarizoDataRepository {
        return QuarizoDataRepository()
    }

    @Provides
    @Singleton
    fun provideKeypadDataRepository(): KeypadDataRepository {
        return KeypadDataRepository()
    }

    /**
     * Each SharedPreferences-backed provider gets its own named file opened in MODE_PRIVATE. The
     * name is what ties a provider to data saved on earlier runs, so renaming "Pelrevel.prefs"
     * would start from an empty file and leave the old values unread.
     */
    @Provides
    @Singleton
    fun provideAppPreferenceProvider(): AppPreferenceProvider {
        return AppPreferenceProvider(
            application.getSharedPreferences("Pelrevel.prefs", Context.MODE_PRIVATE)
        )
    }

    /**
     * WiFi settings live in their own file, so keys here cannot collide with keys in the app
     * preference file even if both use the same key string.
     */
    @Provides
    @Singleton
    fun provideWiFiPreferenceProvider(): WiFiPreferenceProvider {
        return WiFiPreferenceProvider(
            application.getSharedPreferences(
                "WifiPrefs",
                Context.MODE_PRIVATE
            )
        )
    }

    /**
     * MediaProviderCursorImpl receives its Context through a property rather than its constructor;
     * apply sets it before Dagger returns the object, so no consumer receives the provider with
     * the context still unset.
     */
    @Provides
    @Singleton
    fun providesMediaProvider(): MediaProvider {
        return MediaProviderCursorImpl().apply { context = application }
    }

    /**
     * Dagger binds by return type, not by method name, so this method works without the provide
     * prefix, as does provideDataBus below, which supplies AlertProvider.
     */
    @Provides
    @Singleton
    fun userTypeHelper(): UserTypeHelper {
        return UserTypeHelper(application)
    }

    @Provides
    @Singleton
    fun provideSensorDataRepository(): SensorDataRepository {
        return SensorDataRepository()
    }

    /**
     * Callers inject the SystemCommonProvider, TabletConfigProvider or SystemSettingsV3Provider
     * interfaces, and these methods are where the implementation each of them receives is chosen.
     */
    @Provides
    @Singleton
    fun provideSystemSettingsCommon(): SystemCommonProvider {
        return SystemCommonProviderOrmImpl()
    }

    @Provides
    @Singleton
    fun provideTabletConfigProvider(): TabletConfigProvider {
        return TabletConfigProviderImpl()
    }

    @Provides
    @Singleton
    fun provideSystemSettingsV3(): SystemSettingsV3Provider {
        return SystemSettingsV3ProviderOrmImpl()
    }

    /**
     * Push registration state is kept in a separate file named after the provider class, so
     * clearing another preference file leaves it intact.
     */
    @Provides
    @Singleton
    fun provideFcmRegisteredDeviceProvider(): FcmRegisteredDeviceProvider {
        return FcmRegisteredDeviceProvider(
            application.getSharedPreferences(
                "FcmRegisteredDeviceProvider",
                Context.MODE_PRIVATE
            )
        )
    }

    /**
     * The keypad, barrier, camera, thermostat, toggle, Quarizo and unknown device providers are
     * bound to ORM-backed classes built without a Context, whereas every cursor-backed provider in
     * this module receives the application.
     */
    @Provides
    @Singleton
    fun provideKeypadDatabaseService(): KeypadProvider {
        return KeypadProviderORMImpl()
    }

    @Provides
    @Singleton
    fun provideGsmStatusProvider(): GsmStatusProvider {
        return GsmStatusProvider()
    }

    @Provides
    @Singleton
    fun provideConnectionInfoProvider(): ConnectionInfoProvider {
        return ConnectionInfoProvider()
    }

    @Provides
    @Singleton
    fun provideBarrierProvider(): BarrierProvider {
        return BarrierProviderORMImpl()
    }

    @Provides
    @Singleton
    fun provideCameraProvider(): CameraProvider {
        return CameraORMProviderImpl()
    }

    @Provides
    @Singleton
    fun provideThermostatHADeviceDatabaseService(): ThermostatProvider {
        return ThermostatProviderORMImpl()
    }

    @Provides
    @Singleton
    fun provideHADeviceDatabaseService(): HAToggleDeviceProvider {
        return HAToggleDeviceProviderORMImpl()
    }

    @Provides
    @Singleton
    fun provideQuarizoDatabaseService(): QuarizoProvider {
        return QuarizoProviderORMImpl()
    }

    @Provides
    @Singleton
    fun provideUnknownProvider(): UnknownProvider {
        return UnknownProviderORMImpl()
    }

    /**
     * BaseProviderCursorImpl and GridControllerProviderCursorImpl take the application in their
     * constructors, while the repeater, security event and status providers below get it through a
     * context property set in apply; both routes set the Context before the object leaves the
     * method.
     */
    @Provides
    @Singleton
    fun provideBaseDatabaseService(): BaseProvider {
        return BaseProviderCursorImpl(application)
    }

    @Provides
    @Singleton
    fun provideGridControllerDatabaseService(): GridControllerProvider {
        return GridControllerProviderCursorImpl(application)
    }

    @Provides
    @Singleton
    fun provideRepeaterDatabaseService(): RepeaterProvider {
        return RepeaterProviderCursorImpl().apply { context = application }
    }

    @Provides
    @Singleton
    fun provideSecurityEventsProvider(): SecurityEventsProvider {
        return SecurityEventsCursorProviderImpl().apply { context = application }
    }

    @Provides
    @Singleton
    fun provideSystemStatusProvider(): SystemStatusProvider {
        // reset() loads the stored status: find() throws until a status is loaded, and a console's first
        // connection pass reads it before any push connection (ConnectSuccessHandler)
        return SystemStatusProviderCursorImpl().apply { context = application; reset() }
    }

    /**
     * This provider uses the file named "TutorialPrefs" and TutorialVideoUrlProvider below uses
     * "TutorialVideoUrlPrefs"; because the names differ, their keys stay in separate files.
     */
    @Provides
    @Singleton
    fun providePermanentPreferenceProvider(): PermanentPreferenceProvider {
        return PermanentPreferenceProvider(
            application.getSharedPreferences(
                "TutorialPrefs",
                Context.MODE_PRIVATE
            )
        )
    }

    /**
     * No object is constructed here. The component caches whatever DeviceTypeProvider.instance
     * returns on the first request, so injected callers share it with code that reads the property
     * directly, as long as that property returns one fixed object.
     */
    @Provides
    @Singleton
    fun provideDeviceTypeProvider(): DeviceTypeProvider {
        return DeviceTypeProvider.instance
    }

    @Provides
    @Singleton
    fun provideTutorialVideoUrlProvider(): TutorialVideoUrlProvider {
        return TutorialVideoUrlProvider(
            application.getSharedPreferences(
                "TutorialVideoUrlPrefs",
                Context.MODE_PRIVATE
            )
        )
    }

    @Provides
    @Singleton
    fun provideSystemSettingsUpdateNotificationService(): SystemSettingsUpdateNotificationService {
        return SystemSettingsUpdateNotificationService()
    }

    @Provides
    fun provideSpinnerHelper(): SpinnerHelper {
        return SpinnerHelper()
    }

    @Provides
    fun provideTimeoutService(): TimeoutService = TimeoutService()

    @Provides
    @Singleton
    fun provideCameraPalpitationTracker(): CameraPalpitationTracker = CameraPalpitationTracker()

    /**
     * The view model is constructed directly and scoped to the component, so one instance outlives
     * any screen that uses it and keeps its state across them.
     */
    @Provides
    @Singleton
    fun provideCameraMediaStorageReadViewModel(): CameraMediaStorageReadViewModel =
        CameraMediaStorageReadViewModel()


    /**
     * The filter covers the per-minute tick plus time zone and clock changes. The tick broadcast
     * is delivered only to receivers registered at runtime, so this receiver has to be registered
     * in code, which this method does.
     */
    @Provides
    @Singleton
    fun provideCurrentTimeReceiver(): CurrentTimeReceiver {
        val context = application
        val filter = IntentFilter(Intent.ACTION_TIME_TICK)
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED)
        filter.addAction(Intent.ACTION_TIME_CHANGED)
        val receiver = CurrentTimeReceiver()
        // The listeners start as an empty list, and hour and minute are filled in before
        // registerReceiver, so the receiver's state is set before the system can deliver a
        // broadcast to it.
        receiver.listeners = ArrayList()
        // Start from the current wall-clock time before the first tick arrives
        val calendar = Calendar.getInstance()
        // HOUR_OF_DAY runs from 0 to 23, so at 2:07 pm the receiver starts with hour 14 and minute
        // 7.
        receiver.hour = calendar.get(Calendar.HOUR_OF_DAY)
        receiver.minute = calendar.get(Calendar.MINUTE)
        // Registering on the application context ties the registration to the app process;
        // @Singleton makes this happen once per component, and this method does not unregister it.
        context.registerReceiver(receiver, filter)
        return receiver
    }

    @Provides
    @Singleton
    fun provideHaPushApiTracker(): HaPushApiTracker = HaPushApiTracker()

    /**
     * WifiInfoReceiver gets the application through its constructor and, unlike the time and power
     * receivers, is not registered with the system in this method.
     */
    @Provides
    @Singleton
    fun provideWifiInfoReceiver(): WifiInfoReceiver {
        return WifiInfoReceiver(application)
    }

    /**
     * The query events provider and the event type and query event repositories are shared per
     * component, so events loaded through one injector are held in the same objects for all
     * others.
     */
    @Provides
    @Singleton
    fun provideQueryEventsProvider(): QueryEventsProvider {
        return QueryEventsProviderImpl()
    }

    @Provides
    @Singleton
    fun provideEventTypeDataRepository(): EventTypeDataRepository {
        return EventTypeDataRepository()
    }

    @Provides
    @Singleton
    fun provideQueryEventsDataRepository(): QueryEventsDataRepository {
        return QueryEventsDataRepository()
    }

    @Provides
    @Singleton
    fun provideSensorDataProvider(): SensorProvider {
        return SensorProvider()
    }

    @Provides
    @Singleton
    fun provideSwitchHelper(): SwitchHelper {
        return SwitchHelper()
    }

    @Provides
    @Singleton
    fun provideRestHelper(): RestHelper {
        return RestHelper()
    }

    @Provides
    @Singleton
    fun provideTriggerHelper(): TriggerHelper {
        return TriggerHelper()
    }

    @Provides
    @Singleton
    fun provideSubscriberServiceProvider(): SubscriberServiceProvider {
        return SubscriberServiceProviderORMImpl()
    }

    @Provides
    @Singleton
    fun provideCardManager(): CardManager {
        return CardManager()
    }

    @Provides
    @Singleton
    fun provideRuleProvider(): RuleProvider {
        return RuleProvider()
    }

    @Provides
    @Singleton
    fun provideCameraManager(): CameraManager {
        return CameraManager()
    }

    @Provides
    @Singleton
    fun providePowerConnectionReceiver(): PowerConnectionReceiver {
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the last battery
        // status to the receiver soon after registerReceiver, replacing the charging = false
        // default with the real state; the sticky Intent that registerReceiver returns is not used
        // here.
        val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        val receiver = PowerConnectionReceiver()
        receiver.charging = false
        // The 2 is only the list's initial capacity: adding a third listener grows the list rather
        // than failing.
        receiver.listeners = ArrayList<Any?>(2)
        application.registerReceiver(receiver, ifilter)
        return receiver

    }

    @Provides
    @Singleton
    fun provideDataBus(): AlertProvider = AlertProvider()

    @Provides
    @Singleton
    fun provideDeviceInfoFragmentFactory(): DeviceInfoFragmentFactory =
        DeviceInfoFragmentFactory()

    /**
     * DeviceInfoService is unscoped, so each injection builds a new one, while
     * DeviceInfoFragmentFactory above is shared for the component's lifetime.
     */
    @Provides
    fun provideDeviceInfoService(): DeviceInfoService = DeviceInfoService()

    @Provides
    @Singleton
    fun provideIssuesProvider(): IssuesProvider = IssuesProvider()

    @Provides
    @Singleton
    fun provideAlertDataRepository(): AlertDataRepository = AlertDataRepository()

    /**
     * This binding is unscoped, so each injection builds a new
     * DispatchInformationProviderCursorImpl holding the application, and consumers share no
     * instance of it.
     */
    @Provides
    fun provideDispatchInstructionDatabaseService(): DispatchInformationProvider {
        return DispatchInformationProviderCursorImpl(application)
    }

    @Provides
    @Singleton
    fun provideCameraWirelessSurveyNotificationService(): CameraWirelessSurveyNotificationService =
        CameraWirelessSurveyNotificationService()

    @Provides
    @Singleton
    fun provideLoginTimeStampProvider(): LoginTimeStampProvider = LoginTimeStampProvider()

    @Provides
    fun provideIBPTimeStampProvider(): IBPConfigTimeStampProvider = IBPConfigTimeStampProvider()

    @Provides
    fun provideEventTimeStampProvider(): EventTimeStampProvider = EventTimeStampProvider()

    @Provides
    @Singleton
    fun provideArmStateProvider(): ArmStateInfoProvider = ArmStateInfoProvider()

    /**
     * MediaStorageInfoProvider is unscoped too, so each consumer gets its own instance.
     */
    @Provides
    fun provideMediaStorageInfoProvider(): MediaStorageInfoProvider = MediaStorageInfoProvider()

    @Provides
    fun provideHPPTimeStampProvider(): HPPConfigTimeStampProvider =
        HPPConfigTimeStampProvider()

    /**
     * UserProvider callers receive UserProviderImpl, and HADeviceProvider below is provided as its
     * own concrete class; both are shared for the component's lifetime.
     */
    @Provides
    @Singleton
    fun provideUserProviderDatabaseService(): UserProvider =
        UserProviderImpl()

    @Provides
    @Singleton
    fun provideHADeviceProvider(): HADeviceProvider =
        HADeviceProvider()

}
