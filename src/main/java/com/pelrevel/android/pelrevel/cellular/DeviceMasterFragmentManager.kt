/*
 * Drives the category list of CellularSettingsActivity by setting the list's adapter and making
 * itself the tap listener. A tap or a direct showCategory call maps a list position to a
 * CellularCategories entry, builds that entry's fragment by reflection and gives it a title. It
 * then removes any fragment tagged "detail" and places the new fragment in the master container.
 */
package com.pelrevel.android.pelrevel.cellular

import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.pelrevel.android.pelrevel.cellular.activities.CellularSettingsActivity
import com.pelrevel.android.pelrevel.cellular.adapters.DeviceCategoryAdapter
import com.pelrevel.android.pelrevel.cellular.fragments.DeviceHelpFragment
import com.pelrevel.phone.R

class DeviceMasterFragmentManager(
        private val activity: CellularSettingsActivity,
        categoryListView: ListView)
    : AdapterView.OnItemClickListener {

    private val detailFragmentManager: DeviceDetailFragmentManager = DeviceDetailFragmentManager(activity)

    private val fragmentManager: FragmentManager

    init {
        this.fragmentManager = activity.supportFragmentManager
        categoryListView.adapter = DeviceCategoryAdapter()
        categoryListView.onItemClickListener = this
    }

    fun showCategory(index: Int) {
        try {
            // An index outside the enum's range throws ArrayIndexOutOfBoundsException, which is
            // not caught here.
            val currentCategory = CellularCategories.values()[index]
            // newInstance needs a public no-argument constructor; its reflective failures are the
            // two exceptions caught below, which only print the stack trace.
            val fragment = currentCategory.fragment.newInstance() as Fragment
            // The help page hides the details pane, and every other category shows it again.
            if(fragment is DeviceHelpFragment) {
                activity.findViewById<View>(R.id.details_fragment).visibility = View.GONE
            } else {
                activity.findViewById<View>(R.id.details_fragment).visibility = View.VISIBLE
            }
            val fragmentArgument = bundleOf("title" to activity.getString(currentCategory.textResId))
            fragment.arguments = fragmentArgument
            // Both managers wrap the same activity's supportFragmentManager, and the old detail is
            // removed first so it does not remain beside the new category.
            val detailFragmentFM = detailFragmentManager.fragmentManager
            val oldDetailFragment = detailFragmentFM.findFragmentByTag("detail")
            if(oldDetailFragment != null) {
                val fragmentTransaction = detailFragmentFM.beginTransaction()
                fragmentTransaction.remove(oldDetailFragment)
                fragmentTransaction.commit()
            }
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.masterFragment, fragment, "master")
            fragmentTransaction.commit()
        } catch (e: InstantiationException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        showCategory(position)
    }
}
