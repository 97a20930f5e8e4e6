/*
 * Backs a user details screen by loading the edited user and the signed-in user from the injected
 * user provider. It then binds name fields, a role spinner, a masked code field and an action
 * button to those users. The constructor runs setup first, so each setup method must come after
 * construction, and each stores its view for later reads by the change check and the click
 * handler. A click compares the fields with the stored copy, checks the code's length and
 * uniqueness, then sends an update through the API manager. Replies arrive as bus events, which
 * reach this object only between startBinding and stopBinding and are re-posted as config success
 * or failure events.
 */
package com.pelrevel.android.pelrevel.user

import android.app.AlertDialog
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.BaseActivity
import com.pelrevel.android.pelrevel.dagger.providers.ArmStateInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider
import com.pelrevel.android.pelrevel.events.SetConfigFailedEvent
import com.pelrevel.android.pelrevel.events.SetConfigSuccessEvent
import com.pelrevel.android.pelrevel.events.SettingsEvents
import com.pelrevel.android.pelrevel.events.UserRequestFailedEvent
import com.pelrevel.android.pelrevel.events.UserRequestSuccessEvent
import com.pelrevel.android.pelrevel.events.UserUpdateFailedEvent
import com.pelrevel.android.pelrevel.extensions.trimWhitespace
import com.pelrevel.android.pelrevel.fragments.ErrorDialogFragment
import com.pelrevel.android.pelrevel.fragments.GeneralSettingsUsercodeVerificationFragment
import com.pelrevel.android.pelrevel.helpers.RestHelper
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.models.BaseViewModel
import com.pelrevel.android.pelrevel.models.User
import com.pelrevel.android.pelrevel.rest.user.UserAccountInfo
import com.pelrevel.android.pelrevel.user.add.AddUserValidator
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.SpinnerHelper
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.android.pelrevel.utils.UserTypeHelper
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView
import com.pelrevel.phone.R
import javax.inject.Inject

/**
 * userId and fragment are plain constructor parameters, not properties; only the init block at the
 * end of the class reads them, handing them to setup. pelreVelApplication defaults to the
 * application singleton and serves string lookups and spinner setup.
 */
