/*
 * Drives a sensor's delete action from the button through a check, a confirmation dialog, a REST
 * delete call and a bus event. A type 21 sensor is blocked with a warning while any type 20 sensor
 * exists. The dialog's positive button disables itself and sends the request. A failure is
 * reported to the fragment and closes the dialog. Success is reported only when a matching
 * DeviceDeletedEvent arrives on the bus, so the model must be registered there, through
 * startBinding or the request's completion. The dialog field is shared by every step and cleared
 * when a step ends it.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.delete

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.common.collect.ArrayListMultimap
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.DeviceInfoService
import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.SensorDetailsFragment
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.events.DeviceDeletedEvent
import com.pelrevel.android.pelrevel.helpers.RestHelper
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.models.BaseViewModel
import com.pelrevel.android.pelrevel.models.Sensor
import com.pelrevel.android.pelrevel.rest.RestObserver
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R
import javax.inject.Inject
import retrofit.client.Response
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SensorDeleteViewModel(private val sensorId: Long, fragment: SensorDetailsFragment) : BaseViewModel() {
    companion object {
        private val TAG = "userInterface"

        // Yes and No of the remove prompt, for DialogActionClickListener actions 10 and 11: the
        // buttons only close the dialog; the delete runs from the positive button's own listener.
        fun onPositiveDialogClick(di: DialogInterface?, which: Int) {}

        fun onNegativeDialogClick(di: DialogInterface?, which: Int) {}

        /**
         * The delete button: shows the confirmation, or the names of the type 20 devices that keep
         * a type 21 sensor from being deleted.
         */
        fun onDeleteClicked(model: SensorDeleteViewModel, v: View) {
            with(model) {
                // A null dialog counts as not showing, so a second tap while the prompt is open
                // does nothing.
                if (dialog?.isShowing ?: false) {
                    return
                }

                val sensorList = deviceInfoService.sensorProvider.getAllSensors().toTypedArray()
                // Names are keyed by type, so only key 20 is ever filled and read back below.
                val super208List = ArrayListMultimap.create<Int, String>()
                for (sensor in sensorList) {
                    if (sensor.type == 20) {
                        super208List.put(sensor.type, sensor.name)
                    }
                }
                // A local copy lets the null check smart-cast the property.
                val sensor = sensor
                // A type 21 sensor is not deleted while type 20 devices exist; their names are shown instead
                if (sensor != null && sensor.type == 21 && !super208List.isEmpty()) {
                    val superNames = super208List.get(20)
                    val context = activity
                    if (context != null) {
                        // The list prints as "[A, B]", and the substring strips the brackets to
                        // give "A, B" for the message.
                        context.getString(R.string.sensor_delete_re208_translate, superNames.toString().substring(1,
                                superNames.toString().length - 1) , sensor.name)?.let {
                            ToastHelper.showWarning(it) }
                        }
                } else {
                    showConfirmationDialog()
                }
            }
        }

        /**
         * Yes in the confirmation: sends the delete and keeps the dialog open while it runs.
         */
        fun confirmDelete(model: SensorDeleteViewModel, v: View) {
            with(model) {
                // Disabling Yes stops repeated taps from sending duplicate delete requests.
                dialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled = false

                // requestDelete returns false only when no sensor was found for sensorId at
                // construction.
                if(!requestDelete()) {
                    fragment.onDeleteFailed(fragment.getString(R.string.sensor_delete_failure))
                } else {
                    fragment.onDeleteStarted()
                }
            }
        }
    }

    var fragment: SensorDetailsFragment = fragment
    /**
     * Taken once at construction, so it stays null if the fragment was not attached then, and no
     * dialog or warning is shown.
     */
    val activity: Activity? = fragment.activity

    /**
     * Set only after the confirmation is shown and reset to null when the delete fails or
     * completes, so a new tap can open a fresh prompt.
     */
    private var dialog: AlertDialog? = null
    @Inject lateinit var restHelper: RestHelper
    @Inject lateinit var sensorProvider: SensorProvider
    @Inject lateinit var deviceInfoService: DeviceInfoService

    private val sensor: Sensor?

    init {
        PelreVelApplication.getAppComponent().inject(this)
        // Must run after inject, since sensorProvider is a lateinit field filled by injection.
        sensor = sensorProvider.getSensorById(sensorId!!)
    }

    private fun createDeleteOnClickListener(): View.OnClickListener {
        return View.OnClickListener { v -> onDeleteClicked(this, v) }
    }

    private fun observeDelete() {
        BusProvider.getInstance().register(this)
    }

    private fun requestDelete(): Boolean {
        var requested = false
        if (sensor != null) {
            restHelper.execute(restObserver)
            requested = true
        }
        return requested
    }

    private val restObserver = object : RestObserver<Response> {
        override fun callback(observer: Observer<Response>) {
            // The network call runs on the IO scheduler, and results are delivered on the main
            // thread so the fragment and dialog can be touched.
            restHelper.createService(this, SensorDelete::class.java)
                    .delete(accountNumber, sensorId)
                    ?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe(observer)
        }

        override fun onError(e: Throwable?) {
            // Dismissing and clearing the dialog lets the user start over with a new tap.
            fragment.onDeleteFailed(RestHelper.extractErrorMessage(e!!))
            dialog?.dismiss()
            dialog = null
        }

        override fun onNext(response: Response) {
        }

        override fun onCompleted() {
            // Completion of the request alone does not finish the delete; registering on the bus
            // lets onDeviceDeleted react to the deletion event.
            observeDelete()
        }
    }

    private fun showConfirmationDialog() {
        activity?.let {
            val confirmBuilder = AlertDialog.Builder(it)
            confirmBuilder.setMessage(fragment.getString(R.string.remove_device_dialog_body))
            confirmBuilder.setTitle(R.string.are_you_sure)
            confirmBuilder.setNegativeButton(R.string.no) { _, _ -> }
            confirmBuilder.setPositiveButton(R.string.yes) { _, _ -> }

            val confirmDialog = confirmBuilder.create()
            confirmDialog.show()
            dialog = confirmDialog

            // Replacing the positive button's listener keeps the dialog open while the delete runs
            confirmDialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener { v -> confirmDelete(this, v) }
        }
    }

    @Subscribe
    fun onDeviceDeleted(deleteSuccessEvent: DeviceDeletedEvent) {
        val sensor = sensor
        // Events for other device types or other sensors are ignored; the match uses the sensor's
        // modelId, not sensorId.
        if (deleteSuccessEvent.deviceType == DeviceType.SENSOR &&
                sensor != null &&
                deleteSuccessEvent.deviceId == sensor.modelId) {
            fragment.onDeleteCompleted()
            dialog?.dismiss()
            dialog = null

        }
    }

    private fun unObserveDelete() {
        BusProvider.getInstance().unregister(this)
    }


    fun bindDeleteBtn(deleteButton: View?) {
        // A null button is ignored.
        deleteButton?.setOnClickListener(createDeleteOnClickListener())
    }

    /**
     * Pair with stopBinding so the model is removed from the bus when the screen stops.
     */
    fun startBinding() {
        observeDelete()
    }

    fun stopBinding() {
        unObserveDelete()
    }
}
