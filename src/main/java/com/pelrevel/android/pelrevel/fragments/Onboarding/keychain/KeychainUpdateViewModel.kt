/*
 * Caches a user and that user's keychain for a keychain form, and sends panic-mode changes to the
 * server through RestHelper. The view model is itself the RestObserver that builds and watches the
 * request. setPanicEnabled changes the cached Quarizo, then updateKeychain either runs the request
 * or, while the system is armed, first shows a disarm prompt and user code verification.
 * addKeychain puts the same gate in front of opening the add dialog. reload must run first,
 * because the update paths do nothing without a cached keychain. onCompleted and onError post the
 * result on the event bus, and reset closes any open prompt or keypad.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.keychain

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.AddV4DeviceActivity
import com.pelrevel.android.pelrevel.activities.SystemSetupV4DeviceOverviewActivity
import com.pelrevel.android.pelrevel.dagger.providers.ArmStateInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.QuarizoProvider
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider
import com.pelrevel.android.pelrevel.events.SetConfigFailedEvent
import com.pelrevel.android.pelrevel.events.SetConfigSuccessEvent
import com.pelrevel.android.pelrevel.fragments.GeneralSettingsUsercodeVerificationFragment
import com.pelrevel.android.pelrevel.fragments.UsercodeVerificationFragment
import com.pelrevel.android.pelrevel.helpers.RestHelper
import com.pelrevel.android.pelrevel.quarizo.QuarizoConfigModel
import com.pelrevel.android.pelrevel.quarizo.add.QuarizoAddDialogFragment
import com.pelrevel.android.pelrevel.quarizo.update.QuarizoUpdate
import com.pelrevel.android.pelrevel.models.BaseViewModel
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
 * Uses the host fragment's context, activity and fragment managers for its dialogs, strings and
 * keypad; the dependencies below are injected when it is constructed.
 */
class KeychainUpdateViewModel(val fragment: Fragment) : BaseViewModel(), RestObserver<Response> {

    @Inject
    lateinit var keychainProvider: QuarizoProvider

    @Inject
    lateinit var userProvider: UserProvider

    @Inject
    lateinit var armStateInfoProvider: ArmStateInfoProvider

    @Inject
    lateinit var restHelper: RestHelper

    /**
     * Set by reload; keychain stays null until reload finds a user with an attached Quarizo.
     */
    private var user: User? = null
    private var keychain: Quarizo? = null

    /**
     * Only one disarm prompt is tracked at a time: showing a new one dismisses the old one, and
     * each button handler clears the field.
     */
    private var disarmAlertDialog: AlertDialog? = null

    /**
     * Filled only by reset, from the host activity's fragment tagged keypad.
     */
    private var userCodeFragment: UsercodeVerificationFragment? = null

    init {
        PelreVelApplication.appComponent.inject(this)
    }

    /**
     * The response body is not used; success is reported in onCompleted instead.
     */
    override fun onNext(t: Response?) {}

    /**
     * While the system is armed, the update waits behind a disarm prompt and is sent only after
     * user code verification succeeds. Cancel, or a cancelled verification, calls
     * reloadKeychain(), which reloads the stored keychain without sending it.
     */
    private fun updateKeychain() {
        if (armStateInfoProvider.armState.isArmed()) {
            // Dismissing an earlier prompt first keeps two armed-state dialogs from stacking.
            disarmAlertDialog?.dismiss()
            disarmAlertDialog = null
            disarmAlertDialog = AlertDialog.Builder(fragment.requireContext()).apply {
                setTitle(R.string.disarm_system_question_mark)
                setMessage(R.string.disarm_to_change_settings)
                // Not cancelable, so the prompt ends only through one of its two buttons.
                setCancelable(false)
                setPositiveButton(R.string.disarm) { dialog, which -> onUpdateDisarm(dialog, which) }
                setNegativeButton(R.string.cancel) { dialog, which -> onUpdateCancel(dialog, which) }
            }.show()
        } else {
            // Not armed: restHelper.execute gets this object, whose callback() builds and
            // subscribes the request.
            restHelper.execute(this)
        }
    }

