/*
 * Holds an editable copy of one keypad for the details screen and sends it to the server. The
 * keypad is loaded from the keypad provider on construction, and the name view writes into it as
 * the user types. update() either hands this object to restHelper.execute at once or, while the
 * system is armed, first asks the user to disarm and verify a user code. The answer arrives
 * through onError and onCompleted. disarmAlertDialog is the one dialog reference shared by update,
 * both dialog handlers and reset.
 */
package com.pelrevel.android.pelrevel.keypad.v4

import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.BaseActivity
import com.pelrevel.android.pelrevel.dagger.providers.ArmStateInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.KeypadProvider
import com.pelrevel.android.pelrevel.events.SetConfigSuccessEvent
import com.pelrevel.android.pelrevel.fragments.GeneralSettingsUsercodeVerificationFragment
import com.pelrevel.android.pelrevel.fragments.UsercodeVerificationFragment
import com.pelrevel.android.pelrevel.helpers.RestHelper
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.keypad.KeypadConfigModel
import com.pelrevel.android.pelrevel.keypad.update.KeypadUpdate
import com.pelrevel.android.pelrevel.models.BaseViewModel
import com.pelrevel.android.pelrevel.models.Keypad
import com.pelrevel.android.pelrevel.rest.RestObserver
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView
import com.pelrevel.phone.R
import javax.inject.Inject
import retrofit.client.Response
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class KeypadV4UpdateViewModel(private val keypadId: Long, fragment: KeypadV4DetailsFragment) : BaseViewModel(), RestObserver<Response> {

    companion object {
        private const val TAG = "userInterface"
    }

    /**
     * @return the device icon id
     */
    @get:DrawableRes
    val deviceIconId: Int
        get() = keypad.deviceIconId
    /**
     * @return the name
     */
    /**
     * @param name the name to set
     */
    var name: String
        get() = keypad.name
        set(value) {
            keypad.name = value
        }
    /**
     * @return the keypad
     */
    var keypad: Keypad
    private val activity: BaseActivity
    @Inject
    lateinit var armStateInfoProvider: ArmStateInfoProvider
    @Inject
    lateinit var keypadProvider: KeypadProvider
    @Inject
    lateinit var restHelper: RestHelper
    private var disarmAlertDialog: AlertDialog? = null

    init {
        // Injection has to run before keypadProvider is read two lines below, or the lateinit
        // access throws UninitializedPropertyAccessException.
        PelreVelApplication.getAppComponent().inject(this)

        activity = fragment.activity as BaseActivity
        // When no keypad with keypadId is stored, a fresh Keypad(keypadId) is used, so keypad is
        // never null.
        keypad = keypadProvider.findById(keypadId) as Keypad? ?: Keypad(keypadId)
    }

    /**
     * @see com.pelrevel.android.pelrevel.rest.RestObserver.callback
     */
    override fun callback(observer: Observer<Response>?) {
        val keypadUpdate = restHelper.createService(this, KeypadUpdate::class.java)
        // The flag is set on the keypad before it is copied into KeypadConfigModel on the next
        // line, so the request carries it.
        keypad.isUiConfigured = true

        // The request runs on an io thread and results reach the observer on the main thread, so
        // the result handlers may touch UI.
        keypadUpdate.update(KeypadConfigModel(keypad), accountNumber, keypad.modelId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * Prepares the name view to observe changes to the name
     *
     * @param nameView the view showing the keypad name
     */
    fun createNameEditListener(nameView: android.widget.TextView) {
        nameView.setText(name)
        nameView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Don't do anything here
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Don't do anything here
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every keystroke writes the trimmed text into keypad.name; typing " Hall " stores
                // "Hall", while the view still shows the spaces.
                name = s.toString().trim()
            }
        })
    }

    /**
     * @see com.pelrevel.android.pelrevel.rest.RestObserver.onNext
     */
    override fun onNext(response: Response?) {
        // Nothing to do here
    }

    /**
     * @see com.pelrevel.android.pelrevel.rest.RestObserver.onError
     */
    override fun onError(throwable: Throwable?) {
        RestHelper.extractErrorMessage(throwable)
        RestHelper.postConfigFailure(throwable)

        // Puts the stored name back after a failed request, so the screen does not keep a name the
        // server refused.
        reloadKeypad(keypadId)
    }

    /**
     * @see com.pelrevel.android.pelrevel.rest.RestObserver.onCompleted
     */
    override fun onCompleted() {
        // Success is only announced on the bus; the keypad object is not reloaded here.
        BusProvider.getInstance().post(SetConfigSuccessEvent(0))
    }

    /**
     * @param keypadId the keypad's id
     */
    fun reloadKeypad(keypadId: Long) {
        val reloadedKeypad = keypadProvider.findById(keypadId) as Keypad? ?: Keypad(keypadId)
        // Only the name is copied back; any other unsent edits on keypad stay as they are.
        name = reloadedKeypad.name
    }

    /**
     * Resets any user interface items as needed
     */
    fun reset() {
        // Clearing the field after dismissing lets a later update or reset see that no dialog is
        // open.
        if (disarmAlertDialog != null) {
            disarmAlertDialog!!.dismiss()
            disarmAlertDialog = null
        }

        (activity.keypadFragment as? GeneralSettingsUsercodeVerificationFragment)?.dismiss()
    }

    /**
     * Sends out the updates
     */
    fun update() {
        if (armStateInfoProvider.armState.isArmed()) {
            // Closes a dialog left over from an earlier call, so at most one disarm dialog is
            // open.
            disarmAlertDialog?.dismiss()
            disarmAlertDialog = null

            val builder = AlertDialog.Builder(activity)
            builder.setTitle(R.string.disarm_system_question_mark)
            builder.setMessage(R.string.disarm_to_change_settings)
            // Without cancel, the dialog only closes through Disarm or Cancel, and both handlers
            // clear disarmAlertDialog.
            builder.setCancelable(false)
            // The user code has to be verified before the updates are sent
            builder.setPositiveButton(R.string.disarm) { dialog, which -> onPrimaryDialogClick(dialog, which) }
            builder.setNegativeButton(R.string.cancel) { dialog, which -> onSecondaryDialogClick(dialog, which) }
            disarmAlertDialog = builder.show()
        } else {
            restHelper.execute(this@KeypadV4UpdateViewModel)
        }
    }

    /**
     * Disarm on the update disarm dialog. KeypadV4UpdateClickListener type 0 runs it as well.
     */
    fun onPrimaryDialogClick(dialog: DialogInterface?, which: Int) {
        // The dialog closes itself after a button click, so only the reference has to be dropped.
        disarmAlertDialog = null

        val fragment = GeneralSettingsUsercodeVerificationFragment.createDisarmRequired()
        fragment.setCompleteListener(object : UsercodeVerificationFragment.UserCodeVerificationCompleteListener {
            override fun onDetachVerification() {
                // Sending waits until the user code is verified; cancelling verification restores
                // the stored name instead.
                restHelper.execute(this@KeypadV4UpdateViewModel)
            }

            override fun onDetachCancel() {
                reloadKeypad(keypadId)
            }

            // A verification exception sends nothing and reloads nothing, so the edited name stays
            // on screen.
            override fun onVerificationException(ex: Exception) {
                // Nothing to do here
            }
        })

        activity.showVerificationFragment(fragment)
    }

    /**
     * Cancel on the update disarm dialog. KeypadV4UpdateClickListener runs it for any other type.
     */
    fun onSecondaryDialogClick(dialog: DialogInterface?, which: Int) {
        // Cancelling sends nothing and puts the stored name back.
        disarmAlertDialog = null
        reloadKeypad(keypadId)
    }

    /**
     * @return true if the name is duplicated, false otherwise
     */
    fun isKeypadNameDuplicated(): Boolean {
        // Checks against every stored keypad; an empty list returns false without a toast.
        val keypads = keypadProvider.findAll() as List<Keypad>
        for (otherDevice in keypads) {
            // Exact, case-sensitive comparison: "Hall" and "hall" count as different names. The
            // first match shows the toast and stops the loop.
            if (otherDevice.name == name) {
                ToastHelper.showToast(R.string.please_choose_a_unique_name)
                return true
            }
        }

        return false
    }
}