class UserUpdateViewModel(
    userId: Long,
    fragment: UserDetailsFragment,
    val pelreVelApplication: PelreVelApplication = PelreVelApplication.getInstance()
) : BaseViewModel() {
    /**
     * Null until setup runs; the failure handler checks isAdded on it before touching any view.
     */
    var fragment: UserDetailsFragment? = null
    /**
     * This and the three field views below are stored by the setup methods and stay null until
     * those are called; isDataModified and the click handler read them.
     */
    var actionButton: TextView? = null
    var firstNameEditTextChangedView: DTVEditTextChangedView? = null
    var lastNameEditTextChangedView: DTVEditTextChangedView? = null
    var currentCodeTextView: DTVEditTextChangedView? = null
    private var disarmAlertDialog: AlertDialog? = null
    /**
     * The user being edited; it stays null when no stored user has the given id, and most methods
     * then do nothing.
     */
    var user: User? = null
    /**
     * The signed-in user, whose role decides the upload permissions below.
     */
    var myUser: User? = null
    var activity: BaseActivity? = null
    /**
     * False means the code field is masked; only onCurrentCodeToggleClick flips it.
     */
    private var isShowingCode = false
    /**
     * This flag and the next are set from outside; when no field differs from the stored copy,
     * either one makes the action button report success without a request.
     */
    var isProfilePicModified = false
    var isFacialRecognitionPicModified = false
    var userTypeSpinner: Spinner? = null
    /**
     * Assigned once in init right after setup, so a later change of role does not update it.
     */
    val isDuressUser: Boolean
    /**
     * Injection must come first, because userProvider is lateinit and reading it before inject
     * would throw UninitializedPropertyAccessException.
     */
    private fun setup(userId: Long, fragment: UserDetailsFragment) {
        PelreVelApplication.getAppComponent().inject(this)
        this.fragment = fragment
        activity = fragment.activity as BaseActivity?
        addChangeListener(fragment)
        // A null result leaves user unset rather than clearing an earlier value.
        var userAccountRealm = userProvider.findById(userId)
        if (userAccountRealm != null) {
            user = userAccountRealm
        }
        userAccountRealm = userProvider.findMyUser()
        if (userAccountRealm != null) {
            myUser = userAccountRealm
        }
    }

    /**
     * Reads the view's own text, not the text argument, and trims it. An unchanged name does
     * nothing, and an invalid name shows the validator's message. A name that findUserByFirstName
     * already finds shows the name-in-use error. Only a name that passes every check is written to
     * user.firstName. Example: renaming "Ann" to "Bob" while another stored user is named Bob
     * shows the error and leaves user.firstName as "Ann".
     */
    private fun createFirstNameEditListener(editText: DTVEditTextChangedView) : DTVEditTextChangedView.OnDoneEditingListener {
        return object : DTVEditTextChangedView.OnDoneEditingListener {
            override fun onTextFieldChanged(text: String?
            ) {
                val trimmedText = editText.text.toString().trimWhitespace()
                if (trimmedText == user?.firstName) {
                    // Name has not changed, nothing to do
                } else {
                    val validateUserName = AddUserValidator.validateUserName(trimmedText)
                    if (validateUserName != null) {
                        ErrorDialogFragment.showErrorMessages(activity, *arrayOf(validateUserName))
                    } else {
                        if (userProvider.findUserByFirstName(trimmedText) != null) {
                            val userExists =
                                pelreVelApplication.getString(R.string.name_in_use_desc)
                            ErrorDialogFragment.showErrorMessages(activity, *arrayOf(userExists))
                        } else if (trimmedText != user?.firstName) {
                            user?.firstName = trimmedText
                        }
                    }
                }
            }

            /**
             * Puts the stored name back, so a cleared field does not stay blank.
             */
            override fun onTextFieldEmpty() {
                editText.setText(user?.firstName)
            }
        }
    }

    /**
     * Same checks as the first-name listener, but the duplicate lookup is by last name and
     * accepted text goes to user.lastName.
     */
    private fun createLastNameEditListener(editText: DTVEditTextChangedView) : DTVEditTextChangedView.OnDoneEditingListener {
        return object : DTVEditTextChangedView.OnDoneEditingListener {
            override fun onTextFieldChanged(text: String?
            ) {
                val trimmedText = editText.text.toString().trimWhitespace()
                if (trimmedText == user?.lastName) {
                    // Name has not changed, nothing to do
                } else {
                    val validateUserName = AddUserValidator.validateUserName(trimmedText)
                    if (validateUserName != null) {
                        ErrorDialogFragment.showErrorMessages(activity, *arrayOf(validateUserName))
                    } else {
                        if (userProvider.findUserByLastName(trimmedText) != null) {
                            val userExists =
                                pelreVelApplication.getString(R.string.name_in_use_desc)
                            ErrorDialogFragment.showErrorMessages(activity, *arrayOf(userExists))
                        } else if (trimmedText != user?.lastName) {
                            user?.lastName = trimmedText
                        }
                    }
                }
            }

            override fun onTextFieldEmpty() {
                editText.setText(user?.lastName)
            }
        }
    }

    /**
     * Maps the chosen position to its stored value through spinnerHelper and parses it with toInt
     * into user.role. It then re-runs both name updates so a new user's placeholder names follow
     * the new role.
     */
    private fun getUserTypeListener(spinner: Spinner): AdapterView.OnItemSelectedListener {
        return object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long
            ) {
                val value = spinnerHelper.getValueAtPosition(spinner, position)
                if (value != null) {
                    user?.role = value.toInt()
                }
                // Notify the listeners for first/last name so the fields refresh for the selected role
                updateFirstName(user?.firstName)
                updateLastName(user?.lastName)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Routes clicks to the companion's private handler with this model.
     */
    private fun getActionButtonClickListener() : View.OnClickListener {
        return View.OnClickListener { view -> onActionButtonClick(this, view) }
    }

    /**
     * A click on the action button, for SetupHubClickListener mode 4.
     */
    fun onActionButtonClick(view: View) {
        onActionButtonClick(this, view)
    }

    /**
     * Dismisses and clears the alert dialog, then dismisses the activity's keypad fragment only
     * when it is a GeneralSettingsUsercodeVerificationFragment; other fragment types are left
     * alone.
     */
    fun reset() {
        if (disarmAlertDialog != null) {
            disarmAlertDialog!!.dismiss()
        }
        disarmAlertDialog = null
        val fragment = if (activity == null) null else activity!!.keypadFragment
        if (fragment == null || fragment is GeneralSettingsUsercodeVerificationFragment) {
            if (fragment is GeneralSettingsUsercodeVerificationFragment) {
                fragment.dismiss()
            }
        }
    }

    /**
     * Sends the edited user's modelId and role, a literal true, and the code field's text. The
     * reply comes back as UserRequestSuccessEvent or UserRequestFailedEvent through the bus. With
     * no user, nothing is sent.
     */
    private fun invokeUpdateUserRestCall() {
        if (user != null) {
            ApiManager.instance.updateUserRequest(
                UserAccountInfo(
                    user!!.modelId,
                    user!!.role,
                    true,
                    currentCodeTextView?.text.toString()
                )
            )
        }
    }

    /**
     * Pending or expired users are never allowed. Beyond that, signed-in roles 0 and 1 may upload
     * for themselves or for any role-3 user, role 2 only for itself, and any other or missing role
     * not at all. Example: myUser role 1, user id 9 with role 3 and active gives true; myUser role
     * 2 editing user 9 gives false.
     */
    fun canUploadPhoto(): Boolean {
        // User cannot upload a photo if they are not active
        var allowedToUpload = !(user?.isPending == true || (user?.isExpired == true))
        when (myUser?.role) {
            // Roles 0 and 1 may upload for themselves or for a user of role 3
            0 -> allowedToUpload =
                allowedToUpload and (myUser?.modelId == user?.modelId || user?.role == 3)
            1 -> allowedToUpload =
                allowedToUpload and (myUser?.modelId == user?.modelId || user?.role == 3)
            // Role 2 may only upload for themselves
            2 -> allowedToUpload =
                allowedToUpload and (myUser?.modelId == user?.modelId)
            else -> allowedToUpload = false
        }
        return allowedToUpload
    }

    /**
     * Allowed only when the target is active and not duress and the signed-in role is 0 or 1; with
     * no myUser the result is false.
     */
    fun canUploadFamiliarFacePhoto(): Boolean {
        // User cannot upload a photo if they are DURESS or are not active
        var allowedToUpload = !(user?.isPending == true || user?.isExpired == true)
        allowedToUpload =
            allowedToUpload and (!UserTypeHelper.isDuress(user) && (myUser?.role == 0 || myUser?.role == 1))
        return allowedToUpload
    }

    /**
     * Re-reads the user by modelId and keeps the old object if the store has none. It then pushes
     * the names held by the object from before the re-read through both update methods, which
     * notify listeners.
     */
    fun reload() {
        val currentUser = user
        if (currentUser != null) {
            val userRealm = userProvider.findById(currentUser.modelId)
            if (userRealm != null) {
                user = userRealm
            }
            updateFirstName(currentUser.firstName)
            updateLastName(currentUser.lastName)
        }
    }

    /**
     * Compares the stored copy with the two name fields, the code field and the spinner's current
     * role value. Any difference returns true. Example: stored pin "1234" with field text "1235"
     * returns true even when names and role match. With no spinner, userType stays null, so any
     * non-null stored role counts as a change.
     */
    private fun isDataModified(): Boolean {
        val userRealm = if (user != null) user!!.modelId?.let { userProvider.findById(it) } else null
        var userType: Int? = null
        if (userTypeSpinner != null) {
            val spinnerPosition = userTypeSpinner!!.selectedItemPosition
            val spinner = userTypeSpinner
            if (spinner != null) {
                val role = spinnerHelper.getValueAtPosition(spinner, spinnerPosition)
                userType = role?.toInt()
            }
        }
        return userRealm?.firstName != firstNameEditTextChangedView?.text.toString() || userRealm?.lastName != lastNameEditTextChangedView?.text.toString() || userRealm?.pin != currentCodeTextView?.text.toString() || userRealm?.role != userType
    }

    /**
     * Scans every other stored user; the first pin equal to newCode returns false, and an empty store
     * makes any code unique.
     */
    private fun isUserCodeUnique(newCode: String): Boolean {
        for (user in userProvider.findAll()) {
            // The edited user's own record is skipped, so keeping one's current code passes.
            // Example: user 5 keeps "1234" and gets true; if user 7 already holds "1234", the
            // result is false.
            if (newCode == user.pin && user.modelId != this.user?.modelId) {
                return false
            }
        }
        return true
    }

    /**
     * New users get no code section. For others, the code starts masked with a Show toggle. A
     * signed-in role-2 user cannot focus the field, so cannot type into it. While the subscription
     * is inactive, the section is hidden for edited users of roles 0 to 2.
     */
    fun setupCurrrentCodeText(
        currentCodeTitle: TextView,
        currentCodeContainer: View,
        currentCodeTextView: DTVEditTextChangedView,
        showCodeButton: TextView
    ) {
        this.currentCodeTextView = currentCodeTextView
        if (user?.isNewUser == true) {
            currentCodeTitle.visibility = View.GONE
            currentCodeContainer.visibility = View.GONE
        } else {
            currentCodeTitle.visibility = View.VISIBLE
            currentCodeContainer.visibility = View.VISIBLE

            // Text must start out as hidden content.
            currentCodeTextView.transformationMethod = PasswordTransformationMethod()
            currentCodeTextView.setText(user?.pin)
            showCodeButton.setText(R.string.show)
            showCodeButton.setOnClickListener { view ->
                onCurrentCodeToggleClick(
                    this,
                    currentCodeTextView,
                    showCodeButton,
                    view
                )
            }
            // Reads the signed-in user again from the provider instead of using the myUser field.
            val myUser = userProvider.findMyUser()
            if (myUser != null && myUser.role == 2) {
                currentCodeTextView.isFocusableInTouchMode = false
                currentCodeTextView.isFocusable = false
            }

            // Hide code if subscription is inactive
            if (ApplicationStateManager.sharedInstance.isSubscriptionInactive) {
                // Only roles 0, 1 and 2 are hidden; other roles keep the code visible.
                if (user?.role == 0 || user?.role == 1 || user?.role == 2) {
                    currentCodeTitle.visibility =
                        View.GONE
                    currentCodeContainer.visibility =
                        View.GONE
                }
            }
        }
    }

    /**
     * Skips setText while the field has focus so a rebind does not wipe text being typed. New
     * users get no done-editing listener; their names come from updateFirstName.
     */
    fun setupFirstNameEditText(firstNameEditTextChangedView: DTVEditTextChangedView) {
        this.firstNameEditTextChangedView = firstNameEditTextChangedView
        if (user != null) {
            if (!firstNameEditTextChangedView.hasFocus()) {
                firstNameEditTextChangedView.setText(user!!.firstName)
            }
            if (!user!!.isNewUser) {
                firstNameEditTextChangedView.setOnDoneEditingListener(
                    createFirstNameEditListener(
                        firstNameEditTextChangedView
                    )
                )
            }
        }
    }

    /**
     * Mirrors setupFirstNameEditText for the last name.
     */
    fun setupLastNameEditText(lastNameEditTextChangedView: DTVEditTextChangedView) {
        this.lastNameEditTextChangedView = lastNameEditTextChangedView
        if (user != null) {
            if (!lastNameEditTextChangedView.hasFocus()) {
                lastNameEditTextChangedView.setText(user!!.lastName)
            }
            if (!user!!.isNewUser) {
                lastNameEditTextChangedView.setOnDoneEditingListener(
                    createLastNameEditListener(
                        lastNameEditTextChangedView
                    )
                )
            }
        }
    }

    /**
     * spinnerHelper fills the spinner from R.xml.user_types with the current role preselected.
     * setSelection then treats the role itself as a position index, so role 2 selects the third
     * entry, and the accessibility description names that entry.
     */
    fun setupUserTypeSpinner(userTypeSpinner: Spinner) {
        this.userTypeSpinner = userTypeSpinner
        spinnerHelper.setupSpinner(
            pelreVelApplication,
            userTypeSpinner,
            R.xml.user_types,
            user?.role,
            R.layout.spinner_textview,
            getUserTypeListener(userTypeSpinner)
        )
        if (user != null) {
            userTypeSpinner.setSelection(user!!.role)
            userTypeSpinner.contentDescription = userTypeSpinner.context.getString(
                R.string.user_type_spinner_description, userTypeSpinner.getItemAtPosition(
                    user!!.role
                ).toString()
            )
        }
        // Disabled in every case, so the role cannot be changed through this spinner.
        userTypeSpinner.isEnabled = false
    }

    /**
     * Shows "add user" for new users and "save" otherwise; a null button is only stored.
     */
    fun setupActionButton(actionButton: TextView?) {
        this.actionButton = actionButton
        if (actionButton != null) {
            if (user?.isNewUser == true) {
                actionButton.setText(R.string.add_user)
            } else {
                actionButton.setText(R.string.save)
            }
            actionButton.setOnClickListener(getActionButtonClickListener())
        }
    }

    fun startBinding() {
        BusProvider.getInstance().register(this)
    }

    fun stopBinding() {
        BusProvider.getInstance().unregister(this)
    }

    /**
     * Always re-posts the error as SetConfigFailedEvent. The button re-enable and reload happen
     * only while the fragment is added, since the views may be gone otherwise.
     */
    @Subscribe
    fun onUserUpdateFailedEvent(event: UserUpdateFailedEvent) {
        BusProvider.getInstance().post(SetConfigFailedEvent(event.error))
        // Re-enables the action button and reloads only when the fragment is added.
        if (fragment?.isAdded == true) {
            actionButton?.isEnabled = true
            reload()
        }
    }

    /**
     * Any successful reply posts config success and asks for the details screen to close; the
     * event's contents are not read.
     */
    @Subscribe
    fun onUserRequestSuccessEvent(userRequestSuccessEvent: UserRequestSuccessEvent?) {
        BusProvider.getInstance().post(SetConfigSuccessEvent())
        BusProvider.getInstance().post(SettingsEvents.RemoveDetailsEvent())
    }

    /**
     * Wraps the message in an update-failed event so both failure kinds share one path.
     */
    @Subscribe
    fun onUserRequestFailedEvent(userRequestFailedEvent: UserRequestFailedEvent?) {
        onUserUpdateFailedEvent(UserUpdateFailedEvent(userRequestFailedEvent?.message))
    }

    /**
     * For a new user the argument is ignored: role 2 gets NEW_USER and any other role gets
     * DURESS_USER. A null name leaves user.firstName as it was, but listeners are still notified,
     * with null as the new value.
     */
    fun updateFirstName(newNameParam: String?) {
        var newName = newNameParam
        if (user != null) {
            val oldValue = user!!.firstName
            if (user!!.isNewUser) {
                if (user?.role == 2) {
                    newName = UserTypeHelper.NEW_USER
                } else {
                    newName = UserTypeHelper.DURESS_USER
                }
            }
            if (newName != null) {
                user!!.firstName = newName
            }
            notifyListeners(FIRST_NAME, oldValue, newName)
        }
    }

    /**
     * Same rules as updateFirstName, applied to the last name under the LAST_NAME key.
     */
    private fun updateLastName(newNameParam: String?) {
        var newName = newNameParam
        if (user != null) {
            val oldValue = user!!.lastName
            if (user!!.isNewUser) {
                if (user?.role == 2) {
                    newName = UserTypeHelper.NEW_USER
                } else {
                    newName = UserTypeHelper.DURESS_USER
                }
            }
            if (newName != null) {
                user!!.lastName = newName
            }
            notifyListeners(LAST_NAME, oldValue, newName)
        }
    }

    companion object {
        internal const val CLASS_NAME = "UserUpdateViewModel"
        /**
         * FIRST_NAME and LAST_NAME are the keys passed to notifyListeners.
         */
        const val FIRST_NAME = "first_name"
        const val LAST_NAME = "last_name"
        const val TAG = "userInterface"
        /**
         * A code must be exactly this many characters; "123" and "12345" are both rejected by the
         * click handler.
         */
        const val USER_CODE_LENGTH = 4
        /**
         * Flips the model's isShowingCode. Showing clears the transformation so the code is plain
         * text, and hiding restores the password mask. The button label and accessibility
         * description change with it. The view argument is not read.
         */
        fun onCurrentCodeToggleClick(
            model: UserUpdateViewModel,
            currentCodeTextView: DTVEditTextChangedView,
            showCodeButton: TextView,
            view: View
        ) {
            if (model.isShowingCode) {
                model.isShowingCode = false
                currentCodeTextView.transformationMethod = PasswordTransformationMethod()
                showCodeButton.setText(R.string.show)
                showCodeButton.contentDescription =
                    showCodeButton.context
                        .getString(R.string.show_button_description)
            } else {
                model.isShowingCode = true
                currentCodeTextView.transformationMethod = null
                showCodeButton.setText(R.string.hide)
                showCodeButton.contentDescription =
                    showCodeButton.context
                        .getString(R.string.hide_button_description)
            }
        }

        /**
         * Checks run in order: any field change, code length, code uniqueness. Then the button is
         * disabled to block repeat clicks, the code is copied onto the user, focus moves to the
         * fragment's root view, and the request is sent. Only the failure handler re-enables the
         * button. Photo-only changes skip the request and report success at once.
         */
        private fun onActionButtonClick(model: UserUpdateViewModel, view: View) {
            try {
                if (model.isDataModified()) {
                    val userCode = model.currentCodeTextView?.text.toString()
                    // Only emptiness and length are checked here, so "12a4" passes this step.
                    if (StringUtils.isNullOrEmpty(userCode) || userCode.length != USER_CODE_LENGTH) {
                        // Both error toasts appear only while the model still has a fragment,
                        // though the method returns either way.
                        if (model.fragment != null) {
                            Toast.makeText(
                                PelreVelApplication.getInstance(),
                                R.string.user_code_length_error,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                        return
                    }
                    if (!model.isUserCodeUnique(userCode)) {
                        if (model.fragment != null) {
                            Toast.makeText(
                                PelreVelApplication.getInstance(),
                                R.string.user_code_unique_error,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                        return
                    }
                    if (model.actionButton != null) {
                        model.actionButton?.isEnabled = false
                    }
                    if (model.user != null) {
                        model.user!!.pin = userCode
                    }
                    if (model.fragment != null && model.fragment?.view != null) {
                        model.fragment!!.view!!.requestFocus()
                    }
                    model.invokeUpdateUserRestCall()
                } else if (model.isProfilePicModified || model.isFacialRecognitionPicModified) {
                    BusProvider.getInstance()
                        .post(SetConfigSuccessEvent())
                    BusProvider.getInstance().post(SettingsEvents.RemoveDetailsEvent())
                } else {
                    ToastHelper.showToast(R.string.no_changes)
                }
            } catch (e: NumberFormatException) {
                // The NumberFormatException can come from toInt on the spinner's role value inside
                // isDataModified; it shows a generic warning instead of crashing.
                ToastHelper.showWarningResource(R.string.unknown_error_occurred)
            }
        }
    }

    /**
     * These four fields are filled by the inject call in setup; reading one before that throws.
     */
    @Inject
    lateinit var restHelper: RestHelper
    @Inject
    lateinit var userProvider: UserProvider
    @Inject
    lateinit var spinnerHelper: SpinnerHelper
    @Inject
    lateinit var armStateInfoProvider: ArmStateInfoProvider


    /**
     * Kotlin runs property initializers and init blocks in declaration order. Placing this block
     * last means the "= null" initializers above run before setup assigns fragment, activity and
     * the users, instead of overwriting them afterwards.
     */
    init {
        setup(userId, fragment)
        isDuressUser = UserTypeHelper.isDuress(user)
    }
}