    /**
     * Disarm on the update disarm dialog. KeychainUpdateClickListener type 0 runs it as well.
     */
    fun onUpdateDisarm(dialog: DialogInterface?, which: Int) {
        disarmAlertDialog = null
        // Only the two known host activities can show the keypad; under any other activity nothing
        // appears and the update is never sent.
        val userCodeFragment = GeneralSettingsUsercodeVerificationFragment.createDisarmRequired()
        userCodeFragment.completeListener = object : UsercodeVerificationFragment.UserCodeVerificationCompleteListener {
            override fun onDetachVerification() {
                // After verification, the keychain that already holds the changed value is sent.
                restHelper.execute(this@KeychainUpdateViewModel)
            }

            override fun onDetachCancel() {
                reloadKeychain()
            }

            override fun onVerificationException(ex: Exception) {

            }
        }
        if (fragment.activity is SystemSetupV4DeviceOverviewActivity) {
            (fragment.activity as SystemSetupV4DeviceOverviewActivity).showUsercodeVerification(userCodeFragment)
        } else if (fragment.activity is AddV4DeviceActivity) {
            (fragment.activity as AddV4DeviceActivity).showVerificationFragment(userCodeFragment)
        }
    }

    /**
     * Cancel on the update disarm dialog. KeychainUpdateClickListener type 1 runs it as well.
     */
    fun onUpdateCancel(dialog: DialogInterface?, which: Int) {
        disarmAlertDialog = null
        reloadKeychain()
    }

    /**
     * Opens the add-keychain dialog behind the same armed-state gate. A cancel here needs no
     * reload, because adding changes nothing in the cache beforehand.
     */
    fun addKeychain() {
        if (armStateInfoProvider.armState.isArmed()) {
            disarmAlertDialog?.dismiss()
            disarmAlertDialog = null
            disarmAlertDialog = AlertDialog.Builder(fragment.requireContext()).apply {
                setTitle(R.string.disarm_system_question_mark)
                setMessage(R.string.disarm_to_change_settings)
                setCancelable(false)
                setPositiveButton(R.string.disarm) { dialog, which -> onAddDisarm(dialog, which) }
                setNegativeButton(R.string.cancel) { dialog, which -> onAddCancel(dialog, which) }
            }.show()
        } else {
            requestAddKeychain()
        }
    }

    /**
     * Disarm on the add disarm dialog. KeychainUpdateClickListener type 2 runs it as well.
     */
    fun onAddDisarm(dialog: DialogInterface?, which: Int) {
        disarmAlertDialog = null
        val userCodeFragment = GeneralSettingsUsercodeVerificationFragment.createDisarmRequired()
        userCodeFragment.completeListener = object : UsercodeVerificationFragment.UserCodeVerificationCompleteListener {
            override fun onDetachVerification() {
                // After verification the add dialog opens; a cancelled verification does nothing.
                requestAddKeychain()
            }

            override fun onDetachCancel() {

            }

            override fun onVerificationException(ex: Exception) {

            }
        }

        if (fragment.activity is SystemSetupV4DeviceOverviewActivity) {
            (fragment.activity as SystemSetupV4DeviceOverviewActivity).showUsercodeVerification(userCodeFragment)
        } else if (fragment.activity is AddV4DeviceActivity) {
            (fragment.activity as AddV4DeviceActivity).showVerificationFragment(userCodeFragment)
        }
    }

    /**
     * Cancel on the add disarm dialog. KeychainUpdateClickListener runs it for any other type.
     */
    fun onAddCancel(dialog: DialogInterface?, which: Int) {
        disarmAlertDialog = null
    }

    /**
     * Opens a non-cancelable QuarizoAddDialogFragment for the form's keychain user. It does so
     * only when the host is a KeychainUserFormFragment and that user is not null.
     */
    fun requestAddKeychain() {
        if (fragment is KeychainUserFormFragment) {
            val usr = fragment.keychain.user
            if (usr != null) {
                val keychainFragment = QuarizoAddDialogFragment.newInstance(usr.modelId, true, fragment)
                keychainFragment.isCancelable = false
                keychainFragment.show(fragment.parentFragmentManager, "dialog")
            }
        }
    }

