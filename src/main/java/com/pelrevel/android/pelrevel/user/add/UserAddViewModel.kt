/*
 * Backs the add-user dialog. It checks the name, code and confirmation fields, then schedules the
 * add through timeoutService, and sends the request once that timeout fires. Progress goes to the
 * AddViewModelProgressListener: onAddStarted when the request begins, onAddFailed from onError,
 * and onAddCompleted only when a NewUserEvent arrives on the bus. Call observeAdd before a click
 * and unObserveAdd when done. Field errors and keyboard hiding happen only after
 * cancelClickListener has supplied the dialog fragment.
 */
package com.pelrevel.android.pelrevel.user.add

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider
import com.pelrevel.android.pelrevel.events.NewUserEvent
import com.pelrevel.android.pelrevel.extensions.trimWhitespace
import com.pelrevel.android.pelrevel.helpers.RestHelper
import com.pelrevel.android.pelrevel.helpers.TimeoutListener
import com.pelrevel.android.pelrevel.helpers.TimeoutService
import com.pelrevel.android.pelrevel.interfaces.AddViewModelProgressListener
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.models.BaseViewModel
import com.pelrevel.android.pelrevel.models.User
import com.pelrevel.android.pelrevel.rest.RestObserver
import com.pelrevel.android.pelrevel.user.UserConfigModel
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.UserTypeHelper
import com.pelrevel.android.pelrevel.views.DTVEditText
import com.pelrevel.phone.R

import javax.inject.Inject

