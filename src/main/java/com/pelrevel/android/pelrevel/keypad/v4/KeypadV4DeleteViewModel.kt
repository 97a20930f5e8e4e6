/*
 * Runs the removal of one keypad from its details fragment. It shows a confirmation alert; if the
 * arm state reports armed, it adds a disarm alert and user code verification before the delete is
 * sent. The class is its own RestObserver: callback issues the REST delete on an IO thread and
 * observes it on the main thread, and onError handles failure. Success is handled only when a
 * matching DeviceDeletedEvent arrives on the bus, so bind has to run before removal. unbind drops
 * the bus registration and any open alerts.
 */
package com.pelrevel.android.pelrevel.keypad.v4

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.BaseActivity
import com.pelrevel.android.pelrevel.dagger.providers.ArmStateInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.KeypadProvider
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.events.DeviceDeletedEvent
import com.pelrevel.android.pelrevel.fragments.GeneralSettingsUsercodeVerificationFragment
import com.pelrevel.android.pelrevel.fragments.UsercodeVerificationFragment
import com.pelrevel.android.pelrevel.helpers.RestHelper
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.keypad.delete.KeypadDelete
import com.pelrevel.android.pelrevel.models.BaseViewModel
import com.pelrevel.android.pelrevel.models.Keypad
import com.pelrevel.android.pelrevel.rest.RestObserver
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.phone.R
import javax.inject.Inject
import retrofit.client.Response
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class KeypadV4DeleteViewModel(keypadId: Long, val fragment: KeypadV4DetailsFragment) : BaseViewModel(), RestObserver<Response> {
    @Inject
    lateinit var restHelper:RestHelper

    @Inject
    lateinit var keypadProvider:KeypadProvider

    @Inject
    lateinit var armStateInfoProvider: ArmStateInfoProvider

    /**
     * The cast throws unless the fragment is attached to a BaseActivity when this object is built,
     * so construction has to wait until the fragment has its activity.
     */
    private val activity: BaseActivity = fragment.activity as BaseActivity
    private var removeAlertDialog: AlertDialog? = null
    private var disarmAlertDialog: AlertDialog? = null
    private var keypad: Keypad

    init {
        // Injection has to come before the next line, because reading the lateinit keypadProvider
        // before it is set throws.
        PelreVelApplication.appComponent.inject(this)

        // If the provider has no keypad for the id, a new Keypad is built from that id, so keypad
        // is never null for the alert text or the delete call.
        keypad = keypadProvider.findById(keypadId) as Keypad? ?: Keypad(keypadId)
    }
    /**
     * Nothing is done with the response here. The success toast and restoring the layout happen in
     * onDeviceRemoved when the bus event arrives.
     */
    override fun onNext(t: Response?) {
    }

    fun showRemoveAlert() {
        // This guard keeps a second remove alert from stacking on one that is still visible. A
        // dismissed alert is built again from scratch.
        if (removeAlertDialog != null && removeAlertDialog!!.isShowing) {
            return
        }
        val alertDialogBuilder = AlertDialog.Builder(activity)
        alertDialogBuilder.setMessage(activity.getString(R.string.keypad_remove_alert_message, keypad.name))
        alertDialogBuilder.setTitle(R.string.keypad_remove_alert_title)

        // The empty handler only lets the alert close. Pressing cancel sends no request and
        // changes no state.
        alertDialogBuilder.setNegativeButton(R.string.cancel) { _, _ -> }
        alertDialogBuilder.setPositiveButton(R.string.keypad_remove_alert_yes) { dialog, which -> onPrimaryDialogClick(dialog, which) }

        removeAlertDialog = alertDialogBuilder.create()
        // Back presses and outside taps cannot close the alert, so it ends only through one of its
        // two buttons.
        removeAlertDialog!!.setCancelable(false)
        removeAlertDialog!!.show()
    }

    /**
     * Yes on the remove alert. KeypadV4DeleteClickListener type 0 runs it as well.
     */
    fun onPrimaryDialogClick(dialog: DialogInterface?, which: Int) {
        // An armed system has to be disarmed before the keypad can be removed
        if (armStateInfoProvider.armState.isArmed()) {
            showDisarmAlert()
        } else {
            fragment.showProgressDialog()
            removeKeypad()
        }
    }

    private fun showDisarmAlert() {
        // The remove alert returns early when one is already showing, but an existing disarm alert
        // is dismissed and replaced here.
        if (disarmAlertDialog != null) {
            disarmAlertDialog!!.dismiss()
            disarmAlertDialog = null
        }

        val alertDialogBuilder = AlertDialog.Builder(activity)
        alertDialogBuilder.setTitle(R.string.disarm_system_question_mark)
        alertDialogBuilder.setMessage(R.string.disarm_to_change_settings)
        alertDialogBuilder.setCancelable(false)

        alertDialogBuilder.setPositiveButton(R.string.disarm) { dialog, which -> onSecondaryDialogClick(dialog, which) }
        alertDialogBuilder.setNegativeButton(R.string.cancel) { dialog, which -> onOtherDialogClick(dialog, which) }

        disarmAlertDialog = alertDialogBuilder.show()
    }

    /**
     * Disarm on the disarm alert: removal waits for user code verification. KeypadV4DeleteClickListener
     * type 1 runs it as well.
     */
    fun onSecondaryDialogClick(dialog: DialogInterface?, which: Int) {
        // The reference is cleared without calling dismiss, because the dialog closes itself after
        // a button press.
        disarmAlertDialog = null
        val verificationFragment = GeneralSettingsUsercodeVerificationFragment.createDisarmRequired()
        // Removal continues only in onDetachVerification. A verification exception or a cancel
        // sends no delete and shows no progress dialog.
        verificationFragment.completeListener = object : UsercodeVerificationFragment.UserCodeVerificationCompleteListener {
            override fun onVerificationException(ex: java.lang.Exception) {}
            override fun onDetachVerification() {
                fragment.showProgressDialog()
                removeKeypad()
            }

            override fun onDetachCancel() {

            }
        }
        activity.showVerificationFragment(verificationFragment)
    }

    /**
     * Cancel on the disarm alert. KeypadV4DeleteClickListener runs it for any other type.
     */
    fun onOtherDialogClick(dialog: DialogInterface?, which: Int) {
        disarmAlertDialog = null
    }

    override fun callback(observer: Observer<Response>?) {
        // The delete targets keypad.modelId, the same id that onDeviceRemoved checks incoming
        // events against.
        restHelper.createService(this, KeypadDelete::class.java).delete(accountNumber, keypad.modelId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun onCompleted() {
    }

    @Subscribe
    fun onDeviceRemoved(removeSuccessEvent: DeviceDeletedEvent){
        // Events for other device types or other keypads are ignored. For example, a KEYPAD event
        // carrying a different id returns here, and this object stays registered.
        if(removeSuccessEvent.deviceType != DeviceType.KEYPAD || removeSuccessEvent.deviceId != keypad.modelId){
            return
        }
        // Unregistering on the first matching event keeps a repeated event from running the
        // success steps a second time.
        BusProvider.instance.unregister(this)

        fragment.binding.contentLayout.visibility = View.VISIBLE
        if (fragment.progressDialog != null) {
            fragment.progressDialog!!.dismiss()
            fragment.progressDialog = null
        }
        ToastHelper.showSuccess(fragment.getString(R.string.successfully_removed_keypad))
    }

    override fun onError(e: Throwable?) {
        // This re-enables the view that removeKeypad disabled, so the user can try the removal
        // again after the warning.
        ViewUtils.setViewEnabled(fragment.view, true)
        fragment.binding.contentLayout.visibility = View.VISIBLE
        if (fragment.progressDialog != null) {
            fragment.progressDialog!!.dismiss()
            fragment.progressDialog = null
        }
        ToastHelper.showWarning(fragment.getString(R.string.could_not_remove_keypad))
    }

    fun removeKeypad(){
        // The fragment view is disabled while the request is in flight, so it cannot be used to
        // start the removal twice.
        ViewUtils.setViewEnabled(fragment.view, false)
        restHelper.execute(this)
    }

    fun unbind(){
        // Call this when the fragment goes away, so the bus stops holding this object and no alert
        // outlives the screen.
        BusProvider.instance.unregister(this)
        if(removeAlertDialog != null){
            removeAlertDialog!!.dismiss()
            removeAlertDialog = null
        }
        if(disarmAlertDialog != null){
            disarmAlertDialog!!.dismiss()
            disarmAlertDialog = null
        }
    }

    fun bind(){
        // This registration is what lets onDeviceRemoved receive the deletion event, so it has to
        // come before removeKeypad is triggered.
        BusProvider.instance.register(this)
    }

    companion object {
        private const val TAG = "userInterface"

        /**
         * Cancel of the remove alert, for DialogActionClickListener action 4: the dialog closes on
         * its own and nothing else happens.
         */
        fun onDialogClick(di: DialogInterface?, which: Int) {}
    }


}
