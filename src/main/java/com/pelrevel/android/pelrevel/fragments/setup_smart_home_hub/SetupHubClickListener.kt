/*
 * Turns a click into one of thirteen setup actions, chosen by the mode given at construction and
 * run against the single target object. Each branch casts that target, reads or changes its state,
 * and then calls into it or hands off to another object: the API manager, a dialog, a new activity
 * or the radio group's listener. Nothing is stored between clicks, so every tap works only from
 * the target's current state.
 */
package com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub

import android.content.Intent
import android.view.View
import com.pelrevel.android.pelrevel.activities.AddEquipmentSelectionActivity
import com.pelrevel.android.pelrevel.cellular.activities.CellularSettingsActivity
import com.pelrevel.android.pelrevel.cellular.fragments.CellularUserFragment
import com.pelrevel.android.pelrevel.cellular.fragments.DeviceListFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.base.BaseConfigModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.BluetoothScanFindingFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.BluetoothTryAgainFragment
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.quarizo.delete.QuarizoDeleteViewModel
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.models.BaseWifiSettingsUpdateViewModel
import com.pelrevel.android.pelrevel.models.SystemSetupWiFiViewModel
import com.pelrevel.android.pelrevel.user.UserUpdateViewModel
import com.pelrevel.android.pelrevel.user.add.UserAddDialogFragment
import com.pelrevel.android.pelrevel.user.add.UserAddViewModel
import com.pelrevel.android.pelrevel.views.CodeEntryView
import com.pelrevel.android.pelrevel.views.HourPicker
import com.pelrevel.android.pelrevel.views.SBRadio
import com.pelrevel.android.pelrevel.views.SBTwoColumnRadioGroup
import com.pelrevel.phone.R

/**
 * One listener shared by many screens. The mode chooses the branch, and target must be the type
 * that branch casts to, or the click throws ClassCastException. Any mode not listed is treated as
 * a QuarizoDeleteViewModel.
 */
