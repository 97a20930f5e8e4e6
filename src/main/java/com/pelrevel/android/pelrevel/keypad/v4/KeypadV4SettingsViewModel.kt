/*
 * Base view model for the keypad settings screens: it holds a Keypad from the provider and sends
 * it to the server when update is called. Saving depends on arm state: when the system is armed, a
 * dialog asks the user to disarm, a user-code verification fragment follows, and the request runs
 * only after verification succeeds. Cancelling at either step reloads the keypad. callback builds
 * the request, and its results come back through onNext, onCompleted and onError.
 */
package com.pelrevel.android.pelrevel.keypad.v4

import android.content.DialogInterface
import android.app.AlertDialog
import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.ArmStateInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.KeypadProvider
import com.pelrevel.android.pelrevel.events.SetConfigSuccessEvent
import com.pelrevel.android.pelrevel.fragments.GeneralSettingsUsercodeVerificationFragment
import com.pelrevel.android.pelrevel.fragments.UsercodeVerificationFragment
import com.pelrevel.android.pelrevel.helpers.CustomSwitch
import com.pelrevel.android.pelrevel.helpers.RestHelper
import com.pelrevel.android.pelrevel.helpers.SwitchHelper
import com.pelrevel.android.pelrevel.keypad.KeypadConfigModel
import com.pelrevel.android.pelrevel.keypad.update.KeypadUpdate
import com.pelrevel.android.pelrevel.models.BaseViewModel
import com.pelrevel.android.pelrevel.models.Keypad
import com.pelrevel.android.pelrevel.rest.RestObserver
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R
import java.beans.PropertyChangeListener
import java.lang.reflect.Method
import javax.inject.Inject
import retrofit.client.Response
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

abstract class KeypadV4SettingsViewModel(
    private val context: Context,
    private val keypadId: Long,
    changeListener: PropertyChangeListener
) : BaseViewModel(), CustomSwitch, RestObserver<Response> {
    companion object {
        private const val TAG = "userInterface"
    }

    @Inject
    lateinit var keypadProvider: KeypadProvider

    @Inject
    lateinit var armStateInfoProvider: ArmStateInfoProvider

    @Inject
    lateinit var restHelper: RestHelper

    @Inject
    lateinit var switchHelper: SwitchHelper

    var keypad: Keypad
    var disarmAlertDialog: AlertDialog? = null

    /**
     * Injection has to come first, because keypadProvider is read on the next lines; a keypad the
     * provider doesn't know becomes a new Keypad holding only the id.
     */
    init {
        injectV4()
        addChangeListener(changeListener)
        this.keypad = keypadProvider.findById(keypadId) as Keypad? ?: Keypad(keypadId)
    }

    /**
     * On success, a SetConfigSuccessEvent with argument 0 goes out on the bus.
     */
    override fun onCompleted() {
        BusProvider.getInstance().post(SetConfigSuccessEvent(0))
    }

    /**
     * On failure, the failure is posted and the keypad is reloaded from the provider, so edits on
     * the current object are lost.
     */
    override fun onError(e: Throwable?) {
        RestHelper.extractErrorMessage(e)
        RestHelper.postConfigFailure(e)
        refresh()
    }

    override fun onNext(t: Response?) {
    }

    private fun injectV4() {
        PelreVelApplication.appComponent
            .inject(this)
    }

    /**
     * Any earlier dialog is dismissed first, so at most one is open.
     */
    private fun showSystemArmedDialog() {
        disarmAlertDialog?.dismiss()
        // The dialog cannot be cancelled, so it closes only through one of its two buttons.
        disarmAlertDialog = AlertDialog.Builder(context)
            .setTitle(R.string.disarm_system_question_mark)
            .setMessage(R.string.disarm_to_change_settings)
            .setCancelable(false)
            .setPositiveButton(R.string.disarm) { dialog, which -> onPrimaryDialogClick(dialog, which) }
            .setNegativeButton(R.string.cancel) { dialog, which -> onSecondaryDialogClick(dialog, which) }
            .show()
    }

    /**
     * Disarm on the armed-system dialog. KeypadV4SettingsDialogClickListener type 0 runs it as well.
     */
    fun onPrimaryDialogClick(dialog: DialogInterface?, which: Int) {
        // The reference is cleared because the dialog closes itself after the click.
        disarmAlertDialog = null
        showUserVerificationFragment()
    }

    /**
     * Cancel on the armed-system dialog. KeypadV4SettingsDialogClickListener runs it for any other type.
     */
    fun onSecondaryDialogClick(dialog: DialogInterface?, which: Int) {
        disarmAlertDialog = null
        refresh()
    }

    private fun showUserVerificationFragment() {
        val fragment = GeneralSettingsUsercodeVerificationFragment.createDisarmRequired()
        // Only a successful verification leads on to the save; an exception is ignored, and
        // cancelling reloads the keypad.
        fragment.completeListener = object : UsercodeVerificationFragment.UserCodeVerificationCompleteListener {
            override fun onDetachVerification() {
                restHelper.execute(this@KeypadV4SettingsViewModel)
            }

            override fun onVerificationException(ex: Exception) {
                // Do nothing....
            }

            override fun onDetachCancel() {
                this@KeypadV4SettingsViewModel.refresh()
            }
        }
        // context must be a FragmentActivity, or this cast throws ClassCastException.
        val fragmentManager = (context as FragmentActivity).supportFragmentManager
        fragment.show(fragmentManager, "UsercodeVerificationFragment")
    }

    override fun callback(observer: Observer<Response>?) {
        val service = restHelper.createService(this, KeypadUpdate::class.java)
        // The flag is set on the held keypad before the model is built, so the request sends it as
        // true.
        keypad.isUiConfigured = true;
        // The request runs on the IO scheduler, and its results come back on the main thread to
        // the given observer.
        service.update(KeypadConfigModel(keypad), accountNumber, keypad.modelId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun createGetterMethod(getterName: String): Method? {
        return SwitchHelper.findGetter(this, getterName)
    }

    fun createSetterMethod(setterName: String): Method? {
        return SwitchHelper.findSetter(this, setterName)
    }

    /**
     * Swaps in the provider's current copy, or a keypad with only the id, and drops any changes
     * made to the old object.
     */
    open fun refresh() {
        keypad = keypadProvider.findById(keypadId) as Keypad? ?: Keypad(keypadId)
    }

    fun setSwitchChecked(
        view: ViewGroup?,
        value: Boolean,
    ) {
        SwitchHelper.setSwitchChecked(view, value)
    }

    /**
     * Example: when armed, update shows the dialog, then Disarm, then verification, then execute;
     * when disarmed, it executes at once.
     */
    override fun update() {
        if (armStateInfoProvider.armState.isArmed()) {
            showSystemArmedDialog()
        } else {
            restHelper.execute(this)
        }
    }
}
