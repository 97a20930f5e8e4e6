/*
 * Drives the users step of onboarding with three screens: an intro list of user types, an add-user
 * form and a list of existing users. It switches between them by toggling three containers'
 * visibility and records the current one in screenType. Between onStart and onStop it listens on
 * the event bus for user creation and update results. It clears the busy state, then moves on or
 * shows an error dialog. saveState copies form values into fragmentBundle and loadData writes them
 * back. Which user types are offered depends on subscription state and on whether a user of type 4
 * already exists.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.AddUserActivity
import com.pelrevel.android.pelrevel.adapters.SBOT3ListItem
import com.pelrevel.android.pelrevel.adapters.SBOnboardOT3ListAdapter
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider
import com.pelrevel.android.pelrevel.databinding.FragmentOnboardUsersBinding
import com.pelrevel.android.pelrevel.events.UserCreatedEvent
import com.pelrevel.android.pelrevel.events.UserCreationFailedEvent
import com.pelrevel.android.pelrevel.events.UserTypeInSpinnerUpdatedEvent
import com.pelrevel.android.pelrevel.events.UserUpdateFailedEvent
import com.pelrevel.android.pelrevel.events.UserUpdatedEvent
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.fragments.ErrorDialogFragment
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView
import com.pelrevel.phone.R

import javax.inject.Inject

class OnboardUsersFragment : OnboardingFragment() {
    /**
     * Decides what back does and whether a spinner change posts a new title.
     */
    private enum class UserScreenType {
        CREATE_PROFILE,
        ADD_USER,
        USER_LIST
    }

    /**
     * Built in showUserList from all known users, and kept here so the posted
     * OnboardUsersListAttacher can pick it up.
     */
    internal var userListAdapter: SBOnboardOT3ListAdapter? = null
    /**
     * The update handlers do nothing unless this is true, and they reset it, so each pending
     * update is handled once.
     */
    internal var pendingUserUpdate = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // userProvider must be injected here, before onCreateView uses it in populateUserTypes and
        // setupUserTypeSpinner.
        PelreVelApplication.getAppComponent().inject(this)
    }

    @Inject
    lateinit var userProvider: UserProvider

    /**
     * Starts on the intro screen, which matches the visibility set in onCreateView.
     */
    private var screenType = UserScreenType.CREATE_PROFILE

    /**
     * From the form or the user list, back returns to the intro screen and returns false, so the
     * host does not leave the step. Only from the intro screen does it return true.
     */
    override fun isBackAllowed(): Boolean {
        return when (screenType) {
            UserScreenType.CREATE_PROFILE -> true
            UserScreenType.ADD_USER, UserScreenType.USER_LIST -> {
                // Rebuilding the type list picks up a duress user created since it was first
                // built, which removes that option.
                populateUserTypes()
                binding.introContainer.visibility = View.VISIBLE
                binding.userInputContainer.visibility = View.INVISIBLE
                binding.userListContainer.visibility = View.INVISIBLE
                screenType = UserScreenType.CREATE_PROFILE
                postUserTypeSpinnerEvent(R.string.onboarding_step_five_title)
                false
            }
        }
    }

    override fun initViews() {
        // Only snapshots the current field values into fragmentBundle.
        saveState()
    }

    /**
     * Does nothing when fragmentBundle is null. The user type is stored as the spinner position,
     * not as the enum.
     */
    override fun saveState() {
        if (fragmentBundle != null) {
            fragmentBundle!!.apply {
                putString(FIRST_NAME_KEY, binding.firstNameEditText.getTextValue())
                putString(LAST_NAME_KEY, binding.lastNameEditText.getTextValue())
                putInt(USER_TYPE_KEY, binding.userTypeSpinner.selectedItemPosition)
                putString(USER_CODE_KEY, binding.userCodeEditText.getTextValue())
                putString(EMAIL_KEY, binding.emailEditText.getTextValue())
            }
        }
    }

    override fun loadData() {
        if (fragmentBundle != null) {
            fragmentBundle!!.apply {
                binding.firstNameEditText.setText(getString(FIRST_NAME_KEY, ""))
                binding.lastNameEditText.setText(getString(LAST_NAME_KEY, ""))
                binding.userCodeEditText.setText(getString(USER_CODE_KEY, ""))
                var userType = getInt(USER_TYPE_KEY, 0)
                // A saved duress position (4) is restored as basic (3), so loading saved state
                // never preselects duress.
                if (userType == UserTypeSpinnerEnum.DURESS.index) {
                    userType = UserTypeSpinnerEnum.BASIC.index
                }
                binding.userTypeSpinner.setSelection(userType)
                binding.emailEditText.setText(getString(EMAIL_KEY, ""))
            }
        }
    }

    @Subscribe
    fun onUserCreatedEvent(event: UserCreatedEvent?) {
        Logging.d(TAG, "")
        // Bus events can arrive after the fragment is detached, and then binding and activity are
        // not usable.
        if (!isAdded) return
        notifyStepNotBusy()
        // The step is marked busy again while the refreshed user list is requested. Only the
        // screen state is changed here, not container visibility.
        screenType = UserScreenType.USER_LIST
        notifyStepBusy()
        // request the updated user list
        ApiManager.instance.requestUsers()
        // Clearing resets the spinner to position 0 (NONE), so the next form starts empty.
        clearAddUserFields()
    }

    @Subscribe
    fun onUserCreationFailedEvent(event: UserCreationFailedEvent) {
        Logging.d(TAG, "")
        if (!isAdded) return
        notifyStepNotBusy()
        // A null message is shown as an empty string.
        ErrorDialogFragment.showErrorMessages(activity, *arrayOf(event.message.orEmpty()))
    }

    @Subscribe
    fun onUserUpdateFailedEvent(event: UserUpdateFailedEvent) {
        Logging.d(TAG, "")
        if (!pendingUserUpdate) return
        pendingUserUpdate = false
        notifyStepNotBusy()
        // Inside AddUserActivity a failed update still completes the step. Elsewhere the user list
        // is shown with the error.
        if (activity is AddUserActivity) {
            notifyStepComplete(null)
        } else {
            showUserList()
            ErrorDialogFragment.showErrorMessages(activity, *arrayOf(event.error))
        }
    }

    @Subscribe
    fun onUserUpdatedEvent(event: UserUpdatedEvent?) {
        Logging.d(TAG, "")
        if (!pendingUserUpdate) return
        pendingUserUpdate = false
        notifyStepNotBusy()
        if (activity is AddUserActivity) {
            notifyStepComplete(null)
        } else {
            showUserList()
        }
    }

    /**
     * The inflater and container are not used: the view comes from the lazily inflated binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding.introContainer.visibility = View.VISIBLE
        binding.userInputContainer.visibility = View.INVISIBLE
        binding.userListContainer.visibility = View.INVISIBLE
        populateUserTypes()

        binding.userTypeListView.onItemClickListener = UserTypeSpinnerListener(this)
        binding.addUsersButton.setOnClickListener(OnboardUsersClickListener(this, 0))
        binding.doItLaterButton.setOnClickListener(OnboardUsersClickListener(this, 3))

        if (activity is AddUserActivity) {
            binding.doItLaterButton.visibility = View.INVISIBLE
        }

        // The adapter must be set before the listener and setSelection below, since the listener
        // maps positions to UserTypeSpinnerEnum.
        setupUserTypeSpinner()
        binding.userTypeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The position is used directly as an index, so position 2 gives STANDARD and
                // position 4 gives DURESS.
                val userType = UserTypeSpinnerEnum.values()[position]
                // Non-login types hide the email field and make the code field end input with
                // Done. Login types show email and move on with Next.
                if (!userType.canLoginToApp()) {
                    // non app user
                    binding.userCodeEditText.imeOptions = EditorInfo.IME_ACTION_DONE
                    binding.emailTextView.visibility = View.GONE
                    binding.emailEditText.visibility = View.GONE
                    binding.saveUserButton.setText(R.string.add_user)
                    // The title is posted only while the form is visible, so building the view
                    // does not change the intro title.
                    if (screenType == UserScreenType.ADD_USER) {
                        postUserTypeSpinnerEvent(R.string.add_user)
                    }
                } else {
                    // app user
                    binding.userCodeEditText.imeOptions = EditorInfo.IME_ACTION_NEXT
                    binding.emailTextView.visibility = View.VISIBLE
                    binding.emailEditText.visibility = View.VISIBLE
                    binding.saveUserButton.setText(R.string.invite_user)
                    if (screenType == UserScreenType.ADD_USER) {
                        postUserTypeSpinnerEvent(R.string.invite_user)
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // The spinner starts on NONE, index 0.
        binding.userTypeSpinner.setSelection(UserTypeSpinnerEnum.NONE.index)
        binding.saveUserButton.setOnClickListener(OnboardUsersClickListener(this, 1))
        binding.userCodeContainer.visibility = View.VISIBLE
        // Sets the step title for the intro screen shown first.
        postUserTypeSpinnerEvent(R.string.onboarding_step_five_title)
        binding.addAnotherUserButton.setOnClickListener(OnboardUsersClickListener(this, 2))
        binding.finishSetupButton.setOnClickListener(OnboardUsersClickListener(this, 4))
        // Clears any busy state left from an earlier visit to this step.
        notifyStepNotBusy()
        return binding.root
    }

    override fun onStop() {
        super.onStop()
        // Handlers registered in onStart receive bus events only until this call.
        BusProvider.instance.unregister(this)
    }

    override fun onStart() {
        super.onStart()
        BusProvider.instance.register(this)
    }

    private fun clearAddUserFields() {
        binding.firstNameEditText.setText("")
        binding.lastNameEditText.setText("")
        binding.userCodeEditText.setText("")
        binding.userTypeSpinner.setSelection(0)
        binding.emailEditText.setText("")
    }

    /**
     * Inflated on first access with no parent. The delegate ties the binding to the fragment
     * lifecycle.
     */
    internal val binding by lifecycleViewBinding {
        FragmentOnboardUsersBinding.inflate(LayoutInflater.from(context), null, false)
    }

    /**
     * Admin and standard are always listed. Basic needs an active subscription. Duress needs an
     * active subscription and no existing type-4 user. The method returns before building anything
     * if there is no context.
     */
    private fun populateUserTypes() {
        val items: MutableList<SBOT3ListItem> = ArrayList()
        val context = context ?: return
        items.add(
                SBOT3ListItem(
                        R.string.admin,
                        R.string.admin_desc,
                        R.drawable.avatar_admin_user
                )
        )

        items.add(
                SBOT3ListItem(
                        R.string.standard,
                    R.string.standard_desc,
                    R.drawable.avatar_standard_user
                )
        )
        // no basic if no subscription
        if (!ApplicationStateManager.getSharedInstance().isSubscriptionInactive) {
            items.add(
                    SBOT3ListItem(
                        R.string.basic,
                        R.string.basic_desc,
                        R.drawable.avatar_basic_user
                    )
            )
        }
        // 4: duress user type
        if (userProvider.findUsersByTypes(4).isEmpty() && !ApplicationStateManager.getSharedInstance().isSubscriptionInactive) {
            items.add(
                SBOT3ListItem(
                    R.string.duress,
                    R.string.duress_desc,
                    R.drawable.avatar_duress_user
                )
            )
        }
        val userTypeAdapter = SBOnboardOT3ListAdapter(context, items, true)
        // Posting defers the layout params and adapter assignment until the list view's message
        // queue runs.
        binding.userTypeListView.post(
            Runnable {
                binding.userTypeListView.layoutParams = userTypeAdapter.getListViewLayout(true)
                binding.userTypeListView.adapter = userTypeAdapter
            },
        )
    }

    /**
     * Three cases: an inactive subscription gets admin and standard only; an active one gets the
     * full array when no type-4 user exists, and the array without duress otherwise.
     */
    fun setupUserTypeSpinner() {
        val iAdapter = if (ApplicationStateManager.getSharedInstance().isSubscriptionInactive) {
            ArrayAdapter(
                binding.root.context,
                R.layout.spinner_textview,
                resources.getStringArray(R.array.user_types_admin_and_standard)
            )
        } else {
            // 4: duress user type
            val users = userProvider.findUsersByTypes(4)
            if (users.isEmpty()) {
                // add duress option
                ArrayAdapter(
                    binding.root.context,
                    R.layout.spinner_textview,
                    resources.getStringArray(R.array.user_types)
                )
            } else {
                ArrayAdapter(
                    binding.root.context,
                    R.layout.spinner_textview,
                    resources.getStringArray(R.array.user_types_without_duress_user)
                )
            }
        }
        iAdapter.setDropDownViewResource(R.layout.spinner_textview)
        binding.userTypeSpinner.adapter = iAdapter
    }

    /**
     * Fields are cleared first, then the requested type is selected, so clearing's reset to NONE
     * does not override it. The title is invite_user for login types and add_user otherwise.
     */
    internal fun showAddUserForm(utse: UserTypeSpinnerEnum) {
        clearAddUserFields()
        screenType = UserScreenType.ADD_USER
        binding.introContainer.visibility = View.INVISIBLE
        binding.userInputContainer.visibility = View.VISIBLE
        binding.userListContainer.visibility = View.INVISIBLE
        binding.userTypeSpinner.setSelection(utse.index)
        postUserTypeSpinnerEvent(if (utse.canLoginToApp()) R.string.invite_user else R.string.add_user)
    }

    internal fun showUserList() {
        binding.introContainer.visibility = View.INVISIBLE
        binding.userInputContainer.visibility = View.INVISIBLE
        binding.userListContainer.visibility = View.VISIBLE
        // context!! throws if the fragment is detached. The adapter gets its own copy of the list
        // from findAll.
        userListAdapter = SBOnboardOT3ListAdapter(context!!, ArrayList(userProvider.findAll()), true)
        binding.userListView.post(OnboardUsersListAttacher(this))
        postUserTypeSpinnerEvent(R.string.onboarding_step_five_title)
    }

    /**
     * index equals each constant's ordinal, which values()[position] in onCreateView depends on.
     * Only ADMIN and STANDARD can log in to the app.
     */
    internal enum class UserTypeSpinnerEnum(val index: Int, val value: String, private val canLoginToApp: Boolean) {
        NONE(0, "none", false),
        ADMIN(1, "admin", true),
        STANDARD(2, "standard", true),
        BASIC(3, "basic", false),
        DURESS(4, "duress", false);

        fun canLoginToApp(): Boolean {
            return canLoginToApp
        }
    }

    companion object {
        private const val TAG = "OnboardUsersFragment"
        private const val FIRST_NAME_KEY = "FIRST_NAME_KEY"
        private const val LAST_NAME_KEY = "LAST_NAME_KEY"
        private const val USER_TYPE_KEY = "USER_TYPE_KEY"
        private const val USER_CODE_KEY = "USER_CODE_KEY"
        private const val EMAIL_KEY = "EMAIL_KEY"

        /**
         * Without this name, the extension and the public getTextValue(view) would have the same
         * JVM signature.
         */
        @JvmName("textValueOf")
        private fun DTVEditTextChangedView.getTextValue(): String {
            // A null text becomes an empty string, so saveState never stores null.
            return text?.toString() ?: ""
        }

        fun getTextValue(view: DTVEditTextChangedView) = view.getTextValue()

        /**
         * Listeners of UserTypeInSpinnerUpdatedEvent receive the title string resource id.
         */
        private fun postUserTypeSpinnerEvent(titleId: Int) {
            BusProvider.instance.post(UserTypeInSpinnerUpdatedEvent(titleId))
        }
    }
}
