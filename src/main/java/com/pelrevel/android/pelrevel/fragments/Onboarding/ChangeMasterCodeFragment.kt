/*
 * Collects a master code twice during an onboarding step, checks that both entries are long enough
 * and match, and then sends the code in a user update request for the master user. onCreate
 * injects the provider and looks up the master user, and onViewCreated attaches listeners that
 * clear or flag each field's error as it is edited. initViews runs the validation and the
 * submission. The fragment is registered on the bus only between onStart and onStop, so its two
 * subscribed events arrive only while it is started; they clear the busy state and end the step as
 * complete or as an API error.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider
import com.pelrevel.android.pelrevel.databinding.FragmentChangeMasterCodeBinding
import com.pelrevel.android.pelrevel.events.UserRequestSuccessEvent
import com.pelrevel.android.pelrevel.events.UserUpdateFailedEvent
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.models.User
import com.pelrevel.android.pelrevel.rest.user.UserAccountInfo
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView
import com.pelrevel.phone.R
import javax.inject.Inject

class ChangeMasterCodeFragment : OnboardingFragment() {

    @Inject
    lateinit var userProvider: UserProvider

    /**
     * Stays null when findMasterUser finds no master user. In that case initViews marks the step
     * busy but sends no request.
     */
    private var masterUser: User? = null
    private val binding: FragmentChangeMasterCodeBinding by lifecycleViewBinding { FragmentChangeMasterCodeBinding.inflate(layoutInflater) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Restores the fragment bundle before the view is returned. The binding inflates with the
        // fragment's own layoutInflater, not the inflater passed in.
        restoreFragmentBundle(savedInstanceState)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.masterCode.setOnDoneEditingListener(masterCodeListener)
        binding.confirmMasterCode.setOnDoneEditingListener(confirmMasterCodeListener)
    }

    override fun onStop() {
        super.onStop()
        // Unregisters the fragment to match the registration in onStart, so bus events stop
        // arriving once it is stopped.
        BusProvider.getInstance().unregister(this)
    }

    override fun onStart() {
        super.onStart()
        BusProvider.getInstance().register(this)
    }

    override fun saveState() {}

    override fun logState() {
        ViewUtils.hideKeyboard(binding.masterCode)
    }

    override fun loadData() {}

    /**
     * Checks both fields on their own, so both can show errors at once. Suppose master_code_length
     * is 4: "" shows the required message, "12" shows the length message, and "1234" passes. The
     * match check runs only when both fields pass the length check.
     */
    override fun initViews() {
        // The trim predicate strips leading and trailing spaces and control characters, so " 1234
        // " counts as four characters.
        val masterCode = binding.masterCode.text.toString().trim { it <= ' ' }
        val confirmMasterCode = binding.confirmMasterCode.text.toString().trim { it <= ' ' }
        var hasError = false
        if(masterCode.length < resources.getInteger(R.integer.master_code_length)) {
            hasError = true
            binding.masterCodeErrorText.visibility = View.VISIBLE
            val messageId =
                if (masterCode.isEmpty()) R.string.required else R.string.master_code_length_validation
            binding.masterCodeErrorText.text = getString(messageId)
            binding.masterCode.setBackgroundResource(R.drawable.dtv_edittext_red_error_bg)
        }
        if(confirmMasterCode.length < resources.getInteger(R.integer.master_code_length)) {
            hasError = true
            binding.confirmMasterCodeErrorText.visibility = View.VISIBLE
            val messageId =
                if (confirmMasterCode.isEmpty()) R.string.required else R.string.master_code_length_validation
            binding.confirmMasterCodeErrorText.text = getString(messageId)
            binding.confirmMasterCode.setBackgroundResource(R.drawable.dtv_edittext_red_error_bg)
        }
        if(!hasError) {
            if(masterCode != confirmMasterCode) {
                binding.confirmMasterCodeErrorText.visibility = View.VISIBLE
                binding.confirmMasterCodeErrorText.text = getString(R.string.master_code_does_not_match_validation)
                binding.confirmMasterCode.setBackgroundResource(R.drawable.dtv_edittext_red_error_bg)
                // Reports the mismatch with an empty list and makes no request.
                notifyStepError(fragmentBundle, arrayListOf())
            }
            else {
                // The busy state set here is cleared only by the two subscribed event handlers.
                notifyStepBusy()
                masterUser?.let {
                    // Sends the confirmed code, which equals masterCode in this branch, along with
                    // the master user's id and role.
                    val updateRequest = UserAccountInfo(it.modelId, it.role, true, confirmMasterCode)
                    ApiManager.getInstance().updateUserRequest(updateRequest)
                }
            }
        }
        else {
            notifyStepError(fragmentBundle, arrayListOf())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PelreVelApplication.getAppComponent().inject(this)
        // The provider exists only after the inject call above, so the lookup must come after it.
        masterUser = userProvider.findMasterUser()
    }

    /**
     * Editing clears this field's error and restores its normal background. An empty field shows
     * the required message at once, without waiting for initViews.
     */
    private val masterCodeListener = object : DTVEditTextChangedView.OnDoneEditingListener {
        override fun onTextFieldChanged(text: String?) {
            binding.masterCodeErrorText.visibility = View.GONE
            binding.masterCode.setBackgroundResource(R.drawable.dtv_edittext_background)
        }

        override fun onTextFieldEmpty() {
            binding.masterCodeErrorText.visibility = View.VISIBLE
            val errorMessage = getString(R.string.required)
            binding.masterCodeErrorText.text = errorMessage
            binding.masterCode.setBackgroundResource(R.drawable.dtv_edittext_red_error_bg)
        }
    }

    /**
     * Mirrors masterCodeListener for the confirmation field and its own error text.
     */
    private val confirmMasterCodeListener = object : DTVEditTextChangedView.OnDoneEditingListener {
        override fun onTextFieldChanged(text: String?) {
            binding.confirmMasterCodeErrorText.visibility = View.GONE
            binding.confirmMasterCode.setBackgroundResource(R.drawable.dtv_edittext_background)
        }

        override fun onTextFieldEmpty() {
            binding.confirmMasterCodeErrorText.visibility = View.VISIBLE
            val errorMessage = getString(R.string.required)
            binding.confirmMasterCodeErrorText.text = errorMessage
            binding.confirmMasterCode.setBackgroundResource(R.drawable.dtv_edittext_red_error_bg)
        }
    }

    @Subscribe
    fun onUserRequestSuccessEvent(userRequestSuccessEvent: UserRequestSuccessEvent?) {
        Logging.LOG_LEVEL
        // Ends the busy state before the step is reported complete with the current fragment
        // bundle.
        notifyStepNotBusy()
        notifyStepComplete(fragmentBundle)
    }

    @Subscribe
    fun onUserUpdateFailedEvent(userUpdateFailedEvent: UserUpdateFailedEvent) {
        Logging.LOG_LEVEL
        notifyStepNotBusy()
        // The safe call skips the report when no listener is set, although the busy state has
        // already been cleared.
        listener?.onStepApiError(fragmentBundle, userUpdateFailedEvent.error)
    }

    companion object
}
