/*
 * Defines the ordered screen sequences for adding each kind of device, as lists of Step built from
 * a fragment class and a boolean flag. It also declares the navigation hooks that an implementer
 * must supply. Each initialize method returns a new ArrayList of the type that start takes, so a
 * caller can build a sequence here and pass it to start. Every device except the keychain has two
 * variants: a full sequence, and a NotUiConfigured one that is identical except that it leaves out
 * the leading SetupOrRemove screen. Every list except the keychain one has exactly one step
 * flagged false.
 */
package com.pelrevel.android.pelrevel.interfaces

import com.pelrevel.android.pelrevel.fragments.Onboarding.door_window_sensor.SetupOrRemoveDoorWindowSensorFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.flood_temperature_sensor.SetupOrRemoveFloodTemperatureFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.flood_temperature_sensor.SystemSetupFloodTemperatureAboutFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.flood_temperature_sensor.SystemSetupFloodTemperatureNameFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.flood_temperature_sensor.SystemSetupFloodTemperaturePlacementFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.flood_temperature_sensor.SystemSetupFloodTemperatureReadyFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.flood_temperature_sensor.SystemSetupFloodTemperatureSelectionFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.flood_temperature_sensor.SystemSetupFloodTemperatureSetupFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.keychain.SystemSetupKeychainAssignFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.keychain.SystemSetupKeychainSetup2Fragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.keychain.SystemSetupKeychainSetupFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.keypad.SetupOrRemoveKeypadFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.keypad.SystemSetupKeypadAboutFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.keypad.SystemSetupKeypadNameFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.keypad.SystemSetupKeypadPlacementFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.keypad.SystemSetupKeypadPlacingFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.keypad.SystemSetupKeypadReadyFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.keypad.SystemSetupKeypadSetupFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.motion_sensor.SetupOrRemoveMotionSensorFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.motion_sensor.SystemSetupMotionSensorAboutFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.motion_sensor.SystemSetupMotionSensorMountFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.motion_sensor.SystemSetupMotionSensorNameFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.motion_sensor.SystemSetupMotionSensorPlacingFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.motion_sensor.SystemSetupMotionSensorReadyFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.motion_sensor.SystemSetupMotionSensorSetupFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.smoke_detector.SetupOrRemoveSmokeDetectorFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.smoke_detector.SystemSetupNameYourSmokeDetectorFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.smoke_detector.SystemSetupSmokeDetectorAboutFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.smoke_detector.SystemSetupSmokeDetectorMounting1Fragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.smoke_detector.SystemSetupSmokeDetectorMounting2Fragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.smoke_detector.SystemSetupSmokeDetectorPlacementFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.smoke_detector.SystemSetupSmokeDetectorReadyFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.smoke_detector.SystemSetupSmokeDetectorSetupFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.smoke_detector.SystemSetupSmokeDetectorTestFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.FragmentNavigator
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.SystemSetupDoorSensorInstructionFourFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.SystemSetupDoorSensorInstructionOneFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.SystemSetupDoorSensorInstructionTwoFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.SystemSetupDoorSensorReadyFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.SystemSetupDoorWindowSelectionFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.SystemSetupDoorWindowSensorInstructionThreeFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.SystemSetupNameYourSensorFragment
import com.pelrevel.android.pelrevel.models.add_device.Step

/**
 * Because this extends FragmentNavigator, implementers also answer to its contract. The default
 * methods below keep no state and use no implementer member, so they can be called at any time and
 * in any order, and each call gives the same contents.
 */
interface AddV4DeviceStepsInitializer : FragmentNavigator {

    /**
     * Abstract: the implementing class decides how a single Step is displayed.
     */
    fun showStep(step: Step)

    /**
     * Abstract: receives a whole ordered list, which is the type the initialize methods below
     * produce.
     */
    fun start(steps: ArrayList<Step>)

    /**
     * The keychain has only this three-step sequence, with every step flagged true. It has no
     * NotUiConfigured counterpart, so no screen is ever left out for it.
     */
    fun initializeKeychainSteps(): ArrayList<Step> {
        return arrayListOf(Step(SystemSetupKeychainSetupFragment::class.java, true),
            Step(SystemSetupKeychainSetup2Fragment::class.java, true),
            Step(SystemSetupKeychainAssignFragment::class.java, true))
    }

