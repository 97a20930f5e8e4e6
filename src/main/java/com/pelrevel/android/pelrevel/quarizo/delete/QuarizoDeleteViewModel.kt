/*
 * Deletes a user's quarizo. A click on the delete button opens a confirmation dialog. Confirming
 * checks the arm state: if the system is armed, the user must first disarm and pass usercode
 * verification; if not, the model hands itself to restHelper.execute, and its callback sends the
 * DELETE. A failed request reaches the fragment's quarizoDeleteListener through onError. Success
 * reaches it only through a DeviceDeletedEvent on the bus, so startBinding must come before the
 * request and stopBinding after it. The quarizo field and the two dialog fields are the shared
 * state that these steps read and clear.
 */
package com.pelrevel.android.pelrevel.quarizo.delete

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.BaseActivity
import com.pelrevel.android.pelrevel.dagger.providers.ArmStateInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.QuarizoProvider
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.events.DeviceDeletedEvent
import com.pelrevel.android.pelrevel.fragments.GeneralSettingsUsercodeVerificationFragment
import com.pelrevel.android.pelrevel.fragments.UsercodeVerificationFragment
import com.pelrevel.android.pelrevel.helpers.RestHelper
import com.pelrevel.android.pelrevel.models.BaseViewModel
import com.pelrevel.android.pelrevel.models.Quarizo
import com.pelrevel.android.pelrevel.rest.RestObserver
import com.pelrevel.android.pelrevel.user.UserDetailsFragment
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.phone.R

import javax.inject.Inject

import retrofit.client.Response

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * View model for deleting a user's quarizo
 */
class QuarizoDeleteViewModel(userId: Long, var fragment: UserDetailsFragment) : BaseViewModel(), RestObserver<Response> {

    /**
     * Builds the REST service and runs this model as its observer; like the other injected fields,
     * it is set in init and would throw if read before injection.
     */
    @Inject
    lateinit var restHelper: RestHelper

    @Inject
    lateinit var quarizoProvider: QuarizoProvider

    @Inject
    lateinit var userProvider: UserProvider

    @Inject
    lateinit var armStateInfoProvider: ArmStateInfoProvider

    /**
     * Disarm prompt shown when removal is confirmed while armed; either of its buttons clears it,
     * and stopBinding dismisses it.
     */
    private var disarmAlertDialog: AlertDialog? = null

    /**
     * Taken from the fragment at construction; both dialogs and the verification fragment are
     * shown through it.
     */
    var activity: BaseActivity? = null
    /**
     * Looked up by user id in init and reload; null means the user has no quarizo, which changes
     * how clicks and bus events are handled.
     */
    var quarizo: Quarizo? = null

    /**
     * Confirmation dialog; styleButtons finds the buttons through this field, not through the
     * dialog it is passed.
     */
    var dialog: AlertDialog? = null

    /**
     * Each call creates a new listener bound to this model.
     */
    fun createDeleteOnClickListener(): View.OnClickListener {
        return View.OnClickListener { v -> onDeleteClicked(this, v) }
    }

    /**
     * Injection has to run before the lookup below, because quarizoProvider is lateinit.
     */
    init {
        PelreVelApplication.appComponent.inject(this)
        this.activity = fragment.activity as BaseActivity?
        quarizo = quarizoProvider.findByUserId(userId)
    }

    override fun onNext(response: Response) {
        Logging.LOG_LEVEL
    }

    /**
     * Nothing is sent, and the observer is never called, if there is no quarizo or no user owns it.
     */
    override fun callback(observer: Observer<Response>) {
        // Copied to a local so the compiler can smart-cast it after the null check, even though
        // the field is mutable.
        val currentQuarizo = quarizo
        if (currentQuarizo != null) {
            val quarizoDelete = restHelper.createService<QuarizoDelete>(this, QuarizoDelete::class.java)
            // Finds the owner by the quarizo's modelId. For example, quarizo 7 owned by user 12
            // whose quarizoId is 30 gives DELETE /subscriber/{accountNumber}/user/12/quarizo/30.
            val user = userProvider.findUserWithQuarizo(currentQuarizo.modelId)
            if (user != null) {
                // The quarizo id comes from the owning user's quarizoId, not from quarizo.modelId.
                quarizoDelete.delete(accountNumber, user.modelId, user.quarizoId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer)
            }
        }
    }

    override fun onCompleted() {
        Logging.LOG_LEVEL
    }

    /**
     * Delivered only while registered on the bus; this event, not onCompleted, is what tells the
     * fragment that the delete finished.
     */
    @Subscribe
    fun onDeviceDeleted(deleteSuccessEvent: DeviceDeletedEvent) {
        deleteSuccessEvent.toString()
        Logging.LOG_LEVEL
        // With no quarizo loaded, any deleted-device event counts as completion. Otherwise only a
        // QUARIZO event for this quarizo's modelId does.
        if (quarizo == null || (deleteSuccessEvent.deviceType == DeviceType.QUARIZO && deleteSuccessEvent.deviceId == quarizo!!.modelId))
            fragment.quarizoDeleteListener.onDeleteCompleted()
    }

    /**
     * Any failure of the request reaches the fragment as onDeleteFailed, with the message taken
     * from the throwable.
     */
    override fun onError(e: Throwable) {
        val errorMessage = RestHelper.extractErrorMessage(e)
        Logging.LOG_LEVEL
        fragment.quarizoDeleteListener.onDeleteFailed(errorMessage)
    }