import retrofit.client.Response

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class UserAddViewModel(
    var fragment: UserAddDialogFragment,
) :
    BaseViewModel(),
    RestObserver<Response> {

    @Inject
    lateinit var restHelper: RestHelper

    @Inject
    lateinit var timeoutService: TimeoutService

    @Inject
    lateinit var userProvider: UserProvider

    @Inject
    lateinit var userTypeHelper: UserTypeHelper

    /**
     * Only this validator's userProvider is used here, for the code-in-use check; the name check
     * goes through the AddUserValidator companion.
     */
    private val addUserValidator = AddUserValidator()
    var userName: DTVEditText? = null
    var userCode: DTVEditText? = null
    var confirmUserCode: DTVEditText? = null
    /**
     * One User is reused for the whole dialog, starting with NEW_USER_ID. The spinner sets role,
     * and callback fills in firstName and pin just before sending.
     */
    private val user: User? = User(NEW_USER_ID)
    /**
     * Set only by cancelClickListener; while it is null, every error display and hideKeyboard call
     * is skipped.
     */
    private var userAddDialogFragment: UserAddDialogFragment? = null
    var viewModelProgressListener: AddViewModelProgressListener? = null

    // Runs the add once the scheduled timeout fires.
    private val cancelTimeoutListener: TimeoutListener = TimeoutListener { add() }

    // One watcher shared by the bound fields, so binding a field again does not add another.
    private val fieldTextWatcher: TextWatcher = createTextWatcher()

    init {
        PelreVelApplication.appComponent.inject(this)
    }

    /**
     * Cancels the scheduled timeout; success is not reported here but through the NewUserEvent
     * handled by onUserAdded.
     */
    override fun onNext(response: Response) {
        Logging.d(CLASS_NAME, "addNewUser", "onNext")
        timeoutService.cancel()
    }

    private fun createTextWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int,
            ) {
                // An edit in any bound field clears the errors on all three inputs, not just the
                // edited one.
                userAddDialogFragment?.apply {
                    binding.userNameInput.error = null
                    binding.confirmUserCodeInput.error = null
                    binding.userCodeInput.error = null
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        }
    }

    /**
     * The maximum is 64 users when the state is V3 or higher, otherwise 9.
     */
    private val userLimit: Int
        get() = if (ApplicationStateManager.sharedInstance.isV3OrHigher) {
            BASE_V3_OR_V4_MAX_USER_COUNT
        } else {
            BASE_V1_OR_V2_MAX_USER_COUNT
        }

    /**
     * Checks run in order (name format, name uniqueness, code) and stop at the first failure, so
     * only one error group is shown at a time.
     */
    private fun validateAllFields(): Boolean {
        val firstName = userName?.text.toString().trimWhitespace()
        val nameError = AddUserValidator.validateUserName(firstName)
        if (nameError != null) {
            userAddDialogFragment?.apply {
                hideKeyboard()
                binding.userNameInput.error = nameError
            }
            return false
        }
        // Uniqueness is tested against the trimmed first name.
        val existingUser = userProvider.findUserByFirstName(firstName)
        if (existingUser != null) {
            userAddDialogFragment?.apply {
                val nameInUse = PelreVelApplication.instance.getString(R.string.name_in_use_desc)
                hideKeyboard()
                binding.userNameInput.error = nameInUse
            }
            return false
        }
        val userCodeVal = userCode?.text.toString().trimWhitespace()
        val confirmedUserCode = confirmUserCode?.text.toString().trimWhitespace()
        // Both entries must be four characters long and match before the code is checked for availability.
        val confirmateCodeError = if (userCodeVal.length != 4 || confirmedUserCode.length != 4 || !userCodeVal.equals(
                confirmedUserCode, ignoreCase = true)
        ) {
            PelreVelApplication.instance.applicationContext.resources.getString(
                R.string.invalid_user_code)
        } else if (addUserValidator.userProvider!!.isUserCodeInUse(userCodeVal)) {
            PelreVelApplication.instance.applicationContext.resources.getString(
                R.string.user_code_unavailable)
        } else {
            null
        }
        // The same message is shown on both code inputs, since either entry may be the wrong one.
        if (confirmateCodeError != null) {
            userAddDialogFragment?.apply {
                hideKeyboard()
                binding.confirmUserCodeInput.error = confirmateCodeError
                binding.userCodeInput.error = confirmateCodeError
            }
            return false
        }
        return true
    }

    /**
     * Signals the start before handing this object to restHelper, which is given this RestObserver
     * for the request.
     */
    fun add() {
        viewModelProgressListener?.onAddStarted()
        restHelper.execute(this)
    }

    /**
     * Nothing is scheduled when validation fails; on success the add waits for the timeout started
     * with 3 before running.
     */
    fun addClickListener(): View.OnClickListener {
        return View.OnClickListener { view: View? ->
            if (validateAllFields()) {
                viewModelProgressListener?.onAddScheduled()
                timeoutService.start(3, cancelTimeoutListener)
            }
        }
    }

    /**
     * Removing before adding keeps the shared watcher registered only once, even if the field is
     * bound again.
     */
    fun bindToConfirmUserCode(confirmUserCode: DTVEditText) {
        this.confirmUserCode = confirmUserCode
        confirmUserCode.removeTextChangedListener(fieldTextWatcher)
        confirmUserCode.addTextChangedListener(fieldTextWatcher)
    }

    fun bindToUserCode(userCode: DTVEditText) {
        this.userCode = userCode
        userCode.removeTextChangedListener(fieldTextWatcher)
        userCode.addTextChangedListener(fieldTextWatcher)
    }

    fun bindToUserName(userName: DTVEditText) {
        this.userName = userName
        userName.removeTextChangedListener(fieldTextWatcher)
        userName.addTextChangedListener(fieldTextWatcher)
    }

    /**
     * Name and code are trimmed when the request is built, so later edits cannot change a request
     * already sent. Results are delivered on the main thread, so onNext and onError can touch
     * views.
     */
    public override fun callback(observer: Observer<Response>) {
        val userAdd = restHelper.createService(this, UserAdd::class.java)
        this.user?.firstName = userName?.text.toString().trimWhitespace()
        this.user?.pin = userCode?.text.toString().trimWhitespace()
        user?.let {
            userAdd.add(UserConfigModel(it), accountNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
        }
    }

    /**
     * Cancelling the timeout first means a scheduled add that has not yet fired never runs.
     */
    fun cancelClickListener(userAddDialogFragment: UserAddDialogFragment): View.OnClickListener {
        this.userAddDialogFragment = userAddDialogFragment
        return View.OnClickListener { view: View? ->
            timeoutService.cancel()
            userAddDialogFragment.dismiss()
        }
    }

    /**
     * Entries are removed from helper.userTypes itself; the type names for 4 and 0 disappear once
     * such a user exists.
     */
    fun getAvailableUserTypeMap(): Map<String, String> {
        val helper = userTypeHelper
        val userTypes = helper.userTypes
        // Only one duress user and one master user may exist.
        if (helper.userProvider.hasDuressUser()) {
            userTypes?.remove(helper.getUserTypeName(4))
        }
        if (helper.userProvider.hasMasterUser()) {
            userTypes?.remove(helper.getUserTypeName(0))
        }
        return userTypes as Map<String, String>
    }

    /**
     * Each read builds a new listener. The position indexes the current map's values in iteration
     * order, so the spinner's items must follow that same order. For example, if position 2 holds
     * the value "3", role becomes 3.
     */
    val itemSelectedListener: AdapterView.OnItemSelectedListener
        get() = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long,
            ) {
                if (user != null) {
                    user.role = getAvailableUserTypeMap().values
                        .toTypedArray()[position]
                        .toInt()
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }

    /**
     * For example, with 9 users when the state is below V3, this returns true.
     */
    fun isUserLimit(): Boolean {
        return userProvider.findAll().size >= userLimit
    }

    /**
     * Registering on the bus lets onUserAdded receive NewUserEvent; unObserveAdd must undo this.
     */
    fun observeAdd(viewModelProgressListener: AddViewModelProgressListener?) {
        this.viewModelProgressListener = viewModelProgressListener
        BusProvider.getInstance().register(this)
    }

    override fun onCompleted() {
        Logging.d(CLASS_NAME, "addNewUser", "onComplete")
    }

    /**
     * Prefers the message extracted by RestHelper and falls back to the throwable's own message,
     * which may itself be null.
     */
    override fun onError(e: Throwable) {
        var restErrorMessage = RestHelper.extractErrorMessage(e)
        if (restErrorMessage == null) {
            restErrorMessage = e.message
        }
        Logging.e(CLASS_NAME,
            "addUser-onError",
            """Error : $restErrorMessage""".trimIndent())
        viewModelProgressListener?.onAddFailed(restErrorMessage)
        timeoutService.cancel()
    }

    /**
     * Any NewUserEvent counts; the event is not checked against this dialog's user.
     */
    @Subscribe
    fun onUserAdded(newUserEvent: NewUserEvent?) {
        viewModelProgressListener?.onAddCompleted()
    }

    /**
     * Also cancels any pending timeout, so no add starts after observers are gone.
     */
    fun unObserveAdd() {
        viewModelProgressListener = null
        timeoutService.cancel()
        BusProvider.getInstance().unregister(this)
    }

    companion object {
        private const val CLASS_NAME = "UserAddViewModel"
        private const val TAG = "userInterface"
        /**
         * Limits chosen by userLimit according to the state version.
         */
        const val BASE_V1_OR_V2_MAX_USER_COUNT = 9
        const val BASE_V3_OR_V4_MAX_USER_COUNT = 64
        const val NEW_USER_ID = 0L

        /**
         * The scheduled timeout, for TimeoutDispatcher's default kind: runs the add.
         */
        fun onCancelTimeout(model: UserAddViewModel, timeout: Int) {
            // The timeout value is passed on, but the listener runs add regardless of it.
            model.cancelTimeoutListener.onTimeout(timeout)
        }
    }
}
