/*
 * Handles deleting one keypad from its details screen. A click opens a confirmation dialog.
 * Confirming either sends the delete request at once or, when the system is armed, first asks to
 * disarm and runs a usercode verification fragment whose success sends it. The request goes
 * through restHelper with this object as the RestObserver, and callback issues the DELETE. Failure
 * is handled in onError, but the success UI is restored only when a matching DeviceDeletedEvent
 * arrives on the bus. So startBinding must run before a delete, and stopBinding when the screen
 * goes away, which also closes any open dialogs.
 */
package com.pelrevel.android.pelrevel.keypad.delete

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.BaseActivity
import com.pelrevel.android.pelrevel.dagger.providers.ArmStateInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.KeypadProvider
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.events.DeviceDeletedEvent
import com.pelrevel.android.pelrevel.events.SettingsEvents
import com.pelrevel.android.pelrevel.fragments.GeneralSettingsUsercodeVerificationFragment
import com.pelrevel.android.pelrevel.fragments.UsercodeVerificationFragment
import com.pelrevel.android.pelrevel.helpers.RestHelper
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.keypad.KeypadDetailsFragment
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

class KeypadDeleteViewModel(keypadId: Long, fragment: KeypadDetailsFragment) :
    BaseViewModel(), RestObserver<Response> {
    /**
     * The delete confirmation dialog; its isShowing state blocks a second copy from opening.
     */
    private var dialog: AlertDialog? = null
    /**
     * The disarm prompt shown when the system is armed; cleared by either of its buttons or by
     * stopBinding.
     */
    private var disarmAlertDialog: AlertDialog? = null

    @Inject
    lateinit var keypadProvider: KeypadProvider

    @Inject
    lateinit var armStateInfoProvider: ArmStateInfoProvider

    @Inject
    lateinit var restHelper: RestHelper

    /**
     * Null-checked before every UI update below.
     */
    private var fragment: KeypadDetailsFragment?
    private var keypad: Keypad
    /**
     * Exposes the host activity as the context for building both dialogs.
     */
    val activity: FragmentActivity?
        get() = baseActivity

    private val baseActivity: BaseActivity

    init {
        // Injection must come before the keypadProvider lookup below, or the lateinit field would
        // throw on access.
        PelreVelApplication.Companion.appComponent.inject(this)
        this.fragment = fragment
        // Precondition: the fragment must be attached to a BaseActivity, otherwise this cast
        // throws during construction.
        baseActivity = fragment.activity as (BaseActivity)
        // If the provider has no keypad for this id, a bare Keypad with only the id is used, so
        // later code never sees null.
        keypad = keypadProvider.findById(keypadId) as Keypad? ?: Keypad(keypadId)
    }

    public override fun onNext(response: Response) {
    }

    public override fun callback(observer: Observer<Response>) {
        // A new service is built on each call; the request runs on the io scheduler, and results
        // reach the observer on the main thread, where view updates happen.
        restHelper.createService(this, KeypadDelete::class.java).delete(accountNumber, keypad.modelId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
    }

    fun createDeleteOnClickListener(): View.OnClickListener {
        // Routes the click to the companion's onDeleteClick along with this model.
        return View.OnClickListener { view -> onDeleteClick(this, view) }
    }

    fun delete() {
        // Disables the screen while the request is in flight; onError turns it back on.
        ViewUtils.setViewEnabled(fragment?.view, false)
        restHelper.execute(this)
    }

    public override fun onCompleted() {
    }

    /**
     * Runs only while registered on the bus through startBinding.
     */
    @Subscribe
    fun onDeviceDeleted(deleteSuccessEvent: DeviceDeletedEvent) {
        // Events for other devices are ignored: with this keypad's modelId at 7, an event for
        // keypad 8, or for a non-keypad device with id 7, changes nothing.
        if (deleteSuccessEvent.getDeviceType() === DeviceType.KEYPAD
            && deleteSuccessEvent.getDeviceId() == keypad.modelId
        ) {
            BusProvider.instance.post(SettingsEvents.RemoveDetailsEvent())

            if (fragment != null) {
                fragment!!.deleteButton?.visibility = View.VISIBLE
                fragment!!.progressBar?.visibility = View.GONE
                ToastHelper.showSuccess("Successfully Deleted Keypad")
            }
        }
    }

    /**
     * The failure path restores the delete button and hides the progress bar, undoing the changes
     * made before delete was called.
     */
    public override fun onError(throwable: Throwable) {
        ViewUtils.setViewEnabled(fragment?.view, true)

        if (fragment != null) {
            fragment!!.deleteButton?.visibility = View.VISIBLE
            fragment!!.progressBar?.visibility = View.GONE
            ToastHelper.showWarning("Could Not Delete Keypad")
        }
    }

    fun startBinding() {
        BusProvider.instance.register(this)
    }

    /**
     * Unregisters from the bus so no later event reaches a closed screen, then closes both dialogs
     * and any open verification fragment.
     */
    fun stopBinding() {
        BusProvider.instance.unregister(this)
        // The confirmation dialog is dismissed only if it is showing; the disarm prompt is
        // dismissed whenever it is set.
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
            dialog = null
        }
        disarmAlertDialog?.dismiss()
        disarmAlertDialog = null
        val fragment: UsercodeVerificationFragment? =baseActivity.keypadFragment
        // A null keypadFragment, or one of another type, fails this check and is left alone.
        if (fragment is GeneralSettingsUsercodeVerificationFragment) {
            fragment.dismiss()
        }
    }

    companion object {
        private val TAG: String = "userInterface"

        /**
         * The button click closes the dialog by itself; dialog keeps its reference, but
         * onDeleteClick checks only isShowing, so a closed dialog does not block a new one.
         */
        private fun onCancelClicked(dialogInterface: DialogInterface, i: Int) {
        }

        private fun onDeleteClick(keypadDeleteViewModel: KeypadDeleteViewModel, view: View) {
            // Guards against a double tap stacking two confirmation dialogs.
            if (keypadDeleteViewModel.dialog?.isShowing == true) {
                return
            }
            val alertDialogBuilder = AlertDialog.Builder(keypadDeleteViewModel.activity)
            // The message is the localized prompt, a space, the keypad name and a question mark;
            // for a keypad named Hall this gives the prompt text followed by " Hall?".
            alertDialogBuilder.setMessage(keypadDeleteViewModel.baseActivity.getString(R.string.are_you_sure_delete)
            + " " + keypadDeleteViewModel.keypad.name + "?"
            ).setTitle(R.string.confirm_delete)
            alertDialogBuilder.setNegativeButton(R.string.cancel) { dialogInterface, i ->
                onCancelClicked(dialogInterface, i)
            }
            alertDialogBuilder.setPositiveButton(R.string.delete) { dialogInterface, i ->
                onDeleteConfirmed(keypadDeleteViewModel, dialogInterface, i)
            }
            keypadDeleteViewModel.dialog = alertDialogBuilder.create()
            keypadDeleteViewModel.dialog?.show()
        }


        private fun onDeleteConfirmed(keypadDeleteViewModel: KeypadDeleteViewModel, dialogInterface: DialogInterface, i: Int) {
            // Armed systems must be disarmed first; otherwise the button is swapped for the
            // progress bar and the request is sent straight away.
            if (keypadDeleteViewModel.armStateInfoProvider.armState.isArmed()) {
                // Closes any earlier prompt before the reference is replaced, so no dialog is left
                // open without a reference.
                if (keypadDeleteViewModel.disarmAlertDialog != null) {
                    keypadDeleteViewModel.disarmAlertDialog?.dismiss()
                    keypadDeleteViewModel.disarmAlertDialog = null
                }
                // Not cancelable, so the prompt closes only through a button, and both button
                // handlers clear the reference.
                keypadDeleteViewModel.disarmAlertDialog = AlertDialog.Builder(keypadDeleteViewModel.activity)
                    .setTitle(R.string.disarm_system_question_mark)
                    .setMessage(R.string.disarm_to_change_settings)
                    .setCancelable(false)
                    .setPositiveButton(R.string.disarm) { disarmDialogInterface, which ->
                        onDisarmConfirmed(keypadDeleteViewModel, disarmDialogInterface, which)
                    }
                    .setNegativeButton(R.string.cancel) { disarmDialogInterface, which ->
                        onDisarmCancelled(keypadDeleteViewModel, disarmDialogInterface, which)
                    }.show()
            } else {
                if (keypadDeleteViewModel.fragment != null) {
                    keypadDeleteViewModel.fragment!!.deleteButton?.visibility = View.GONE
                    keypadDeleteViewModel.fragment!!.progressBar?.visibility = View.VISIBLE
                }
                keypadDeleteViewModel.delete()
            }
        }

        /**
         * The prompt has closed through its button, so only the reference needs clearing before
         * verification starts.
         */
        private fun onDisarmConfirmed(keypadDeleteViewModel: KeypadDeleteViewModel, dialogInterface: DialogInterface, i: Int) {
            keypadDeleteViewModel.disarmAlertDialog = null
            val generalSettingsUsercodeVerificationFragment: UsercodeVerificationFragment =
                GeneralSettingsUsercodeVerificationFragment.createDisarmRequired()
            generalSettingsUsercodeVerificationFragment.completeListener =
                object : UsercodeVerificationFragment.UserCodeVerificationCompleteListener {
                    // Successful verification repeats the unarmed path from onDeleteConfirmed:
                    // button hidden, progress shown, request sent.
                    override fun onDetachVerification() {
                        if (keypadDeleteViewModel.fragment != null) {
                            keypadDeleteViewModel.fragment!!.deleteButton?.visibility = View.GONE
                            keypadDeleteViewModel.fragment!!.progressBar?.visibility = View.VISIBLE
                        }
                        keypadDeleteViewModel.delete()
                    }

                    // Cancel and verification errors do nothing, so the delete button stays
                    // visible and no request is made.
                    override fun onDetachCancel() {}
                    override fun onVerificationException(ex: Exception) {}
                }
            keypadDeleteViewModel.baseActivity.showVerificationFragment(
                generalSettingsUsercodeVerificationFragment
            )
        }

        private fun onDisarmCancelled(keypadDeleteViewModel: KeypadDeleteViewModel, dialogInterface: DialogInterface, i: Int) {
            keypadDeleteViewModel.disarmAlertDialog = null
        }
    }
}
