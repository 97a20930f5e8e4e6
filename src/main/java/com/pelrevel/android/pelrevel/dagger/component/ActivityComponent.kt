/*
 * Declares a single interface whose only members are overloads of one method, inject, each taking
 * one concrete activity type and returning Unit. A caller hands an activity instance to the
 * matching overload. Which overload runs is fixed at compile time by the argument's declared type,
 * not by its runtime class. The interface holds no state and imposes no order between calls. Every
 * overload uses the same parameter name, activity, so a named argument cannot pick one over
 * another.
 */
package com.pelrevel.android.pelrevel.dagger.component

import com.pelrevel.android.pelrevel.activities.AddCameraActivity
import com.pelrevel.android.pelrevel.activities.AddCameraTypeSelectionActivity
import com.pelrevel.android.pelrevel.activities.AddChimeRepeaterTypeSelectionActivity
import com.pelrevel.android.pelrevel.activities.AddDeviceProgressActivity
import com.pelrevel.android.pelrevel.activities.AddDeviceSelectActivity
import com.pelrevel.android.pelrevel.activities.AddEquipmentSelectionActivity
import com.pelrevel.android.pelrevel.activities.AddHaDeviceConfigureActivity
import com.pelrevel.android.pelrevel.activities.AddHaDeviceProgressActivity
import com.pelrevel.android.pelrevel.activities.AddRuleActivity
import com.pelrevel.android.pelrevel.activities.AddSensorProgressActivity
import com.pelrevel.android.pelrevel.activities.AddUserActivity
import com.pelrevel.android.pelrevel.activities.AlertWizardActivity
import com.pelrevel.android.pelrevel.activities.BaseActivity
import com.pelrevel.android.pelrevel.activities.ChangePasswordActivity
import com.pelrevel.android.pelrevel.activities.ContractSigningActivity
import com.pelrevel.android.pelrevel.activities.DeleteHaDeviceActivity
import com.pelrevel.android.pelrevel.activities.EditRuleActivity
import com.pelrevel.android.pelrevel.activities.GeneralExclusionActivity
import com.pelrevel.android.pelrevel.activities.LocationListActivity
import com.pelrevel.android.pelrevel.activities.LoginActivity
import com.pelrevel.android.pelrevel.activities.LogoutActivity
import com.pelrevel.android.pelrevel.activities.MobileThumbnailsActivity
import com.pelrevel.android.pelrevel.activities.OnboardingCreateAccountActivity
import com.pelrevel.android.pelrevel.activities.OnboardingEmailValidationActivity
import com.pelrevel.android.pelrevel.activities.OnboardingLocationActivity
import com.pelrevel.android.pelrevel.activities.OnboardingThanksActivity
import com.pelrevel.android.pelrevel.activities.OnboardingWelcomeActivity
import com.pelrevel.android.pelrevel.activities.RemoveFailedDeviceActivity
import com.pelrevel.android.pelrevel.activities.ReplaceHaDeviceProgressActivity
import com.pelrevel.android.pelrevel.activities.ResetDoorbellV1Activity
import com.pelrevel.android.pelrevel.activities.ResetDoorbellV2Activity
import com.pelrevel.android.pelrevel.activities.SelectSecuritySystemTypeActivity
import com.pelrevel.android.pelrevel.activities.SettingsActivity
import com.pelrevel.android.pelrevel.activities.StartupActivity
import com.pelrevel.android.pelrevel.activities.SystemConnectedActivity
import com.pelrevel.android.pelrevel.activities.SystemSetupActivity
import com.pelrevel.android.pelrevel.activities.SystemSetupBaseActivity
import com.pelrevel.android.pelrevel.activities.SystemSetupV4DeviceOverviewActivity
import com.pelrevel.android.pelrevel.activities.SystemUnavailableDialogActivity
import com.pelrevel.android.pelrevel.activities.TermsAndConditionsActivity
import com.pelrevel.android.pelrevel.activities.VideoDoorbellActivity
import com.pelrevel.android.pelrevel.activities.VideoMonitoringActivity
import com.pelrevel.android.pelrevel.activities.VideoStateActivity
import com.pelrevel.android.pelrevel.dashboard.DashboardActivity

/**
 * An implementation must supply every overload listed here. Adding an activity type means adding a
 * new inject overload. Removing one makes calls with that static type fail to compile, unless
 * another listed type is a supertype of it.
 */
interface ActivityComponent {

    /**
     * Activities
     */
    fun inject(activity: AddCameraActivity)
    fun inject(activity: AddCameraTypeSelectionActivity)
    fun inject(activity: AddChimeRepeaterTypeSelectionActivity)
    fun inject(activity: AddDeviceProgressActivity)
    fun inject(activity: AddDeviceSelectActivity)
    fun inject(activity: AddEquipmentSelectionActivity)
    fun inject(activity: AddHaDeviceConfigureActivity)
    fun inject(activity: AddHaDeviceProgressActivity)
    fun inject(activity: AddRuleActivity)
    fun inject(activity: AddSensorProgressActivity)
    fun inject(activity: AddUserActivity)
    fun inject(activity: AlertWizardActivity)
    /**
     * Overload for the BaseActivity static type. Worked case: a variable declared as BaseActivity
     * that holds a LoginActivity resolves here, not to the LoginActivity overload, because Kotlin
     * chooses overloads by declared type. To reach the specific overload, keep the concrete type
     * at the call site or cast to it.
     */
    fun inject(activity: BaseActivity)
    fun inject(activity: ChangePasswordActivity)
    fun inject(activity: ContractSigningActivity)
    fun inject(activity: DeleteHaDeviceActivity)
    fun inject(activity: EditRuleActivity)
    fun inject(activity: GeneralExclusionActivity)
    fun inject(activity: LocationListActivity)
    fun inject(activity: LoginActivity)
    fun inject(activity: LogoutActivity)
    fun inject(activity: MobileThumbnailsActivity)
    fun inject(activity: OnboardingCreateAccountActivity)
    fun inject(activity: OnboardingEmailValidationActivity)
    fun inject(activity: OnboardingLocationActivity)
    fun inject(activity: OnboardingThanksActivity)
    fun inject(activity: OnboardingWelcomeActivity)
    fun inject(activity: RemoveFailedDeviceActivity)
    fun inject(activity: ReplaceHaDeviceProgressActivity)
    fun inject(activity: ResetDoorbellV1Activity)
    fun inject(activity: ResetDoorbellV2Activity)
    fun inject(activity: SelectSecuritySystemTypeActivity)
    fun inject(activity: SettingsActivity)
    fun inject(activity: StartupActivity)
    fun inject(activity: SystemConnectedActivity)
    fun inject(activity: SystemSetupActivity)
    /**
     * Like the BaseActivity overload, this one is chosen only when the argument's declared type is
     * SystemSetupBaseActivity, or a subtype with no more specific overload listed. If a type
     * matches two listed supertypes and neither is more specific, the call is ambiguous and does
     * not compile.
     */
    fun inject(activity: SystemSetupBaseActivity)
    fun inject(activity: SystemSetupV4DeviceOverviewActivity)
    fun inject(activity: SystemUnavailableDialogActivity)
    fun inject(activity: TermsAndConditionsActivity)
    fun inject(activity: VideoDoorbellActivity)
    fun inject(activity: VideoMonitoringActivity)
    fun inject(activity: VideoStateActivity)

    /**
     * DashboardActivity comes from the dashboard package rather than the activities package, yet
     * it resolves by the same static-type rule as the overloads above.
     */
    fun inject(activity: DashboardActivity)
}