    /**
     * Eight steps. The only false flag is on the sixth step,
     * SystemSetupDoorWindowSensorInstructionThreeFragment, at index 5. Because arrayListOf keeps
     * insertion order, a caller walking the list by position reaches the selection and naming
     * screens before the four instruction screens.
     */
    fun initializeDoorWindowSteps(): ArrayList<Step> {
        return arrayListOf(Step(SetupOrRemoveDoorWindowSensorFragment::class.java, true),
            Step(SystemSetupDoorWindowSelectionFragment::class.java, true),
            Step(SystemSetupNameYourSensorFragment::class.java, true),
            Step(SystemSetupDoorSensorInstructionOneFragment::class.java, true),
            Step(SystemSetupDoorSensorInstructionTwoFragment::class.java, true),
            Step(SystemSetupDoorWindowSensorInstructionThreeFragment::class.java, false),
            Step(SystemSetupDoorSensorInstructionFourFragment::class.java, true),
            Step(SystemSetupDoorSensorReadyFragment::class.java, true))
    }

    /**
     * The same screens as initializeDoorWindowSteps without the leading
     * SetupOrRemoveDoorWindowSensorFragment, so every index is one lower. For example, the
     * false-flagged InstructionThree step is at index 4 here instead of 5. Past that first screen
     * the two door/window lists match entry for entry, so an edit to one only stays consistent if
     * it is repeated in the other.
     */
    fun initializeDoorWindowNotUiConfiguredSteps(): ArrayList<Step> {
        return arrayListOf(Step(SystemSetupDoorWindowSelectionFragment::class.java, true),
            Step(SystemSetupNameYourSensorFragment::class.java, true),
            Step(SystemSetupDoorSensorInstructionOneFragment::class.java, true),
            Step(SystemSetupDoorSensorInstructionTwoFragment::class.java, true),
            Step(SystemSetupDoorWindowSensorInstructionThreeFragment::class.java, false),
            Step(SystemSetupDoorSensorInstructionFourFragment::class.java, true),
            Step(SystemSetupDoorSensorReadyFragment::class.java, true))
    }

    /**
     * Seven keypad steps. The fifth step, SystemSetupKeypadPlacementFragment at index 4, is the
     * only one flagged false, and it sits between the setup screen and the placing screen.
     */
    fun initializeBlueKeypadSteps(): ArrayList<Step> {
        return arrayListOf(Step(SetupOrRemoveKeypadFragment::class.java, true),
            Step(SystemSetupKeypadAboutFragment::class.java, true),
            Step(SystemSetupKeypadNameFragment::class.java, true),
            Step(SystemSetupKeypadSetupFragment::class.java, true),
            Step(SystemSetupKeypadPlacementFragment::class.java, false),
            Step(SystemSetupKeypadPlacingFragment::class.java, true),
            Step(SystemSetupKeypadReadyFragment::class.java, true))
    }

    /**
     * Six steps: the keypad list without SetupOrRemoveKeypadFragment. This moves the false-flagged
     * placement step from index 4 to index 3.
     */
    fun initializeBlueKeypadNotUiConfiguredSteps(): ArrayList<Step> {
        return arrayListOf(Step(SystemSetupKeypadAboutFragment::class.java, true),
            Step(SystemSetupKeypadNameFragment::class.java, true),
            Step(SystemSetupKeypadSetupFragment::class.java, true),
            Step(SystemSetupKeypadPlacementFragment::class.java, false),
            Step(SystemSetupKeypadPlacingFragment::class.java, true),
            Step(SystemSetupKeypadReadyFragment::class.java, true))
    }

    /**
     * Seven motion sensor steps. The false flag is on SystemSetupMotionSensorPlacingFragment at
     * index 4, which comes before the mount and ready screens.
     */
    fun initializeMotionSensorSteps(): ArrayList<Step> {
        return arrayListOf(Step(SetupOrRemoveMotionSensorFragment::class.java, true),
            Step(SystemSetupMotionSensorAboutFragment::class.java, true),
            Step(SystemSetupMotionSensorNameFragment::class.java, true),
            Step(SystemSetupMotionSensorSetupFragment::class.java, true),
            Step(SystemSetupMotionSensorPlacingFragment::class.java, false),
            Step(SystemSetupMotionSensorMountFragment::class.java, true),
            Step(SystemSetupMotionSensorReadyFragment::class.java, true))
    }

