/*
 * Lists the cellular settings categories in menu order, pairing each with the fragment class to
 * instantiate and the string resource used as its title. DeviceMasterFragmentManager indexes
 * values() by list position, so reordering entries changes which fragment a position opens.
 */
package com.pelrevel.android.pelrevel.cellular

import androidx.annotation.StringRes
import com.pelrevel.android.pelrevel.cellular.fragments.CellularSystemFragment
import com.pelrevel.android.pelrevel.cellular.fragments.CellularUserFragment
import com.pelrevel.android.pelrevel.cellular.fragments.DeviceHelpFragment
import com.pelrevel.android.pelrevel.cellular.fragments.DeviceListFragment
import com.pelrevel.android.pelrevel.fragments.RulesMasterFragment
import com.pelrevel.android.pelrevel.fragments.TestYourSystemMasterFragment
import com.pelrevel.phone.R

enum class CellularCategories(@JvmField val fragment: Class<*>, @StringRes @JvmField val textResId: Int) {

    /**
     * HELP is ordinal 0, which is the activity's DEFAULT_INDEX, so it opens when no category extra
     * is given.
     */
    HELP(DeviceHelpFragment::class.java, R.string.help),
    // Devices list
    DEVICES(DeviceListFragment::class.java, R.string.devices),
    // User
    USERS(CellularUserFragment::class.java, R.string.users),

    RULES(RulesMasterFragment::class.java, R.string.rules),

    // System
    SECURITY(CellularSystemFragment::class.java, R.string.security),

    TEST_YOUR_SYSTEM(TestYourSystemMasterFragment::class.java, R.string.test_your_system)
}