    /**
     * Cancel reports onDeleteFailed(null); Remove goes on to the arm-state check.
     */
    fun onRequestQuarizoDelete() {

        val dialogBuilder = AlertDialog.Builder(activity)
                .setMessage(R.string.are_you_sure_remove_keychain)
                .setTitle(R.string.confirm_remove)
                .setNegativeButton(R.string.cancel) { di, which -> onRemoveRejected(this, di, which) }
                .setPositiveButton(R.string.remove) { di, which -> onRemoveConfirmed(this, di, which) }

        val alertDialog = dialogBuilder.create()
        // The dialog's buttons exist only once it is shown, so styling waits for the show
        // listener.
        alertDialog.setOnShowListener { di -> onDialogShow(this, di) }
        alertDialog.show()
        dialog = alertDialog
    }

    /**
     * May set quarizo to null. Later delete clicks then report that the keychain does not exist.
     */
    fun reload(userId: Long) {
        this.quarizo = quarizoProvider.findByUserId(userId)
    }

    fun startBinding() {
        Logging.LOG_LEVEL
        // Lets onDeviceDeleted receive DeviceDeletedEvent; stopBinding undoes it.
        BusProvider.instance.register(this)
    }

    /**
     * Unregisters the model and dismisses both dialogs, so no event or dialog outlives the
     * binding.
     */
    fun stopBinding() {
        Logging.LOG_LEVEL
        BusProvider.instance.unregister(this)
        // The confirmation dialog field is cleared only when the dialog is showing; a hidden one
        // stays referenced.
        if (dialog != null && dialog!!.isShowing) {
            dialog?.dismiss()
            dialog = null
        }
        disarmAlertDialog?.dismiss()
        disarmAlertDialog = null
    }

    private fun onPositiveButtonClicked() {
        val armState = armStateInfoProvider.armState
        // The arm state is read when Remove is pressed, not when the dialog opens; while armed, no
        // request is sent.
        if (armState.isArmed()) {
            // Any earlier disarm prompt is dismissed first, so at most one is open.
            disarmAlertDialog?.dismiss()
            disarmAlertDialog = null
            // Not cancelable, so the prompt closes only through its two buttons, and each of them
            // clears the field.
            disarmAlertDialog = AlertDialog.Builder(activity)
                    .setTitle(R.string.disarm_system_question_mark)
                    .setMessage(R.string.disarm_to_change_settings)
                    .setCancelable(false)
                    .setPositiveButton(R.string.disarm) { di, which -> onDisarmConfirmed(this, di, which) }
                    .setNegativeButton(R.string.cancel) { di, which -> onDisarmDismissed(this, di, which) }
                    .show()
        } else {
            val quarizoDeleteListener = fragment.quarizoDeleteListener
            // Not armed, so the request runs at once with this model as its observer.
            restHelper.execute(this)
        }
    }

    companion object {

        const val TAG = "userInterface"

        /**
         * With no quarizo, no confirmation is shown. Failure is reported with a "does not exist"
         * message.
         */
        private fun onDeleteClicked(model: QuarizoDeleteViewModel, v: View) {
            if (model.quarizo != null) {
                model.onRequestQuarizoDelete()
            } else {
                val deviceNotExists = PelreVelApplication.instance.getString(R.string.keychain_does_not_exist)
                model.fragment.quarizoDeleteListener.onDeleteFailed(deviceNotExists)
            }
        }

        fun onRemoveConfirmed(model: QuarizoDeleteViewModel, dialog: DialogInterface, which: Int) {
            model.onPositiveButtonClicked()
        }

        /**
         * Cancel goes through the failure callback with a null message, whereas request errors
         * carry text.
         */
        fun onRemoveRejected(model: QuarizoDeleteViewModel, dialog: DialogInterface, which: Int) {
            model.fragment.quarizoDeleteListener.onDeleteFailed(null)
        }

        /**
         * Opens usercode verification; the delete runs only if verification reports detach.
         */
        fun onDisarmConfirmed(model: QuarizoDeleteViewModel, dialog: DialogInterface, which: Int) {
            model.disarmAlertDialog = null
            val fragment = GeneralSettingsUsercodeVerificationFragment.createDisarmRequired()
            fragment.completeListener = object : UsercodeVerificationFragment.UserCodeVerificationCompleteListener {
                override fun onDetachVerification() {
                    val quarizoDeleteListener = model.fragment.quarizoDeleteListener
                    model.restHelper.execute(model)
                }

                // Cancelling verification, like a verification exception, neither deletes nor
                // notifies the fragment.
                override fun onDetachCancel() {

                }

                override fun onVerificationException(exception: Exception) {}
            }
            val activity = model.activity
            // With no activity, verification is never shown, so the delete never starts.
            if (activity != null) {
                activity.showVerificationFragment(fragment)
            }
        }

        fun onDisarmDismissed(model: QuarizoDeleteViewModel, dialog: DialogInterface, which: Int) {
            model.disarmAlertDialog = null
        }

        private fun onDialogShow(model: QuarizoDeleteViewModel, dialog: DialogInterface) {
            styleButtons(model, dialog)
        }

        internal fun styleButtons(model: QuarizoDeleteViewModel, dialog: DialogInterface) {
            // The dialog parameter is not used; if model.dialog is null, nothing is restyled.
            val positiveButton = model.dialog?.getButton(DialogInterface.BUTTON_POSITIVE)
            positiveButton?.setAllCaps(false)
            val negativeButton = model.dialog?.getButton(DialogInterface.BUTTON_NEGATIVE)
            negativeButton?.setAllCaps(false)
        }
    }
}
