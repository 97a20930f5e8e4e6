package com.pelrevel.android.pelrevel.repeater.delete

import android.app.AlertDialog
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.BaseActivity
import com.pelrevel.android.pelrevel.dagger.providers.ArmStateInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.events.DeviceDeletedEvent
import com.pelrevel.android.pelrevel.fragments.GeneralSettingsUsercodeVerificationFragment
import com.pelrevel.android.pelrevel.fragments.UsercodeVerificationFragment
import com.pelrevel.android.pelrevel.helpers.RestHelper
import com.pelrevel.android.pelrevel.models.BaseViewModel
import com.pelrevel.android.pelrevel.repeater.RepeaterDetailsFragment
import com.pelrevel.android.pelrevel.rest.RestObserver
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R
import javax.inject.Inject
import retrofit.client.Response
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class RepeaterDeleteViewModel(
        // We need the Repeater ID in order to construct the delete URL.
        private val repeaterId: Long,

        // This fragment is told when the delete starts, completes or fails.
        var detailsfragment: RepeaterDetailsFragment,

        private val scheduler: Scheduler = Schedulers.io(),

        private val observerOn: Scheduler = AndroidSchedulers.mainThread()
) : BaseViewModel(), RestObserver<Response> {

    companion object {
        private val CLASS_NAME = RepeaterDeleteViewModel::class.java.simpleName
        private val TAG = "userInterface"

    }

    @Inject
    lateinit var armStateInfoProvider: ArmStateInfoProvider

    @Inject
    lateinit var restHelper: RestHelper

    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider

    var dialog: AlertDialog? = null

    private var disarmAlertDialog: AlertDialog? = null

    /**
     * Read once at construction; fragmentActivity and every dialog builder use this value.
     */
    var activity: BaseActivity? = detailsfragment.activity as BaseActivity?

    val fragmentActivity: FragmentActivity?
        get() = activity

    init {
        // Injection runs in init so the lateinit providers are set before any method uses them.
        PelreVelApplication.getAppComponent().inject(this)
    }

    /**
     * The response is not inspected; only onDeviceDeleted tells the fragment the delete completed.
     */
    override fun onNext(response: Response) {
    }

    /**
     * When the user has *confirmed* that they want to Delete the repeater, this function is called.
     */
    private fun confirmationDialogPositiveAction() {
        // If the system is armed (partially or fully), then the admin needs to disarm it if they
        // want to delete a Repeater.
        if (armStateInfoProvider.armState.isArmed()) {
            // Drop any earlier disarm prompt so at most one is on screen.
            if (disarmAlertDialog != null) {
                disarmAlertDialog!!.dismiss()
            }

            disarmAlertDialog = null

            // Not cancelable: the user must choose Disarm or Cancel, and Cancel drops the
            // reference.
            disarmAlertDialog = AlertDialog.Builder(fragmentActivity)
                    .setTitle(R.string.disarm_system_question_mark)
                    .setMessage(R.string.disarm_to_change_settings)
                    .setCancelable(false)
                    .setPositiveButton(R.string.disarm) { _, _ -> disarmAlertDialogPositiveAction() }
                    .setNegativeButton(R.string.cancel) { _, _ -> disarmAlertDialog = null }
                    .show()
        } else {
            // The system is not armed, so the delete starts at once; this object is handed over as
            // the RestObserver.
            detailsfragment.onDeleteStarted()
            restHelper.execute(this@RepeaterDeleteViewModel)
        }
    }

    /**
     * This creates an onClick Listener that asks to delete the repeater item when it's clicked on.
     * @return An OnClickListener that can be set on a view.
     */
    fun createDeleteOnClickListener(): View.OnClickListener {
        return View.OnClickListener {
            // Don't open a second confirmation dialog while one is showing.
            if (dialog?.isShowing == true) {
                return@OnClickListener
            }
            showConfirmationDialog()
        }
    }

    /**
     * When the system is armed in some fashion, it needs to be DISARMED.  This asks for
     * the user code and only allows the delete to continue once it has been verified.
     */
    private fun disarmAlertDialogPositiveAction() {
        // Forget the Disarm Alert Dialog window
        disarmAlertDialog = null

        val disarmSubFragment = GeneralSettingsUsercodeVerificationFragment.createDisarmRequired()
        disarmSubFragment.completeListener = object : UsercodeVerificationFragment.UserCodeVerificationCompleteListener {
            override fun onDetachVerification() {
                detailsfragment.onDeleteStarted()
                restHelper.execute(this@RepeaterDeleteViewModel)
            }

            // Cancelling or a verification error leaves the delete unstarted, so onDeleteStarted
            // is not called.
            override fun onDetachCancel() {}

            override fun onVerificationException(ex: Exception) {}
        }

        // Then display the user code verification fragment.
        (fragmentActivity as BaseActivity?)?.apply {
            showVerificationFragment(disarmSubFragment)
        }
    }

    /**
     * Show a confirmation dialog when the user clicks the delete button.
     */
    private fun showConfirmationDialog() {
        val alertDialog = AlertDialog.Builder(fragmentActivity)
                .setMessage(R.string.are_you_sure_repeater)
                .setTitle(R.string.confirm_delete)
                .setNegativeButton(R.string.cancel) { _, _ -> }
                .setPositiveButton(R.string.delete) { _, _ -> confirmationDialogPositiveAction() }
                .create()
        alertDialog.show()

        // Kept so a second click is ignored while it shows and so stopBinding can dismiss it.
        dialog = alertDialog
    }

    override fun callback(observer: Observer<Response>) {
        val service = restHelper.createService(this, RepeaterDelete::class.java)
        // Work runs on scheduler (io by default) and results arrive on observerOn (main thread by
        // default), so detailsfragment hears about failures on that thread; tests can pass other
        // schedulers.
        service.delete(accountNumber, repeaterId)
                .subscribeOn(scheduler)
                .observeOn(observerOn)
                .subscribe(observer)
    }

    override fun onCompleted() {
    }

    /**
     * This event is fired when a device delete completes.
     */
    @Subscribe
    fun onDeviceDeleted(deleteSuccessEvent: DeviceDeletedEvent) {
        // Completion comes through the bus, not onCompleted. Events for other device types or
        // other repeaters are ignored, and none arrive unless startBinding has registered this
        // object.
        if (deleteSuccessEvent.deviceType == DeviceType.REPEATER
                && deleteSuccessEvent.deviceId == repeaterId) {
            detailsfragment.onDeleteCompleted()
        }
    }

    override fun onError(e: Throwable) {
        e.toString()

        // restHelper turns the throwable into a message before the fragment sees it.
        val restError = RestHelper.extractErrorMessage(e)
        detailsfragment.onDeleteFailed(restError)
    }

    fun setupDeleteBtn(deleteBtn: View) {
        // If remote device add is not supported, this method sets no listener on the button.
        if (systemStatusProvider.find().isRemoteDeviceAddSupported) {
            deleteBtn.setOnClickListener(createDeleteOnClickListener())
        }
    }

    fun startBinding() {
        // Pair with stopBinding; onDeviceDeleted receives events only between the two calls.
        BusProvider.getInstance().register(this)
    }

    fun stopBinding() {
        BusProvider.getInstance().unregister(this)

        // Open dialogs are dismissed here so they do not outlive the screen; dialog is only
        // cleared if it was showing.
        if (dialog != null && dialog!!.isShowing) {
            dialog?.dismiss()
            dialog = null
        }

        disarmAlertDialog?.dismiss()
        disarmAlertDialog = null

        val keypadFragment: DialogFragment? = activity?.keypadFragment
        if (keypadFragment != null
                && keypadFragment is GeneralSettingsUsercodeVerificationFragment)
            keypadFragment.dismiss()
    }
}