    /**
     * The full motion sensor list without SetupOrRemoveMotionSensorFragment. That leaves six
     * steps, with the false-flagged placing step at index 3.
     */
    fun initializeMotionSensorNotUiConfiguredSteps(): ArrayList<Step> {
        return arrayListOf(Step(SystemSetupMotionSensorAboutFragment::class.java, true),
            Step(SystemSetupMotionSensorNameFragment::class.java, true),
            Step(SystemSetupMotionSensorSetupFragment::class.java, true),
            Step(SystemSetupMotionSensorPlacingFragment::class.java, false),
            Step(SystemSetupMotionSensorMountFragment::class.java, true),
            Step(SystemSetupMotionSensorReadyFragment::class.java, true))
    }

    /**
     * Nine steps, the longest sequence here. The test screen comes before placement. The only
     * false flag is on SystemSetupSmokeDetectorPlacementFragment at index 5, which is followed by
     * two mounting screens and then the ready screen.
     */
    fun initializeSmokeDetectorSteps(): ArrayList<Step> {
        return arrayListOf(Step(SetupOrRemoveSmokeDetectorFragment::class.java, true),
            Step(SystemSetupSmokeDetectorAboutFragment::class.java, true),
            Step(SystemSetupNameYourSmokeDetectorFragment::class.java, true),
            Step(SystemSetupSmokeDetectorSetupFragment::class.java, true),
            Step(SystemSetupSmokeDetectorTestFragment::class.java, true),
            Step(SystemSetupSmokeDetectorPlacementFragment::class.java, false),
            Step(SystemSetupSmokeDetectorMounting1Fragment::class.java, true),
            Step(SystemSetupSmokeDetectorMounting2Fragment::class.java, true),
            Step(SystemSetupSmokeDetectorReadyFragment::class.java, true))
    }

    /**
     * Eight steps: the full smoke detector list without its first screen. The false-flagged
     * placement step moves from index 5 to index 4.
     */
    fun initializeSmokeDetectorNotUiConfiguredSteps(): ArrayList<Step> {
        return arrayListOf(Step(SystemSetupSmokeDetectorAboutFragment::class.java, true),
            Step(SystemSetupNameYourSmokeDetectorFragment::class.java, true),
            Step(SystemSetupSmokeDetectorSetupFragment::class.java, true),
            Step(SystemSetupSmokeDetectorTestFragment::class.java, true),
            Step(SystemSetupSmokeDetectorPlacementFragment::class.java, false),
            Step(SystemSetupSmokeDetectorMounting1Fragment::class.java, true),
            Step(SystemSetupSmokeDetectorMounting2Fragment::class.java, true),
            Step(SystemSetupSmokeDetectorReadyFragment::class.java, true))
    }

    /**
     * Seven flood/temperature steps. SystemSetupFloodTemperatureSelectionFragment, at index 4
     * between setup and placement, is the only step flagged false.
     */
    fun initializeFloodTemperatureSensorSteps(): ArrayList<Step> {
        return arrayListOf(Step(SetupOrRemoveFloodTemperatureFragment::class.java, true),
            Step(SystemSetupFloodTemperatureAboutFragment::class.java, true),
            Step(SystemSetupFloodTemperatureNameFragment::class.java, true),
            Step(SystemSetupFloodTemperatureSetupFragment::class.java, true),
            Step(SystemSetupFloodTemperatureSelectionFragment::class.java, false),
            Step(SystemSetupFloodTemperaturePlacementFragment::class.java, true),
            Step(SystemSetupFloodTemperatureReadyFragment::class.java, true))
    }

    /**
     * Six steps, leaving out SetupOrRemoveFloodTemperatureFragment. The false-flagged selection
     * step moves from index 4 to index 3.
     */
    fun initializeFloodTemperatureSensorNotUiConfiguredSteps(): ArrayList<Step> {
        return arrayListOf(Step(SystemSetupFloodTemperatureAboutFragment::class.java, true),
            Step(SystemSetupFloodTemperatureNameFragment::class.java, true),
            Step(SystemSetupFloodTemperatureSetupFragment::class.java, true),
            Step(SystemSetupFloodTemperatureSelectionFragment::class.java, false),
            Step(SystemSetupFloodTemperaturePlacementFragment::class.java, true),
            Step(SystemSetupFloodTemperatureReadyFragment::class.java, true))
    }

    /**
     * This is redeclared without a body, which makes it abstract again in this interface. Every
     * implementer must therefore write its own onNext, even if FragmentNavigator provides a
     * default.
     */
    override fun onNext()

    /**
     * As with onNext, this is made abstract again, so each implementer must provide its own back
     * handling.
     */
    override fun onBack()

    /**
     * Abstract, with no default. The initialize methods hold no list of their own, so any stored
     * steps that need resetting belong to the implementer.
     */
    fun clearSteps()
}
