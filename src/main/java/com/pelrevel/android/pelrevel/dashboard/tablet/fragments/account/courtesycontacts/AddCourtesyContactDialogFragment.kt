/*
 * Dialog form for adding a courtesy contact, with name fields, two phone fields, a relationship
 * spinner and an alarm-verification switch. onCreateView wires up every view and seeds a
 * ContentValues with defaults; the spinner and the switch handler then update it. The add and
 * cancel controls both use AddCourtesyContactClickListener, told apart only by an integer code.
 * ContactRequestResult receives the REST outcome: a failure shows a warning, while a success
 * refreshes the owning contacts list and closes the dialog. The keyboard is hidden on pause, on
 * dismiss and after success.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.courtesycontacts

import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.fragment.app.DialogFragment
import com.pelrevel.android.pelrevel.cards.CheckedChangeHandler
import com.pelrevel.android.pelrevel.cards.absviews.TouchListener
import com.pelrevel.android.pelrevel.databinding.FragmentAddCourtesyContactBinding
import com.pelrevel.android.pelrevel.fragments.BypassIdleTimeoutDialogFragment
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.models.helpers.PhoneTextWatcher
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.utils.SpinnerStaticHelper
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.phone.R
import retrofit.client.Response

class AddCourtesyContactDialogFragment : BypassIdleTimeoutDialogFragment() {
    /**
     * Lazy, so the binding is inflated once per fragment instance, on first access. Every later
     * onCreateView returns that same root view.
     */
    val binding: FragmentAddCourtesyContactBinding by lazy {
        FragmentAddCourtesyContactBinding.inflate(layoutInflater)
    }


    /**
     * Filled in onCreateView from the same array resource as the spinner adapter, so spinner
     * positions and indexes here stay aligned.
     */
    private lateinit var relationshipArray: Array<String>

    /**
     * Set by whoever shows the dialog. If it is null, a successful add refreshes no list.
     */
    var contactsFragment: CourtesyContactsFragment? = null

    /**
     * Bound to their EditTexts in onCreateView before being added as text listeners.
     */
    val primaryPhoneWatcher: PhoneTextWatcher = PhoneTextWatcher()
    val secondaryPhoneWatcher: PhoneTextWatcher = PhoneTextWatcher()

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Assigned before the spinner listener is installed, because onItemSelected reads it by
        // index.
        relationshipArray = resources.getStringArray(R.array.relationships)
        primaryPhoneWatcher.setParentEditText(binding.primaryPhone)
        secondaryPhoneWatcher.setParentEditText(binding.secondaryPhone)
        binding.primaryPhone.addTextChangedListener(primaryPhoneWatcher)
        binding.secondaryPhone.addTextChangedListener(secondaryPhoneWatcher)
        // Defaults: the switch starts off (0), and the relationship is "other" until the user
        // picks one.
        val values = ContentValues()
        values.put("verifyOnAlarm", 0)
        values.put("relationship", getString(R.string.other))

        // Setup the relationship spinner
        binding.relationship.adapter = mkRelationshipSpinnerAdapterFor(binding.root.context)
        SpinnerStaticHelper.setupFocusableSpinner(binding.relationship, object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                ViewUtils.hideKeyboard(binding.firstName)
                // For example, position 2 gives the third string of the relationships array, which
                // replaces the default relationship.
                val selectedItem = relationshipArray[position]
                values.put("relationship", selectedItem)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                ViewUtils.hideKeyboard(binding.firstName)
            }
        })

        binding.relationship.setOnTouchListener(TouchListener(this, 1))
        binding.alarmVerification.run {
            val switchText = getString(R.string.additional_alarm_verification)
            val checkChangeHandler = CheckedChangeHandler(values, 1)
            label.text = switchText
            // The tag matches the "verifyOnAlarm" key seeded into values above.
            switchCompat.tag = "verifyOnAlarm"
            switchCompat.setOnCheckedChangeListener(checkChangeHandler)
        }

        // Set up the buttons
        binding.cancelButtonTextView.setOnClickListener(AddCourtesyContactClickListener(this, 1))
        // The add control uses code 0 and the cancel control uses code 1.
        binding.addButtonLinearLayout.setOnClickListener(AddCourtesyContactClickListener(this, 0))

        // The cursor starts in the first-name field when the form opens.
        binding.firstName.requestFocus()
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        resetValidationViews()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // request a window without the title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    private fun mkRelationshipSpinnerAdapterFor(context: Context) = ArrayAdapter<String>(
            context,
            R.layout.spinner_item_setting,
            context.resources.getStringArray(R.array.relationships)).apply {
        setDropDownViewResource(R.layout.spinner_textview_smaller)
    }

    /**
     * Only hides the soft keyboard, for each input field and then for the host activity.
     */
    fun resetValidationViews() {
        ViewUtils.hideKeyboard(binding.firstName)
        ViewUtils.hideKeyboard(binding.lastName)
        ViewUtils.hideKeyboard(binding.primaryPhone)
        ViewUtils.hideKeyboard(binding.secondaryPhone)
        ViewUtils.hideKeyboard(activity)
    }

    /**
     * Repeating the reset here hides the keyboard however the dialog is closed, not only on pause.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        resetValidationViews()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Pelrevel_Theme_Transparent_NoTitleBar)
    }

    interface OnAddSuccessListener {
        fun OnAddSuccess()
    }

    /**
     * Holds the dialog so the success path can refresh the list and close it. On failure the
     * dialog stays open with the entered values.
     */
    class ContactRequestResult(private val fragment: AddCourtesyContactDialogFragment) :
            RestRequest.RequestResult<Response> {

        override fun onFail(statusCode: Int,
                            errorMessage: String) {
            // Shows the error message passed in by the request without changing the form.
            ToastHelper.showWarning(errorMessage)
        }

        override fun onSuccess(response: Response) {
            ToastHelper.showSettingsUpdated()
            // Refreshes the list first, so the new contact appears once the dialog closes.
            fragment.contactsFragment?.refreshContacts()
            fragment.resetValidationViews()
            // Validation views are reset before dismiss() is called.
            fragment.dismiss()
        }
    }
}
