/*
 * Shows a grid of camera types the user can add, optionally limited to types flagged blue, and
 * starts the add-camera flow for the chosen one. onCreate reads the blue-only flag from saved
 * state or the launching intent, filters SUPPORTED_TYPES into the inner adapter and registers the
 * activity as the grid's click listener. onItemClick compares the current camera count with a
 * limit before launching. At the limit it shows a message dialog, and onDismiss then sends the
 * user to a settings screen and closes this activity.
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
import com.pelrevel.android.pelrevel.dagger.providers.AlertProvider
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.dagger.providers.SubscriberServiceProvider
import com.pelrevel.android.pelrevel.databinding.ActivityAddEquipmentSelectGridBinding
import com.pelrevel.android.pelrevel.databinding.SbGridItemBinding
import com.pelrevel.android.pelrevel.extensions.setAccessibilityActionFromResource
import com.pelrevel.android.pelrevel.fragments.MessageDialogFragment
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.interfaces.DialogDismissListener
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.utils.DeviceTypeProvider
import com.pelrevel.phone.R
import javax.inject.Inject

open class AddCameraTypeSelectionActivity : BaseActivity(), AdapterView.OnItemClickListener,
    DialogDismissListener {
    /**
     * When true, only types whose isBlue is set are listed. It is written to the instance state so
     * a recreated activity keeps the same filter.
     */
    private var blueOnly = false
    final override val toolbarTitle: String
        get() = getString(R.string.add_camera)

    @Inject
    lateinit var alertProvider: AlertProvider

    @Inject
    lateinit var deviceTypeProvider: DeviceTypeProvider

    @Inject
    lateinit var cameraProvider: CameraProvider

    @Inject
    lateinit var subscriberServiceProvider: SubscriberServiceProvider

    private lateinit var binding: ActivityAddEquipmentSelectGridBinding

    /**
     * Each type carries its label resource and the isBlue flag used by the blue-only filter.
     * REPEATER and BRIDGE_CHIME_SCB1R0_29 are not in SUPPORTED_TYPES, so the grid never lists
     * them, even though BRIDGE_CHIME_SCB1R0_29 is blue.
     */
    enum class EquipmentType(val textResId: Int, val isBlue: Boolean) {
        OUTDOOR_CAMERA_OC835V5(R.string.outdoor_camera_oc835v5, false),
        BRIDGE_CHIME_SCB1R0_29(R.string.extender_chime, true),
        DOORBELL_V1(R.string.doorbell_camera, false),
        INDOOR_CAMERA(R.string.indoor_camera, false),
        OUTDOOR_CAMERA_OC810(R.string.outdoor_camera_oc810, false),
        DOORBELL_V2_SCD2R0_29(R.string.doorbell_camera_scd2r0_29, true),
        INDOOR_CAMERA_V4_SCH2R0_29(R.string.indoor_camera_sch2r0_29, true),
        OUTDOOR_CAMERA_V4_SCE2R0_29(R.string.outdoor_camera_sce2r0_29, true),
        REPEATER(R.string.repeater, false);

        /**
         * The when covers every constant with no else branch, so adding a constant without a
         * drawable here fails to compile.
         */
        fun getImageResId(): Int {
            return when (this) {
                REPEATER -> R.drawable.ic_repeater
                BRIDGE_CHIME_SCB1R0_29 -> R.drawable.ic_chimer
                OUTDOOR_CAMERA_OC835V5 -> R.drawable.sb_camera_outdoor_835
                OUTDOOR_CAMERA_OC810 -> R.drawable.sb_camera_outdoor
                DOORBELL_V1 -> R.drawable.sb_camera_doorbell
                INDOOR_CAMERA -> R.drawable.sb_camera_indoor
                DOORBELL_V2_SCD2R0_29 -> R.drawable.sb_camera_doorbell_scd2r0_29
                OUTDOOR_CAMERA_V4_SCE2R0_29 -> R.drawable.sb_camera_outdoor_sce2r0_29
                INDOOR_CAMERA_V4_SCH2R0_29 -> R.drawable.sb_camera_indoor_sch2r0_29
            }
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            ActivityAddEquipmentSelectGridBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Injection must happen before any injected provider is read; onItemClick relies on
        // cameraProvider being set.
        PelreVelApplication.appComponent.inject(this)
        // Saved state takes priority over the intent extra; with neither present the flag defaults
        // to false.
        blueOnly = if (savedInstanceState != null) {
            savedInstanceState.getBoolean(BLUE_ONLY)
        } else {
            intent.getBooleanExtra(BLUE_ONLY, false)
        }
        binding.navTitle.setText(R.string.add_camera)
        binding.backButton.setOnClickListener(AddCameraTypeClickListener(this, 0))
        binding.headerTitle.setText(R.string.select_type_of_camera)
        binding.headerDescription.setText(R.string.what_kind_of_camera_are_you_setting_up)
        val adapter = AddDeviceAdapter()
        val list = ArrayList<EquipmentType>()
        // ImmutableSet keeps insertion order, so the grid follows SUPPORTED_TYPES order. For
        // example, with blueOnly true the list is DOORBELL_V2_SCD2R0_29,
        // INDOOR_CAMERA_V4_SCH2R0_29 and OUTDOOR_CAMERA_V4_SCE2R0_29; with false it holds all
        // seven supported types.
        for (type in SUPPORTED_TYPES) {
            if (blueOnly) {
                if (type.isBlue) {
                    list.add(type)
                }
            } else {
                list.add(type)
            }
        }
        adapter.typeList = list
        binding.gridview.adapter = adapter
        binding.gridview.onItemClickListener = this
        binding.rightNavImage.setOnClickListener(AddCameraTypeClickListener(this, 1))
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        // Persists the filter so the savedInstanceState branch in onCreate restores it after the
        // activity is recreated.
        outState.putBoolean(BLUE_ONLY, blueOnly)
        super.onSaveInstanceState(outState)
    }

    /**
     * Backs the grid with typeList, which must be assigned before the adapter is attached, since
     * reading an uninitialised lateinit property throws.
     */
    inner class AddDeviceAdapter : BaseAdapter() {
        lateinit var typeList: ArrayList<EquipmentType>
        override fun getCount(): Int {
            return typeList.size
        }

        override fun getItem(i: Int): Any {
            return typeList[i]
        }

        /**
         * Every item reports id 0, so onItemClick identifies the choice by position instead.
         */
        override fun getItemId(i: Int): Long {
            return 0
        }

        /**
         * A recycled view is rebound rather than re-inflated. Either way the label, icon, content
         * description and accessibility action are set again for the item at position i, so no
         * values from a previous item remain.
         */
        override fun getView(i: Int, view: View?, viewGroup: ViewGroup): View {
            var view = view
            val holder: SbGridItemBinding
            holder = if (view == null) {
                val inflater = LayoutInflater.from(viewGroup.context)
                SbGridItemBinding.bind(inflater.inflate(R.layout.sb_grid_item, viewGroup, false))
            } else {
                SbGridItemBinding.bind(view)
            }
            val type = getItem(i) as EquipmentType
            holder.itemText.text = getString(type.textResId)
            holder.itemImage.setImageResource(type.getImageResId())
            holder.itemLayout.requestFocus()

            // Only the four listed types get a dedicated spoken description; every other type
            // falls to the else branch.
            val deviceString = run {
                when (type) {
                    EquipmentType.OUTDOOR_CAMERA_OC810 -> getString(R.string.cd_outdoor_camera_oc810)
                    EquipmentType.OUTDOOR_CAMERA_OC835V5 -> getString(R.string.cd_outdoor_camera_oc835_v5)
                    EquipmentType.INDOOR_CAMERA_V4_SCH2R0_29 -> getString(R.string.cd_indoor_camera_v4)
                    EquipmentType.OUTDOOR_CAMERA_V4_SCE2R0_29 -> getString(R.string.cd_outdoor_camera_v4)
                    else -> {
                        type.name
                        ""
                    }
                }
            }

            holder.itemLayout.contentDescription = deviceString

            view = holder.root

            view.setAccessibilityActionFromResource(R.string.add_device_action_content_desc)

            return view
        }


    }

    final override fun onItemClick(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {
        // The limit comes from one of two integer resources, chosen by
        // ApplicationStateManager.isV3OrHigher().
        val maxCam: Int = if (ApplicationStateManager.isV3OrHigher()) {
            resources.getInteger(R.integer.add_camera_v3_max_cameras_allowed)
        } else {
            resources.getInteger(R.integer.add_camera_v2_max_cameras_allowed)
        }

        val equipmentType = adapterView.adapter.getItem(position) as EquipmentType
        if (SUPPORTED_TYPES.contains(equipmentType)) {
            // Adding is allowed only while the count is strictly below the limit. If the limit
            // were 4, a count of 3 launches the flow and a count of 4 shows the dialog.
            if(cameraProvider.getCount() < maxCam) {
                launchAddCamera(equipmentType)
            } else {
                // EXIT_MESSAGE_DISMISS is passed as the dialog's tag so that onDismiss acts only
                // for this dialog.
                MessageDialogFragment.show(
                    this,
                    EXIT_MESSAGE_DISMISS,
                    getString(R.string.add_camera_error_camera_count_exceeded_limit_title),
                    getString(
                        R.string.add_camera_error_param_camera_count_exceeded_limit_desc,
                        maxCam
                    ))
            }
        } else {
            ToastHelper.showWarning(getString(R.string.unknown))
        }

    }

    /**
     * Open so a subclass can change where the chosen type goes. Here the enum constant travels as
     * a Serializable extra under the key type.
     */
    open fun launchAddCamera(equipmentType: EquipmentType?) {
        val intent = Intent(this, AddCameraActivity::class.java)
        intent.putExtra("type", equipmentType)
        startActivity(intent)
    }

    /**
     * Ignores any other tag. After the limit dialog closes, it opens the phone or large-screen
     * settings activity with FLAG_ACTIVITY_CLEAR_TOP, which clears activities above an existing
     * instance of it, and then finishes this one.
     */
    final override fun onDismiss(viewTag: Int) {
        if (viewTag == EXIT_MESSAGE_DISMISS) {
            if (!ApplicationStateManager.isLargeScreen) {
                startActivity(
                        Intent(
                                this,
                                MobileSettingsActivity::class.java
                        )
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                )
            } else {
                startActivity(
                        Intent(
                                this,
                                SettingsActivity::class.java
                        )
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                )
            }
            finish()
        }
    }

    companion object {
        private const val EXIT_MESSAGE_DISMISS = 987654321
        private const val BLUE_ONLY = "blueOnly"
        /**
         * Only these seven types can appear in the grid or pass the check in onItemClick.
         */
        private val SUPPORTED_TYPES: ImmutableSet<EquipmentType> = ImmutableSet.of(
            EquipmentType.DOORBELL_V2_SCD2R0_29,
            EquipmentType.INDOOR_CAMERA_V4_SCH2R0_29,
            EquipmentType.OUTDOOR_CAMERA_V4_SCE2R0_29,
            EquipmentType.OUTDOOR_CAMERA_OC835V5,
            EquipmentType.DOORBELL_V1,
            EquipmentType.INDOOR_CAMERA,
            EquipmentType.OUTDOOR_CAMERA_OC810
        )
    }
}