    override fun onCompleted() {
        // Success is reported only on the event bus; the cached keychain already holds the value
        // that was sent.
        BusProvider.instance.post(SetConfigSuccessEvent(fragment.getString(R.string.success_keychain_panic_mode_update)))
    }

    override fun onError(e: Throwable?) {
        // A message taken from the error is used first. The generic failure text is used only
        // while the fragment is added, since getString needs an attached fragment; with neither,
        // nothing is posted.
        val message = RestHelper.extractErrorMessage(e)
                ?: if (fragment.isAdded) fragment.getString(R.string.failure_keychain_panic_mode_update) else null
        if (message != null) BusProvider.instance.post(SetConfigFailedEvent(message))
        // The keychain is reloaded only while the fragment is added.
        if (fragment.isAdded) {
            reloadKeychain()
        }
    }

    /**
     * Builds the QuarizoUpdate service and sends the cached keychain, wrapped in
     * QuarizoConfigModel, with accountNumber and the keychain's modelId. I/O runs on the io
     * scheduler and results come back on the main thread. Without a keychain no request is made
     * and the observer is never subscribed.
     */
    override fun callback(observer: Observer<Response>?) {
        if (userHasKeychain()) {
            val remote = restHelper.createService(this, QuarizoUpdate::class.java) as QuarizoUpdate
            keychain?.let {
                remote.update(QuarizoConfigModel(it), accountNumber, it.modelId)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe(observer)
            }
        }
    }

    /**
     * Caches the user with this id and, if a Quarizo is attached, its keychain. An unknown id sets
     * user to null but leaves the earlier keychain in place; a user with no attached Quarizo
     * clears it.
     */
    fun reload(userId: Long) {
        val user = userProvider.findById(userId) as User?
        this.user = user

        if (user != null) {
            keychain = if (user.isQuarizoAttached) {
                keychainProvider.findById(user.quarizoId) as Quarizo?
            } else null
        }
    }

    /**
     * Unlike reload, a user with no attached Quarizo leaves the old cached keychain unchanged.
     */
    fun reloadKeychain() {
        // Reloads the stored keychain of the current user; nothing is sent.
        user?.let { if (it.isQuarizoAttached) keychain = keychainProvider.findById(it.quarizoId) as Quarizo? }
    }

    /**
     * Runs when the form's view is destroyed. It closes any disarm prompt and, while the fragment
     * is added, dismisses the keypad tagged keypad in either host activity, but only when that
     * keypad is a GeneralSettingsUsercodeVerificationFragment.
     */
    fun reset() {
        disarmAlertDialog?.dismiss()
        disarmAlertDialog = null

        if (fragment.isAdded) {
            if (fragment.activity is SystemSetupV4DeviceOverviewActivity) {
                userCodeFragment = ((fragment.activity as SystemSetupV4DeviceOverviewActivity).
                    supportFragmentManager.findFragmentByTag("keypad") as? UsercodeVerificationFragment)
                if (userCodeFragment is GeneralSettingsUsercodeVerificationFragment) (userCodeFragment as GeneralSettingsUsercodeVerificationFragment).dismiss()
            } else if (fragment.activity is AddV4DeviceActivity) {
                userCodeFragment = (fragment.activity as AddV4DeviceActivity).
                    supportFragmentManager.findFragmentByTag("keypad") as? UsercodeVerificationFragment
                if (userCodeFragment is GeneralSettingsUsercodeVerificationFragment)  {
                    userCodeFragment?.dismiss()
                }
            }
        }
    }


    /**
     * False without a keychain. Otherwise it reads the cached flag, which setPanicEnabled changes
     * before the server answers.
     */
    val isPanicEnabled: Boolean
        get() = userHasKeychain() && keychain?.isPanicEnabled ?: false

    /**
     * The cached Quarizo gets the new value before the request is sent. Without a keychain, nothing
     * changes.
     */
    fun setPanicEnabled(panicEnabled: Boolean) {
        if (userHasKeychain()) {
            keychain?.isPanicEnabled = panicEnabled
            updateKeychain()
        }
    }

    /**
     * Checks only the cached keychain, not the user's attachment flag, so it is false until reload
     * has cached one.
     */
    fun userHasKeychain(): Boolean {
        return keychain != null
    }
}
