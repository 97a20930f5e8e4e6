/*
 * Backs the panic-key switch on a user's details screen and sends its change to the server.
 * Construction runs setup, which injects dependencies and looks up the user and, when one is
 * attached, the quarizo. The switch then reads and writes the panic state through isPanicEnabled
 * and setPanicEnabled, which only touch the in-memory quarizo. update() hands this object to
 * restHelper.execute, and callback() builds and subscribes the request; while the system is armed
 * a disarm prompt and code verification come first. Results go out as bus events, and a failure or
 * a cancelled disarm reloads the quarizo from the provider; the add button follows the same armed
 * check before opening the add dialog.
 */
package com.pelrevel.android.pelrevel.quarizo.update

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.BaseActivity
import com.pelrevel.android.pelrevel.dagger.providers.ArmStateInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.QuarizoProvider
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider
import com.pelrevel.android.pelrevel.events.SetConfigFailedEvent
import com.pelrevel.android.pelrevel.events.SetConfigSuccessEvent
import com.pelrevel.android.pelrevel.fragments.GeneralSettingsUsercodeVerificationFragment
import com.pelrevel.android.pelrevel.fragments.UsercodeVerificationFragment
import com.pelrevel.android.pelrevel.helpers.CustomSwitch
import com.pelrevel.android.pelrevel.helpers.RestHelper
import com.pelrevel.android.pelrevel.helpers.SwitchHelper
import com.pelrevel.android.pelrevel.quarizo.QuarizoConfigModel
import com.pelrevel.android.pelrevel.quarizo.add.QuarizoAddDialogFragment
import com.pelrevel.android.pelrevel.models.BaseViewModel
import com.pelrevel.android.pelrevel.models.Quarizo
import com.pelrevel.android.pelrevel.models.User
import com.pelrevel.android.pelrevel.rest.RestObserver
import com.pelrevel.android.pelrevel.user.UserDetailsFragment
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.phone.R
import java.lang.reflect.Method
import javax.inject.Inject
import retrofit.client.Response
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Holds one user's quarizo panic setting. As a RestObserver it receives the update result through
 * onNext, onError and onCompleted.
 */
