/*
 * Shows the rules from ruleProvider as a list. Each row shows the rule's name and whether it is on
 * or off. A row also shows a warning when the rule points to a device or user that the providers
 * cannot find, or when the rule has no actions. Tapping a row opens EditRuleActivity with the
 * rule's id. ruleList is the shared state: loadRules replaces it, and the adapter and the click
 * handler both read it. loadRules runs on every resume and on each RuleConfigUpdateEvent that
 * arrives between onResume and onPause. It relies on onCreate having injected the providers and on
 * onCreateView having created the adapter.
 */
package com.pelrevel.android.pelrevel.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import androidx.fragment.app.ListFragment
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.EditRuleActivity
import com.pelrevel.android.pelrevel.activities.SettingsActivity
import com.pelrevel.android.pelrevel.cellular.activities.CellularSettingsActivity
import com.pelrevel.android.pelrevel.dagger.providers.BaseProvider
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.HADeviceProvider
import com.pelrevel.android.pelrevel.dagger.providers.QuarizoProvider
import com.pelrevel.android.pelrevel.dagger.providers.KeypadProvider
import com.pelrevel.android.pelrevel.dagger.providers.RepeaterProvider
import com.pelrevel.android.pelrevel.dagger.providers.RuleProvider
import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider
import com.pelrevel.android.pelrevel.databinding.FragmentSbMasterRulesBinding
import com.pelrevel.android.pelrevel.databinding.ListItemRuleBinding
import com.pelrevel.android.pelrevel.events.RuleConfigUpdateEvent
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.models.Quarizo
import com.pelrevel.android.pelrevel.models.Keypad
import com.pelrevel.android.pelrevel.models.Repeater
import com.pelrevel.android.pelrevel.models.Base
import com.pelrevel.android.pelrevel.rules.Rule
import com.pelrevel.android.pelrevel.rules.actions.RuleCameraCaptureAction
import com.pelrevel.android.pelrevel.rules.actions.RuleCameraPrivacyAction
import com.pelrevel.android.pelrevel.rules.actions.RuleHaAction
import com.pelrevel.android.pelrevel.rules.actions.RuleNotificationAction
import com.pelrevel.android.pelrevel.rules.preconditions.RuleDeviceState
import com.pelrevel.android.pelrevel.rules.triggers.RuleDeviceStateChange
import com.pelrevel.android.pelrevel.rules.triggers.RuleEvent
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.DisplayUtils
import com.pelrevel.phone.R
import javax.inject.Inject

class RulesMasterFragment : ListFragment() {



    /**
     * Assigned in onCreateView. loadRules calls notifyDataSetChanged on it, so loadRules must not
     * run before the view is created.
     */
    lateinit var ruleAdapter: RuleAdapter
    /**
     * A snapshot copied from ruleProvider by loadRules. Adapter positions and list click positions
     * both index into this list, so they stay in step until the next reload replaces it.
     */
    var ruleList : ArrayList<Rule> = arrayListOf()

    /**
     * The device providers are read only by isDeviceMissing, and the user provider only by the
     * notification check in getView. All of them are null until onCreate injects them.
     */
    @Inject
    lateinit var baseProvider: BaseProvider
    @Inject
    lateinit var cameraProvider: CameraProvider
    @Inject
    lateinit var connectionInfoProvider: ConnectionInfoProvider
    @Inject
    lateinit var haDeviceProvider: HADeviceProvider
    @Inject
    lateinit var quarizoProvider: QuarizoProvider
    @Inject
    lateinit var keypadProvider: KeypadProvider
    @Inject
    lateinit var repeaterProvider: RepeaterProvider
    @Inject
    lateinit var ruleProvider: RuleProvider
    @Inject
    lateinit var sensorProvider: SensorProvider
    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider
    @Inject
    lateinit var userProvider: UserProvider