class SetupHubClickListener(
    private val target: Any,
    private val mode: Int
) : View.OnClickListener {
    /**
     * Modes 0 to 12 each select a branch below. The else branch catches any other integer, so a
     * mistyped mode fails only at click time, on the cast.
     */
    companion object {
        const val MODE_NAME_YOUR_HUB = 0
        const val MODE_REQUEST_LOCATION_PERMISSION = 1
        const val MODE_BASE_WIFI_SETTINGS_UPDATE = 2
        const val MODE_SET_WIFI = 3
        const val MODE_USER_UPDATE = 4
        const val MODE_ADD_USER = 5
        const val MODE_CODE_ENTRY_VIEW = 6
        const val MODE_HOUR_PICKER = 7
        const val MODE_TWO_COLUMN_RADIO_GROUP = 8
        const val MODE_CELLULAR_SETTINGS_ACTIVITY = 9
        const val MODE_CELLULAR_USER_FRAGMENT = 10
        const val MODE_DEVICE_LIST_FRAGMENT = 11
        const val MODE_BLUETOOTH_TRY_AGAIN_FRAGMENT = 12
    }

    override fun onClick(view: View) {
        when (mode) {
            MODE_NAME_YOUR_HUB -> {
                val fragment: SystemSetupSmartHomeHubNameYourHubFragment =
                    target as SystemSetupSmartHomeHubNameYourHubFragment

                // With no base found, the let block is skipped and the warning below is shown.
                // With a base, the return leaves onClick, so the warning appears only when there
                // is no base.
                fragment.baseProvider.findFirstBase()?.let { base ->
                    base.name = fragment.binding.deviceNameEditText.text.toString().trim()
                    ApiManager.instance.postBaseConfigUpdate(BaseConfigModel(base))
                    return
                }

                ToastHelper.showWarning(fragment.getString(R.string.unable_to_update_settings))
            }
            MODE_REQUEST_LOCATION_PERMISSION -> {
                val fragment: SystemSetupSmartHomeHubRequiresBluetoothFragment =
                    target as SystemSetupSmartHomeHubRequiresBluetoothFragment
                fragment.checkLocationPermission()
            }
            MODE_BASE_WIFI_SETTINGS_UPDATE -> (target as BaseWifiSettingsUpdateViewModel).onSaveInfoClick(view)
            // callOnClick runs the save button's own handler, so this click follows the same path
            // as tapping that button.
            MODE_SET_WIFI -> (target as SystemSetupWiFiViewModel).saveInfoBtn.callOnClick()
            MODE_USER_UPDATE -> (target as UserUpdateViewModel).onActionButtonClick(view)
            // addClickListener() builds a listener, and it is invoked right away with the clicked
            // view.
            MODE_ADD_USER -> (target as UserAddViewModel).addClickListener().onClick(view)
            MODE_CODE_ENTRY_VIEW -> {
                val codeEntryView: CodeEntryView = target as CodeEntryView
                // Moves the cursor to the end of the current text. Null text gives position 0. The
                // click is then forwarded to clickListener, and nothing more happens when that
                // listener is null.
                codeEntryView.setSelection(codeEntryView.text?.length ?: 0)
                codeEntryView.clickListener?.onClick(view)
            }
            MODE_HOUR_PICKER -> {
                val hourPicker: HourPicker = target as HourPicker
                // The flag is flipped before updateText and updateValue, so both calls run against
                // the new flag.
                view.requestFocus()
                hourPicker.flag = !hourPicker.flag
                hourPicker.updateText()
                hourPicker.updateValue()
            }
            MODE_TWO_COLUMN_RADIO_GROUP -> {
                val radioGroup: SBTwoColumnRadioGroup = target as SBTwoColumnRadioGroup
                // The clicked view's tag must be a String. A null or non-String tag makes this
                // cast throw.
                val mTag: String = view.tag as String
                val mChange: Boolean = radioGroup.enabled
                val mDefault: SBRadio? = radioGroup.defaultButton
                val mButtons: List<SBRadio?>? = radioGroup.radioButtons

                // When enabled is false, the group acts as single choice: every button is cleared,
                // then each button whose tag equals the clicked tag is checked. Duplicate tags all
                // end up checked.
                if (!mChange) {
                    radioGroup.uncheckAll()
                    if (mButtons != null) {
                        for (item in mButtons) {
                            if (item?.tag == mTag) {
                                item?.isChecked = true
                            }
                        }
                    }
                } else {
                    // When enabled is true, a click on the default button clears the others and
                    // checks the default. A click on any other button only unchecks the default
                    // and leaves the other buttons as they were.
                    if (mDefault?.tag == mTag) {
                        radioGroup.uncheckAll()
                        mDefault?.isChecked = true
                    } else {
                        mDefault?.isChecked = false
                    }
                }

                // Fall back to the default button when nothing is checked
                var isSelected = false
                // This scan reads radioButton.isChecked on each item, while the steps above set
                // item.isChecked.
                mButtons?.let { list ->
                    for (item in list) {
                        if (item?.radioButton?.isChecked == true) {
                            isSelected = true
                        }
                    }
                }
                // Example: enabled is true and the user taps a non-default button whose radio is
                // not checked. The default is unchecked above, nothing is found checked here, so
                // the default is checked again.
                if (!isSelected) {
                    mDefault?.isChecked = true
                }
                // The listener always receives the clicked tag, even when the fallback above
                // re-selected the default.
                radioGroup.listener?.onRadioSelected(mTag)
            }
            MODE_CELLULAR_SETTINGS_ACTIVITY -> (target as CellularSettingsActivity).apply {
                finish()
                // The transition override comes after finish(), so closing the activity uses these
                // slide animations.
                overridePendingTransition(R.anim.move_in_right, R.anim.move_out_right)
            }
            MODE_CELLULAR_USER_FRAGMENT -> (target as CellularUserFragment).let { fragment ->
                UserAddDialogFragment().show(fragment.requireActivity().supportFragmentManager, "dialog")
            }
            MODE_DEVICE_LIST_FRAGMENT -> (target as DeviceListFragment).let { fragment ->
                if (ApplicationStateManager.shared.initialized) {
                    val intent = Intent(fragment.requireActivity(), AddEquipmentSelectionActivity::class.java)
                        .putExtra("blueOnly", false)

                    fragment.requireActivity().startActivity(intent)
                }
            }
            MODE_BLUETOOTH_TRY_AGAIN_FRAGMENT -> (target as BluetoothTryAgainFragment).let { fragment ->
                BluetoothScanFindingFragment().show(fragment.parentFragmentManager, BluetoothScanFindingFragment.Companion::class.java.simpleName)
            }
            else -> (target as QuarizoDeleteViewModel).createDeleteOnClickListener().onClick(view)

        }
    }
}
