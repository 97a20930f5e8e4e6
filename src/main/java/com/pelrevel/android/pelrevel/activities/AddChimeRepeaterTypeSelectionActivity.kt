/*
 * Shows the kinds of chime repeater device the user can add and sends the chosen one to its setup
 * screen. onCreate builds the list and hands it to the inner adapter, which draws each row with a
 * background that depends on its position. It also registers the activity as the list's click
 * listener. onItemClick reads the tapped EquipmentType back from the adapter and checks it against
 * ALLOWED_TYPES. A bridge chime opens AddCameraActivity with the type as an extra; a repeater
 * first passes a count limit and then starts AddDeviceProgressActivity.
 */
package com.pelrevel.android.pelrevel.activities

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import com.google.common.collect.ImmutableSet
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.AddCameraTypeSelectionActivity.EquipmentType
import com.pelrevel.android.pelrevel.dagger.providers.RepeaterProvider
import com.pelrevel.android.pelrevel.databinding.ActivityAddEquipmentSelectBinding
import com.pelrevel.android.pelrevel.databinding.SbListItemSimpleWithIconBinding
import com.pelrevel.android.pelrevel.fragments.MessageDialogFragment
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.interfaces.DialogDismissListener
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.utils.DeviceTypeProvider
import com.pelrevel.phone.R
import javax.inject.Inject

/**
 * Type selection activity for chime repeater devices.
 */
class AddChimeRepeaterTypeSelectionActivity : BaseActivity(), AdapterView.OnItemClickListener,
    DialogDismissListener {
    @Inject
    lateinit var deviceTypeProvider: DeviceTypeProvider
    @Inject
    lateinit var repeaterProvider: RepeaterProvider

    private lateinit var binding: ActivityAddEquipmentSelectBinding
    override val toolbarTitle: String
        get() = getString(R.string.add_camera)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PelreVelApplication.appComponent.inject(this)
        binding = ActivityAddEquipmentSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.navTitle?.setText(R.string.add_device)
        // The same listener class serves both nav buttons, told apart by the index passed in: 0
        // here and 1 for the right nav image.
        binding.backButton?.setOnClickListener(AddChimeTypeClickListener(this, 0))
        binding.headerTitle.setText(R.string.select_chime_repeater)
        binding.headerDescription.setText(R.string.what_kind_of_device_are_you_setting_up)
        val addDeviceAdapter = AddDeviceAdapter()
        val scbTypes = ArrayList<EquipmentType>()
        scbTypes.add(EquipmentType.BRIDGE_CHIME_SCB1R0_29)
        // The bridge chime is always listed first; the repeater row is added only while the
        // subscription is not inactive, so the list holds one or two rows.
        if (!ApplicationStateManager.getInstance().isSubscriptionInactive) {
            scbTypes.add(EquipmentType.REPEATER)
        }
        // typeList is lateinit, so it must be assigned before the list view gets the adapter, or
        // the first getCount call throws.
        addDeviceAdapter.typeList = scbTypes
        binding.listView.adapter = addDeviceAdapter
        binding.listView.onItemClickListener = this
        binding.rightNavImage?.setOnClickListener(AddChimeTypeClickListener(this, 1))
    }

    /**
     * Nothing follows a dismissal; the repeater-limit dialog, shown with request code 0, simply
     * closes.
     */
    override fun onDismiss(requestCode: Int) {}

    override fun onItemClick(
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long
    ) {
        // getItem returns the EquipmentType stored in typeList, so this cast holds for every row.
        val type = parent.adapter.getItem(position) as EquipmentType
        // Both types this screen lists are in ALLOWED_TYPES, so the warning branch runs only if
        // the list gains a type outside the set.
        if (ALLOWED_TYPES.contains(type)) {
            if (type == EquipmentType.BRIDGE_CHIME_SCB1R0_29) {
                val intent = Intent(this, AddCameraActivity::class.java)
                intent.putExtra("type", type)
                startActivity(intent)
            } else {
                // Worked limit check: if the integer resource is 2 and repeaterProvider knows two
                // repeaters, 2 >= 2 shows the error dialog and setup does not start.
                val repeaterCount = repeaterProvider.findAll().size
                val maxRepeaterCount = resources.getInteger(R.integer.add_repeater_max_repeaters_allowed)
                if (repeaterCount >= maxRepeaterCount) {
                    MessageDialogFragment.show(
                        this,
                        0,
                        null,
                        getString(R.string.add_repeater_error_repeater_count_exceeded_limit)
                    )
                } else {
                    // "Repeater" is the root name that AddDeviceProgressActivity resolves through
                    // DeviceTypeProvider.
                    AddDeviceProgressActivity.start(this, "Repeater")
                }
            }
        } else {
            ToastHelper.showWarning(getString(R.string.unknown))
        }
    }

    inner class AddDeviceAdapter : BaseAdapter() {
        lateinit var typeList: ArrayList<EquipmentType>
        override fun getCount(): Int {
            return typeList.size
        }

        override fun getItem(position: Int): Any {
            return typeList[position]
        }

        /**
         * Every row reports id 0; onItemClick relies on position, never on the id.
         */
        override fun getItemId(position: Int): Long {
            return 0
        }

        override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {
            // A recycled convertView is rebound as is; otherwise a fresh row is inflated without
            // being attached to parent, which the list attaches itself.
            val binding = if(convertView == null) SbListItemSimpleWithIconBinding.bind(
                LayoutInflater.from(parent.context).inflate(R.layout.sb_list_item_simple_with_icon, parent, false)
            ) else SbListItemSimpleWithIconBinding.bind(convertView)
            val type = getItem(position) as EquipmentType
            val hint = getString(type.textResId)
            binding.label.text = hint
            binding.iconImage.setImageResource(type.getImageResId())
            // Example: with two rows, row 0 gets the rounded top and row 1 the rounded bottom;
            // with one row, row 0 is fully rounded; any middle row gets the square white
            // background.
            val background: Int =
                if (position == 0) {
                    if (getCount() > 1) {
                        R.drawable.sb_rounded_top_bg_white
                    } else {
                        R.drawable.sb_rounded_bg_white
                    }
                } else if (position == getCount() - 1) {
                    R.drawable.sb_rounded_bottom_bg_white
                } else {
                    R.drawable.sb_bg_white
                }
            binding.root.setBackgroundResource(background)
            return binding.root
        }
    }

    companion object {
        /**
         * JvmField exposes the set as a plain static field, so Java callers need no Companion
         * accessor.
         */
        @JvmField
        val ALLOWED_TYPES = ImmutableSet.of(
            AddCameraTypeSelectionActivity.EquipmentType.BRIDGE_CHIME_SCB1R0_29,
            AddCameraTypeSelectionActivity.EquipmentType.REPEATER
        )
    }
}