    /**
     * Inflated with the fragment's own layoutInflater and not attached to the container passed to
     * onCreateView.
     */
    val binding: FragmentSbMasterRulesBinding by lifecycleViewBinding {
        FragmentSbMasterRulesBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag the fragment would not receive onOptionsItemSelected, so menu_add
        // would do nothing here.
        setHasOptionsMenu(true)
        // Must run before onResume, because loadRules and getView read the injected providers.
        PelreVelApplication.appComponent.inject(this)
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {


        // Uses safe calls because the binding exposes listTitle as nullable.
        binding.listTitle?.setText(R.string.rules)
        binding.listTitle?.setVisibility(View.VISIBLE)
        binding.includeIntroLayout.addRuleButton.setOnClickListener(RulesMasterClickListener(this, 1))
        binding.includeIntroLayout.learnMoreButton.setOnClickListener(RulesMasterClickListener(this, 2))
        // A new adapter is created each time the view is created. It reads ruleList from the
        // fragment, so it shows whatever list loadRules last assigned.
        ruleAdapter = RuleAdapter()
        listAdapter = ruleAdapter

        return binding.root
    }




    override fun onStart() {
        super.onStart()

        // Only these two host activities get back navigation enabled. Any other host is left
        // unchanged.
        if (activity is SettingsActivity) {
            val settingsActivity = activity as SettingsActivity?
            settingsActivity?.binding?.navigationBar?.setBackEnabled(true)
        } else if (activity is CellularSettingsActivity) {
            (activity as CellularSettingsActivity?)?.enableNavigationBack()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Connects the host's add control to the same listener that the menu_add item triggers.
        if (activity is SettingsActivity) {
            (activity as SettingsActivity?)?.setAddButton(addRuleClickListener, null)
        } else if (activity is CellularSettingsActivity) {
            (activity as CellularSettingsActivity?)?.setRightItem(addRuleClickListener, null)
        }
    }



    override fun onResume() {
        super.onResume()
        // Registering here and unregistering in onPause limits onRuleUpdated to the resumed
        // period. The loadRules call that follows picks up any changes made while paused, for
        // example after returning from EditRuleActivity.
        BusProvider.instance.register(this)

        loadRules()
    }

    override fun onPause() {
        super.onPause()
        BusProvider.instance.unregister(this)
    }


    /**
     * Created when the fragment is constructed, with code 0. The host's add control and the
     * menu_add item share this listener.
     */
    val addRuleClickListener = RulesMasterClickListener(this, 0)


    // Handle Item Click Events by opening up the edit activity.
    override fun onListItemClick(listView: ListView, view: View, position: Int, rowId: Long) {
        // The context is null when the fragment is detached, and in that case the click is
        // ignored.
        val context = context
        if (context != null) {
            // The position indexes ruleList, which has the same order the adapter displays.
            val rule = ruleList[position]
            val id = rule.id
            val detailIntent = Intent(context, EditRuleActivity::class.java)
                    .putExtra("id", id)
            context.startActivity(detailIntent)
        }
    }


    /**
     * Returns true if a known type has no ids, or if any id fails its provider lookup. A camera
     * that is a hub also counts as missing. An unknown type always returns false. For example,
     * type "sensor" with ids 5 and 9, where sensor 9 is not found, returns true at 9. Type "ha"
     * with no ids returns true, while an unrecognised type with no ids returns false.
     */
    fun isDeviceMissing(type: String, vararg deviceIds: Long): Boolean{


        if ("ha" == type)
        {
            if (deviceIds.isEmpty()){
                return true
            }
            for ( i in deviceIds ){
                val haDevice = haDeviceProvider.findDeviceById( i)
                if (haDevice == null) {
                    return true
                }
            }
        }else  if ("sensor" == type)
        {
            if (deviceIds.isEmpty()){
                return true
            }
            for ( i in deviceIds ){
                val sensor = sensorProvider.getSensorById( i)
                if (sensor == null) {
                    return true
                }
            }
        }  else if( "camera" == type)
        {
            if (deviceIds.isEmpty()){
                return true
            }
            for ( i in deviceIds ){
                val camera = cameraProvider.findById( i) as Camera?
                if (camera == null) {
                    return true
                }
                // A hub camera is treated as missing, so rules that refer to one are flagged.
                if ( camera.isHub) {
                    return true
                }
            }
        }  else if("quarizo" == type)
        {
            if (deviceIds.isEmpty()){
                return true
            }
            for ( i in deviceIds ){
                val quarizo = quarizoProvider.findById( i) as Quarizo?
                if (quarizo == null) {
                    return true
                }
            }
        } else if("keypad" == type)
        {
            if (deviceIds.isEmpty()){
                return true
            }
            for ( i in deviceIds){
                val keypad = keypadProvider.findById( i) as Keypad?
                if (keypad == null) {
                    return true
                }
            }
        } else  if("repeater" == type)
        {
            if (deviceIds.isEmpty()){
                return true
            }
            for ( i in deviceIds){
                val repeater = repeaterProvider.findById( i) as Repeater?
                if (repeater == null) {
                    return true
                }
            }
        } else  if("base" == type)
        {
            if (deviceIds.isEmpty()){
                return true
            }
            for ( i in deviceIds ){
                val base = baseProvider.findById( i) as Base?
                if (base == null) {
                    return true
                }
            }
        }
        // Reached when the type is unrecognised or when every lookup succeeded.
        return false
    }

    fun loadRules() {

        // Copying the list means later changes inside the provider do not alter what is displayed
        // until the next reload.
        ruleList   = ArrayList(ruleProvider.rules)

        ruleAdapter.notifyDataSetChanged()

        // The intro layout, with its add and learn-more buttons, is shown only when there are no
        // rules.
        if (ruleList.isEmpty()) {
            binding.includeIntroLayout.root.visibility = View.VISIBLE
        } else {
            binding.includeIntroLayout.root.visibility = View.GONE
        }
    }

    @Subscribe
    fun onRuleUpdated(event: RuleConfigUpdateEvent?) {
        // Events can arrive while the fragment is not attached, and loadRules reads the binding,
        // so those events are ignored.
        if (isAdded) {
            loadRules()
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle presses on the action bar items
        if (item.itemId == R.id.menu_add) {
            // Passes a null view to the shared listener.
            addRuleClickListener.onClick(null)
        }
        // Returns true for every item, so this fragment consumes even items other than menu_add.
        return true
    }


    companion object {}


    inner class RuleAdapter() : BaseAdapter() {

        override fun getCount(): Int {
            return ruleList.size
        }

        override fun getItem(position: Int): Any {
            return ruleList[position]
        }

        override fun getItemId(position: Int): Long {
            // Uses the rule's own id as the row id, not the row position.
            return ruleList[position].id.toLong()
        }

        override fun getView(position: Int, mView: View?, parent: ViewGroup): View {
            var mView = mView
            val binding: ListItemRuleBinding

            // Both branches bind the row view, so a recycled view and a newly inflated view are
            // filled the same way.
            if (mView == null) {
                val inflater = LayoutInflater.from(parent.context)
                mView = inflater.inflate(R.layout.list_item_rule, parent, false)
                binding = ListItemRuleBinding.bind(mView)
            } else {
                binding = ListItemRuleBinding.bind(mView)
            }
            val rule = ruleList[position]
            val name = rule.name

            binding.textView1.text = name

            // Show a warning if the rule refers to a device or user that no longer exists,
            // or if it has no actions

            val ruleConfig = ruleList[position]
            // The checks run in this order: triggers, then preconditions, then actions. Each later
            // stage runs only if nothing has been flagged yet, and the first hit stops the scan.
            var showWarning = false

            for(trigger in ruleConfig.triggers) {
                if (trigger is RuleDeviceStateChange) {
                    val deviceType = trigger.deviceType
                    val deviceIds = trigger.deviceIds

                    // The trigger's own device type selects which provider isDeviceMissing
                    // queries.
                    if (isDeviceMissing(deviceType, *deviceIds)) {
                        showWarning = true
                        break
                    }
                } else if (trigger is RuleEvent) {
                    try {
                        // auxData4 is converted to an Int and then to a Long, and checked as a
                        // camera id.
                        if (isDeviceMissing("camera", ((trigger).auxData4).toInt().toLong())) {
                            showWarning = true
                            break
                        }
                    } catch (e: Exception) {
                        // An unreadable camera id counts as a missing camera
                        showWarning = true
                        break
                    }

                }
            }

            if (!showWarning){
                for(precondition in ruleConfig.preconditions) {
                    // Only RuleDeviceState preconditions are checked. Any other kind of
                    // precondition never causes a warning.
                    if (precondition is RuleDeviceState) {
                        val deviceType = precondition.deviceType
                        val deviceIds = precondition.deviceIds

                        if (isDeviceMissing(deviceType, *deviceIds)) {
                            showWarning = true
                            break
                        }
                    }
                }
            }

            if (!showWarning){
                val iterator=  ruleConfig.actions.iterator()

                // The loop is labelled so that the inner loop over email ids can break out of both
                // loops at once.
                actionLoop@ for(action in iterator) {
                    if (action is RuleHaAction && isDeviceMissing("ha", action.arguments.deviceId)) {
                        showWarning = true
                        break
                    } else if (action is RuleCameraCaptureAction && isDeviceMissing("camera", action.getArguments().cameraId)) {
                        showWarning = true
                        break
                    } else if (action is RuleCameraPrivacyAction && isDeviceMissing("camera", action.getArguments().cameraId)) {
                        showWarning = true
                        break
                    } else if (action is RuleNotificationAction) {
                        // Every email id must resolve through userProvider. The first id that
                        // returns null flags the row.
                        val emailAddedIds = action.arguments.emailAddressIds
                        for (emailAddressId in emailAddedIds) {
                            if (userProvider.findById(emailAddressId) == null) {
                                showWarning = true
                                break@actionLoop
                            }
                        }
                    }
                }

                // Checked after the loop, so a rule with no actions is flagged even though the
                // loop body never ran.
                if (ruleConfig.actions.isEmpty()) {
                    showWarning = true
                }
            }

            if (showWarning) {
                binding.exceptionTextView.visibility = View.VISIBLE
            } else {
                binding.exceptionTextView.visibility = View.GONE
            }



            // The second text view shows only whether the rule is on or off.
            val enabled = rule.isEnabled
            if (enabled) {
                binding.textView2.setText(R.string.on)
            } else {
                binding.textView2.setText(R.string.off)
            }

            // Distinguish first and last row with rounded corners
            var drawable: Int
            // This holds the selected variant of the chosen background, which is used only when
            // the row is the list's selected item on a tablet.
            var selectedDrawable: Int

            // The divider is reset to visible on every bind, because recycled rows may have hidden
            // it.
            binding.fauxListDivider.visibility = View.VISIBLE
            if (position == 0) {
                binding.fauxListDivider.visibility = View.INVISIBLE

                // count is the adapter's getCount. With a single rule, that row is rounded on all
                // sides. With three rules, row 0 is rounded at the top, row 1 is plain and row 2
                // is rounded at the bottom.
                if (count == 1) {
                    drawable = R.drawable.sb_rounded_bg_white
                    selectedDrawable = R.drawable.sb_rounded_bg_white_selected
                } else {
                    drawable = R.drawable.sb_rounded_top_bg_white
                    selectedDrawable = R.drawable.sb_rounded_top_bg_white_selected
                }

            } else if (position == count - 1) {
                drawable = R.drawable.sb_rounded_bottom_bg_white
                selectedDrawable = R.drawable.sb_rounded_bottom_bg_white_selected
            } else {
                drawable = R.drawable.sb_bg_white
                selectedDrawable = R.drawable.sb_bg_white_selected
            }

            // Highlight the selected row on tablets
            if (listView.selectedItemPosition == position && DisplayUtils.isTablet(context)) {
                drawable = selectedDrawable
            }

            mView?.setBackgroundResource(drawable)

            // mView is never null here, because it was either passed in or inflated above.
            return mView!!
        }
    }
}
