/*
 * Drives removal of the keychain attached to one user on the keychain user form. reload(userId)
 * loads the user and its attached keychain from the providers. requestKeychainRemoval then either
 * starts the REST delete at once or, when the system is armed, first shows a disarm dialog and a
 * user-code verification screen. callback builds the delete and runs it on the IO scheduler, and
 * failures come back through onError. Success reaches the fragment only as a DeviceDeletedEvent on
 * the bus, so bind must come before the request.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.keychain

import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.AddV4DeviceActivity
import com.pelrevel.android.pelrevel.activities.SystemSetupV4DeviceOverviewActivity
import com.pelrevel.android.pelrevel.dagger.providers.ArmStateInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.QuarizoProvider
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.events.DeviceDeletedEvent
import com.pelrevel.android.pelrevel.fragments.GeneralSettingsUsercodeVerificationFragment
import com.pelrevel.android.pelrevel.fragments.UsercodeVerificationFragment
import com.pelrevel.android.pelrevel.helpers.RestHelper
import com.pelrevel.android.pelrevel.quarizo.delete.QuarizoDelete
import com.pelrevel.android.pelrevel.models.BaseViewModel
import com.pelrevel.android.pelrevel.models.DataModel
import com.pelrevel.android.pelrevel.models.Quarizo
import com.pelrevel.android.pelrevel.models.User
import com.pelrevel.android.pelrevel.rest.RestObserver
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R

import javax.inject.Inject

import retrofit.client.Response

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Acts as its own RestObserver, but onNext and onCompleted do nothing, so the response body is
 * ignored.
 */
class KeychainDeleteViewModel(val fragment: KeychainUserFormFragment) : BaseViewModel(), RestObserver<Response> {
    @Inject
    lateinit var userProvider: UserProvider
    @Inject
    lateinit var keychainProvider: QuarizoProvider
    @Inject
    lateinit var restHelper: RestHelper
    @Inject
    lateinit var armStateInfoProvider: ArmStateInfoProvider

    private var user: User? = null
    private var keychain: Quarizo? = null
    private var disarmAlertDialog: AlertDialog? = null

    init {
        PelreVelApplication.getAppComponent().inject(this)
    }

    override fun onCompleted() {
    }

    @Subscribe
    fun onKeychainRemoved(removedEvent: DeviceDeletedEvent) {
        // Only an event for a QUARIZO device whose id equals the loaded keychain's modelId
        // completes the flow. Deletions of other devices, and events that arrive before reload has
        // found a keychain, are ignored.
        if (keychain != null && removedEvent.deviceType == DeviceType.QUARIZO
                && removedEvent.deviceId == keychain!!.modelId) {
            fragment.onDeleteCompleted()
        }
    }

    override fun onError(e: Throwable?) {
        // When no message can be extracted from the throwable, the fixed fallback text is shown
        // instead.
        val errorMessage = RestHelper.extractErrorMessage(e)
        fragment.onDeleteFailed(errorMessage
                ?: "Could not remove Keychain. Try again.")
    }

    override fun onNext(response: Response?) {
    }

    override fun callback(observer: Observer<Response>) {
        if (userHasKeychain()) {
            // Order matters: element 0 supplies the user id and element 1 the keychain id passed
            // to delete.
            val path: Array<DataModel?> = arrayOf(user, keychain)
            for (dataModel in path) {
                // If either model is missing, the method returns without subscribing, so the
                // observer gets no callback at all.
                if (dataModel == null) {
                    return
                }
            }

            val keychainDelete = restHelper
                    .createService(this, QuarizoDelete::class.java) as QuarizoDelete
            // Subscribed on the IO scheduler and observed on the main thread, so onError and the
            // fragment's failure handler run on the UI thread.
            keychainDelete.delete(
                    accountNumber,
                    path.asList()[0]!!.modelId,
                    path.asList()[1]!!.modelId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
        }
    }

    fun reload(userId: Long) {
        user = userProvider.findById(userId) as User?
        user?.let {
            // A user without an attached keychain clears any keychain loaded earlier, which then
            // makes callback a no-op.
            keychain = if (it.isQuarizoAttached) {
                keychainProvider.findById(it.quarizoId) as Quarizo?
            } else {
                null
            }
        }
    }

    /**
     * Needed before a removal request, since success is reported only through the bus to
     * onKeychainRemoved.
     */
    fun bind() {
        BusProvider.instance.register(this)
    }

    fun unbind() {
        BusProvider.instance.unregister(this)
    }

    private fun userHasKeychain(): Boolean {
        return keychain != null
    }

    fun requestKeychainRemoval() {
        // An armed system blocks the change, so the user is asked to disarm and the request does
        // not start.
        if (armStateInfoProvider.armState.isArmed()) {
            disarmAlertDialog?.dismiss()
            disarmAlertDialog = null
            val alertDialogBuilder = AlertDialog.Builder(fragment.requireContext())
            alertDialogBuilder.setTitle(R.string.disarm_system_question_mark)
            alertDialogBuilder.setMessage(R.string.disarm_to_change_settings)
            // Non-cancelable, so the dialog closes only through one of its two buttons, and both
            // of them clear disarmAlertDialog.
            alertDialogBuilder.setCancelable(false)
            alertDialogBuilder.setPositiveButton(R.string.disarm, this::onDisarmClicked)
            alertDialogBuilder.setNegativeButton(R.string.cancel, this::onCancelClicked)
            disarmAlertDialog = alertDialogBuilder.show()
        } else {
            restHelper.execute(this)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun onDisarmClicked(dialog: DialogInterface, which: Int) {
        disarmAlertDialog = null
        val verificationFragment = GeneralSettingsUsercodeVerificationFragment.createDisarmRequired()
        verificationFragment.completeListener = object : UsercodeVerificationFragment.UserCodeVerificationCompleteListener {
            override fun onDetachVerification() {
                // Removal starts only after the user code is verified; the cancel and exception
                // paths leave the keychain in place.
                restHelper.execute(this@KeychainDeleteViewModel)
            }

            override fun onDetachCancel() {
                // Nothing to do.
            }

            override fun onVerificationException(ex: Exception) {
            }
        }

        // Only these two host activities can show the verification screen. In any other host
        // nothing is shown and removal never starts.
        when (val activity = fragment.activity) {
            is SystemSetupV4DeviceOverviewActivity -> activity.showUsercodeVerification(verificationFragment)
            is AddV4DeviceActivity -> activity.showVerificationFragment(verificationFragment)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun onCancelClicked(dialog: DialogInterface, which: Int) {
        disarmAlertDialog = null
    }
}