class QuarizoUpdateViewModel(userId: Long, fragment: UserDetailsFragment) : BaseViewModel(),
    RestObserver<Response>, CustomSwitch {
    /**
     * Taken from the fragment in setup and replaceable through setActivity; when it is null, the
     * verification fragment and the add dialog are not shown.
     */
    private var activity: BaseActivity? = null
    /**
     * At most one disarm prompt is kept here: update, onAddClick and reset dismiss any earlier one
     * before replacing it, and every prompt button sets it back to null.
     */
    var disarmAlertDialog: AlertDialog? = null

    lateinit var fragment: UserDetailsFragment
    var quarizo: Quarizo? = null
    var user: User? = null

    /**
     * Kept so that a cancelled disarm in update can reload the quarizo for the same user.
     */
    var userId = 0L

    @Inject
    lateinit var restHelper: RestHelper

    @Inject
    lateinit var quarizoProvider: QuarizoProvider

    @Inject
    lateinit var userProvider: UserProvider

    @Inject
    lateinit var armStateInfoProvider: ArmStateInfoProvider

    @Inject
    lateinit var switchHelper: SwitchHelper



    /**
     * The constructor parameters are not stored directly; setup assigns fragment and userId after
     * injection.
     */
    init {
        setup(userId, fragment)
    }

    /**
     * With no quarizo loaded, the row is hidden and the switch is created disabled.
     */
    fun bindPanicKeySwitch(viewGroup: ViewGroup, switchNameResource: Int) {
        // The switch is enabled only when a quarizo was found for the user.
        val isEnabled = quarizo != null
        viewGroup.visibility = if (quarizo == null) View.GONE else View.VISIBLE
        // The switch reads and writes the panic state through these methods by reflection
        val setter: Method? =
            SwitchHelper.findSetter(this, "setPanicEnabled")
        val getter: Method? =
            SwitchHelper.findGetter(this, "isPanicEnabled")
        val switchListener = SwitchHelper.createSwitch(this, setter, getter)
        // The title is null if no activity is set.
        val title = activity?.resources?.getString(switchNameResource)
        // The switch's initial checked state is read once from isPanicEnabled at bind time.
        switchHelper.setupSwitchDetailed(
            fragment.activity,
            viewGroup,
            title,
            null,
            switchListener,
            isPanicEnabled,
            isEnabled
        )
    }

    /**
     * Always false while no quarizo is loaded.
     */
    val isPanicEnabled: Boolean
        get() = if (userHasQuarizo()) {
            quarizo != null && quarizo!!.isPanicEnabled
        } else {
            false
        }

    /**
     * Only changes the loaded quarizo in memory; update() sends it. Listeners are notified under
     * QUARIZO even with no quarizo, with previous as false.
     */
    fun setPanicEnabled(panicEnabled: Boolean) {
        // Stays false when no quarizo is loaded, so listeners see a change from false.
        var previous = false
        if (userHasQuarizo()) {
            previous = quarizo != null && quarizo!!.isPanicEnabled
            if (quarizo != null) quarizo!!.isPanicEnabled = panicEnabled
        }
        notifyListeners(QUARIZO, previous, panicEnabled)
    }

    /**
     * While armed, a disarm prompt replaces the request. After verification the request runs. On
     * cancel the quarizo is reloaded, which drops the unsent local change.
     */
    override fun update() {
        // Settings can only be changed while the system is disarmed
        if (armStateInfoProvider.armState.isArmed()) {
            // Dismissing first keeps repeated calls from stacking prompts.
            if (disarmAlertDialog != null) {
                disarmAlertDialog!!.dismiss()
            }
            disarmAlertDialog = null

            // Not cancelable, so the prompt closes only through one of its two buttons, and each
            // button clears the field.
            disarmAlertDialog = AlertDialog.Builder(activity)
                .setTitle(R.string.disarm_system_question_mark)
                .setMessage(R.string.disarm_to_change_settings)
                .setCancelable(false)
                .setPositiveButton(
                    R.string.disarm
                ) { di: DialogInterface?, i: Int ->
                    disarmAlertDialog = null
                    // This local fragment shadows the fragment field inside the lambda.
                    val fragment = GeneralSettingsUsercodeVerificationFragment
                        .createDisarmRequired()
                    fragment.completeListener = object :
                        UsercodeVerificationFragment.UserCodeVerificationCompleteListener {
                        override fun onDetachVerification() {
                            // Runs the same request a disarmed call would, carrying the local
                            // panic change made before the prompt.
                            restHelper.execute(this@QuarizoUpdateViewModel)
                        }

                        override fun onDetachCancel() {
                            reload(userId)
                        }

                        override fun onVerificationException(ex: Exception) {}
                    }
                    if (activity != null) activity!!.showVerificationFragment(fragment)
                }.setNegativeButton(
                    R.string.cancel
                ) { dialog: DialogInterface?, which: Int ->
                    disarmAlertDialog = null
                    reload(userId)
                }.show()
            // Returning here means no request is sent while armed; only the verification path
            // above can send it.
            return
        }
        restHelper.execute(this)
    }

    /**
     * Closes the UI this model may have opened: the disarm prompt, and the activity's keypad
     * fragment when it is the settings verification fragment.
     */
    fun reset() {
        if (disarmAlertDialog != null) {
            disarmAlertDialog!!.dismiss()
        }
        disarmAlertDialog = null
        val fragment = if (activity != null) activity!!.keypadFragment else null
        if (fragment is GeneralSettingsUsercodeVerificationFragment) {
            fragment.dismiss()
        }
    }

    /**
     * With no quarizo loaded no request is made, so the observer receives no event at all.
     */
    override fun callback(observer: Observer<Response>) {
        if (userHasQuarizo()) {
            // A new service instance is created on every callback.
            val service: QuarizoUpdate = restHelper.createService(
                this,
                QuarizoUpdate::class.java
            )
            if (quarizo != null) {
                // The flag is set before QuarizoConfigModel is built from the quarizo.
                quarizo!!.isUiConfigured = true
                // accountNumber fills the ian path segment and the quarizo's modelId fills the
                // quarizoId segment.
                val observable = service
                    .update(QuarizoConfigModel(quarizo!!), accountNumber, quarizo!!.modelId)
                // The request runs on the io scheduler and its results arrive on the main thread,
                // so onNext, onError and onCompleted may touch the UI; a null observable
                // subscribes nothing.
                observable
                    ?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(observer)
            }
        }
    }

    override fun onCompleted() {
        Logging.LOG_LEVEL
        // Success is reported on completion rather than in onNext, always with argument 0.
        BusProvider.instance.post(SetConfigSuccessEvent(0))
    }

    override fun onNext(response: Response) {
        Logging.LOG_LEVEL
    }

    /**
     * Posts the extracted message as SetConfigFailedEvent, then may reload the quarizo by the
     * user's modelId.
     */
    override fun onError(throwable: Throwable) {
        val message: String = RestHelper.extractErrorMessage(throwable)
        Logging.LOG_LEVEL
        BusProvider.instance.post(SetConfigFailedEvent(message))
        // The reload is skipped once the fragment is no longer added or when no user was found.
        if (fragment.isAdded) if (user != null) reload(user!!.modelId)
    }

    fun setup(userId: Long, fragment: UserDetailsFragment) {
        // Injection must come first, because the lookups below use userProvider and
        // quarizoProvider.
        PelreVelApplication.Companion.getAppComponent().inject(this)
        this.fragment = fragment
        // The fragment's activity must be a BaseActivity or null for this cast to succeed.
        activity = fragment.activity as BaseActivity?
        addChangeListener(fragment)
        // When no user is found, the quarizo stays null and every panic method treats the user as
        // having none.
        user = userProvider.findById(userId) as User?
        this.userId = userId
        // The quarizo is looked up only for an existing user with isQuarizoAttached. Otherwise it
        // stays null and the panic switch is hidden.
        if (user != null && user!!.isQuarizoAttached) {
            quarizo = quarizoProvider.findById(user!!.quarizoId) as Quarizo?
        }
    }

    fun getActivity(): BaseActivity? {
        return activity
    }

    fun setActivity(activity: BaseActivity?) {
        this.activity = activity
    }

    /**
     * Looks the quarizo up by user id, while setup uses the user's quarizoId.
     */
    fun reload(userId: Long) {
        // Replaces the loaded quarizo; if the result is null, userHasQuarizo turns false and
        // callback stops sending requests.
        quarizo = quarizoProvider.findByUserId(userId)
    }

    /**
     * Whether the switch is enabled depends on a quarizo being loaded, not on value.
     */
    fun setSwitchChecked(viewGroup: ViewGroup?, value: Boolean) {
        if (userHasQuarizo()) {
            SwitchHelper.enableSwitch(viewGroup)
        } else {
            SwitchHelper.disableSwitch(viewGroup)
        }
        // The checked state is applied whether or not the switch was just disabled.
        SwitchHelper.setSwitchChecked(viewGroup, value)
    }


    fun createAddOnClickListener(): View.OnClickListener {
        // Each click goes through the companion's onAddClick with this model.
        return View.OnClickListener { onAddClick(this) }
    }

    fun requestQuarizoAdd() {
        // Without a loaded user there is no modelId for the dialog, so nothing happens.
        if (user != null) {
            val user = user!!
            val dialog = QuarizoAddDialogFragment.Companion
                .newInstance(user.modelId, false, null)
            // The add dialog is shown under the tag "dialog" and only when an activity is set.
            if (activity != null) dialog.show(
                activity!!.supportFragmentManager,
                "dialog"
            )
        }
    }

    /**
     * Each panic read, write and request depends on this single check.
     */
    fun userHasQuarizo(): Boolean {
        return quarizo != null
    }

    companion object {
        const val TAG = "userInterface"
        /**
         * Property key used by setPanicEnabled when notifying change listeners.
         */
        const val QUARIZO = "QUARIZO"
        private fun onAddClick(model: QuarizoUpdateViewModel) {
            // Mirrors update: while armed, adding a quarizo first requires a disarm prompt and
            // code verification.
            if (model.armStateInfoProvider.armState.isArmed()) {
                if (model.disarmAlertDialog != null) {
                    model.disarmAlertDialog!!.dismiss()
                }
                model.disarmAlertDialog = null
                model.disarmAlertDialog = AlertDialog.Builder(model.activity)
                    .setTitle(R.string.disarm_system_question_mark)
                    .setMessage(R.string.disarm_to_change_settings)
                    .setCancelable(false)
                    .setPositiveButton(
                        R.string.disarm
                    ) { di: DialogInterface?, i: Int -> onAddDisarmPositive(model, di, i) }
                    .setNegativeButton(
                        R.string.cancel
                    ) { di: DialogInterface?, i: Int -> onAddDisarmCancel(model, di, i) }
                    .show()
            } else {
                model.user?.fullName
                Logging.LOG_LEVEL
                // Disarmed, the add dialog opens directly.
                model.requestQuarizoAdd()
            }
        }

        private fun onAddDisarmPositive(
            model: QuarizoUpdateViewModel,
            di: DialogInterface?,
            i: Int
        ) {
            model.disarmAlertDialog = null
            // Only after successful verification does the add dialog open; a cancelled
            // verification does nothing, since no local change is pending.
            val fragment = GeneralSettingsUsercodeVerificationFragment
                .createDisarmRequired()
            fragment.completeListener = object :
                UsercodeVerificationFragment.UserCodeVerificationCompleteListener {
                override fun onDetachVerification() {
                    model.user?.fullName
                    Logging.LOG_LEVEL
                    model.requestQuarizoAdd()
                }

                override fun onDetachCancel() {}
                override fun onVerificationException(ex: Exception) {}
            }
            if (model.activity != null) model.activity!!.showVerificationFragment(fragment)
        }

        private fun onAddDisarmCancel(
            model: QuarizoUpdateViewModel,
            di: DialogInterface?,
            i: Int
        ) {
            // Cancel only forgets the prompt; unlike update, there is nothing to reload.
            model.disarmAlertDialog = null
        }
    }
}
