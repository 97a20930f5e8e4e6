/*
 * Shows the account's courtesy contacts as a list of editable item views and keeps that list in
 * step with the server and a local store. refreshContacts fetches the contacts, replaces
 * everything the provider holds with the response, reads the provider back into contacts and
 * rebuilds the views; if the fetch fails, the views are rebuilt from whatever the provider already
 * holds. Each item's listeners write the edit into that item's CourtesyContact and call
 * saveContact, which posts the change and stores it locally. Injection in onCreate must come
 * before the refresh in onStart, and relationshipArray from onCreateView must be loaded before any
 * rebuild.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.courtesycontacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.SettingsActivity
import com.pelrevel.android.pelrevel.cards.CheckedChangeHandler
import com.pelrevel.android.pelrevel.cards.absviews.TouchListener
import com.pelrevel.android.pelrevel.cellular.activities.CellularSettingsActivity
import com.pelrevel.android.pelrevel.dagger.providers.CourtesyContactsProvider
import com.pelrevel.android.pelrevel.databinding.FragmentCourtesyContactsBinding
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.models.CourtesyContact
import com.pelrevel.android.pelrevel.models.helpers.PhoneTextWatcher
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.monitoring.CourtesyContactConfig
import com.pelrevel.android.pelrevel.rest.monitoring.CourtesyContactConfigModel
import com.pelrevel.android.pelrevel.rest.monitoring.CourtesyContactModel
import com.pelrevel.android.pelrevel.rest.monitoring.GetCourtesyContactsRequest
import com.pelrevel.android.pelrevel.rest.monitoring.PostCourtesyContactUpdateRequest
import com.pelrevel.android.pelrevel.utils.DebouncedOnSwitchChangeListener
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.SpinnerStaticHelper
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView
import com.pelrevel.android.pelrevel.views.DTVTextView
import com.pelrevel.phone.R
import javax.inject.Inject
import retrofit.client.Response

/**
 * Implements OnAddSuccessListener so the add dialog can report a new contact back;
 * showAddContactDialog hands the dialog this fragment as contactsFragment.
 */
class CourtesyContactsFragment : Fragment(), AddCourtesyContactDialogFragment.OnAddSuccessListener {
    /**
     * Inflated lazily from the fragment's own layoutInflater on first access, so every later call
     * to onCreateView returns the same view tree.
     */
    private val binding by lazy { 
        FragmentCourtesyContactsBinding.inflate(layoutInflater)
    }

    /**
     * Filled by appComponent.inject in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var contactsProvider: CourtesyContactsProvider

    /**
     * Set only while the container's old item views are being removed; the phone listeners return
     * without saving while it is set.
     */
    private var isPopulating = false
    /**
     * Set once a fetch has been started and cleared in both callbacks; it decides between
     * resetSettingsState and configureAddButton.
     */
    private var isFetching = false
    private var headerTextView: DTVTextView? = null
    /**
     * Read once, when the fragment is constructed; it forms part of each contact's id when updates
     * are posted.
     */
    private val accountId: Long = ApplicationStateManager.instance.accountNumber
    /**
     * Replaced after every fetch with what the provider holds. Each entry is the object bound to
     * one item view, and that item's listeners change it in place.
     */
    var contacts: List<CourtesyContact> = emptyList()
    /**
     * Spinner positions index straight into this array, so it must hold the same entries as the
     * spinner adapter, which loads the same resource.
     */
    private lateinit var relationshipArray: Array<String>
    /**
     * Collects the editable views of all items so refreshContacts can disable them while a fetch
     * runs; it is cleared and refilled on every rebuild.
     */
    private val contactViews = ArrayList<View>()
    
    /**
     * One listener instance is shared by every item's alarm switch; populateContactViews tags each
     * switch with its own contact.
     */
    private val alarmSwitchListener = DebouncedOnSwitchChangeListener(CheckedChangeHandler(this, 2))
    /**
     * Shared by every item's delete button; each button is tagged with its contact.
     */
    private val deleteClickListener = CourtesyContactsClickListener(this, 1)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Must run before onStart, where refreshContacts first uses contactsProvider.
        PelreVelApplication.appComponent.inject(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.add_delete_menu, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        headerTextView = binding.root.findViewById(R.id.text_setting_header)
        binding.noContactsTextview.visibility = View.GONE
        headerTextView?.setText(R.string.courtesy_contacts)

        // Where the add button goes depends on the type of the host activity.
        configureAddButton()

        // Loaded here so that it exists before any rebuild, which starts from onStart.
        relationshipArray = resources.getStringArray(R.array.relationships)

        return binding.root
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the header reference when the view goes away; the binding itself is kept.
        headerTextView = null
    }

    override fun onResume() {
        super.onResume()
        resetSettingsState()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the add item is handled; returning false for any other item lets other handlers
        // process it.
        when {
            item.itemId == R.id.menu_add -> {
                showAddContactDialog()
            }
            else -> return false
        }
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The add item is always shown and the delete item is always hidden here.
        menu.findItem(R.id.menu_add).isVisible = true
        menu.findItem(R.id.menu_delete).isVisible = false
    }

    override fun onStart() {
        super.onStart()
        // Every start, including a return from the background, fetches the list from the server
        // again.
        refreshContacts()
    }

    //region AddCourtesyContactDialogFragment.OnAddSuccessListener Method Implementations
    override fun OnAddSuccess() {
        // A contact added in the dialog appears only after this fetch from the server completes.
        refreshContacts()
    }
    // endregion

    private fun resetSettingsState() {
        if (activity is SettingsActivity) {
            val activity = activity as SettingsActivity?
            activity?.binding?.navigationBar?.hideRightItems(true)
        } else if (activity is CellularSettingsActivity) {
            val activity = activity as CellularSettingsActivity?
            activity?.enableNavigationBack()
        }
    }

    /**
     * Creates a new add listener on each call and puts it on the host's add button or right item,
     * depending on which activity hosts the fragment.
     */
    private fun configureAddButton() {
        val addContactListener = CourtesyContactsClickListener(this, 0)
        if (activity is SettingsActivity) {
            val activity = activity as SettingsActivity?
            activity?.setAddButton(addContactListener, R.string.add_contact_button)
        } else if (activity is CellularSettingsActivity) {
            val activity = activity as CellularSettingsActivity?
            activity?.setRightItem(addContactListener, R.string.add_contact_button)
        } else {
            Logging.LOG_LEVEL
        }
    }

    fun showAddContactDialog() {

        // The keyboard is hidden before the dialog opens; if the activity is null, no dialog is
        // shown.
        ViewUtils.hideKeyboard(activity)

        val dialogFragment = AddCourtesyContactDialogFragment()
        dialogFragment.contactsFragment = this
        activity?.supportFragmentManager?.let { fragmentManager ->
            dialogFragment.show(fragmentManager, "addCourtesyContactDialogFragment")
        }
    }

    fun refreshContacts() {
        // Nothing is fetched unless the fragment is attached to an activity.
        if ((activity != null) && isAdded) {
            val fragment = this
            GetCourtesyContactsRequest().execute(object : RestRequest.RequestResult<CourtesyContactConfigModel> {
                override fun onSuccess(responseObject: CourtesyContactConfigModel) {
                    val responseData = responseObject as CourtesyContactConfigModel
                    // The result may arrive after the fragment has been detached; in that case the
                    // result is ignored.
                    if (fragment.isAdded) {
                        val courtesyContacts = responseData.courtesyContactConfig.courtesyContacts
                        // A null list leaves the stored contacts untouched, while an empty list
                        // clears them all. For example, a response with zero contacts deletes
                        // every stored contact and then shows the empty-state text.
                        if (courtesyContacts != null) {
                            // Everything stored is wiped before the response is saved, so a
                            // contact removed on the server also disappears locally.
                            contactsProvider.deleteAll()
                            for (contact in courtesyContacts) {
                                val newContact = CourtesyContact()
                                // A contact whose id is missing is stored with id 0.
                                newContact.id = contact.id?.courtesyContactId ?: 0
                                newContact.alarmVerification = contact.isVerifyOnAlarm
                                newContact.firstName = contact.firstName
                                newContact.lastName = contact.lastName
                                newContact.primaryPhone = contact.primaryPhone
                                newContact.secondaryPhone = contact.secondaryPhone
                                newContact.relationship = contact.relationship
                                contactsProvider.save(newContact)
                            }
                        }
                        isFetching = false
                        // The list shown is read back from the provider, not taken directly from
                        // the response.
                        contacts = contactsProvider.findAll()
                        fragment.populateContactViews()
                    }
                }

                override fun onFail(errorCode: Int, errorMessage: String) {
                    if(fragment.isAdded) {
                        isFetching = false
                        // On failure the views are rebuilt from the contacts stored locally, and
                        // the server error is not shown here.
                        contacts = contactsProvider.findAll()
                        fragment.populateContactViews()
                    }
                }
            })
            // execute is called before the flag is set and the progress bar is shown; the
            // callbacks clear the flag and populateContactViews hides the progress bar.
            isFetching = true
            binding.titleLoadingProgress.visibility = View.VISIBLE
            if (isFetching) {
                resetSettingsState()
            } else {
                configureAddButton()
            }
            // The existing items are disabled while the fetch runs; the rebuild replaces them with
            // new, enabled views.
            for (v in contactViews) {
                v.isEnabled = false
                v.isClickable = false
            }
        }
        if (isFetching) {
            resetSettingsState()
        } else {
            configureAddButton()
        }
    }

    /**
     * Builds the server model with the composite id (accountId, contact.id) and posts it. The
     * contact is saved locally at once, without waiting for the response. If the post fails, a
     * warning is shown and refreshContacts replaces the local copy with the server's state, or
     * keeps the local copy if that fetch fails as well.
     */
    fun saveContact(contact: CourtesyContact) {
        val fragment = this
        val id = CourtesyContactConfig.CourtesyContactId(accountId, contact.id)
        val courtesyContact = CourtesyContactConfig.CourtesyContact()
        courtesyContact.id = id
        courtesyContact.primaryPhone = contact.primaryPhone
        courtesyContact.secondaryPhone = contact.secondaryPhone
        courtesyContact.lastName = contact.lastName
        courtesyContact.firstName = contact.firstName
        courtesyContact.relationship = contact.relationship
        courtesyContact.isVerifyOnAlarm = contact.alarmVerification
        val model = CourtesyContactModel(courtesyContact)
        PostCourtesyContactUpdateRequest(model).execute(object : RestRequest.RequestResult<Response> {
            override fun onSuccess(responseObject: Response) {
                val response = responseObject as Response
                ToastHelper.showSettingsUpdated()
            }

            override fun onFail(errorCode: Int, errorMessage: String) {
                ToastHelper.showWarning(errorMessage)
                fragment.refreshContacts()
            }
        })
        contactsProvider.save(contact)
    }

    /**
     * Hides the progress bar and rebuilds one item view for each entry in contacts, in list order.
     */
    private fun populateContactViews() {
        binding.titleLoadingProgress.visibility = View.GONE
        if (isFetching) {
            resetSettingsState()
        } else {
            configureAddButton()
        }
        isPopulating = true
        // If a phone listener fires while the old views are being removed, it sees isPopulating
        // and returns without saving.
        binding.courtesyContactsContainer.removeAllViews()
        isPopulating = false
        contactViews.clear()

        for (contact in contacts) {
            // Inflated without attaching to the container; the view is added only after all its
            // listeners are wired.
            val contactItemView = LayoutInflater.from(activity).inflate(R.layout.courtesy_contact_item, binding.courtesyContactsContainer, false)
            val firstNameView = contactItemView.findViewById<DTVEditTextChangedView>(R.id.first_name)
            val lastNameView = contactItemView.findViewById<DTVEditTextChangedView>(R.id.last_name)
            val primaryPhoneView = contactItemView.findViewById<DTVEditTextChangedView>(R.id.primary_phone)
            val secondaryPhoneView = contactItemView.findViewById<DTVEditTextChangedView>(R.id.secondary_phone)
            val alarmVerificationSpinner = contactItemView.findViewById<Spinner>(R.id.relationship)
            val alarmVerificationView = contactItemView.findViewById<ViewGroup>(R.id.alarm_verification)
            val deleteView = contactItemView.findViewById<View>(R.id.delete_button)
            val alarmVerificationResponseView = alarmVerificationView?.findViewById<CompoundButton>(R.id.settings_switch)
            val alarmVerificationLabel = alarmVerificationView?.findViewById<TextView>(R.id.switch_label)

            // Each item gets its own adapter over the relationships array; if the activity is
            // null, the spinner is left without an adapter.
            val adapter = activity?.let { context ->
                ArrayAdapter(
                    context,
                    R.layout.spinner_textview,
                    context.resources.getStringArray(R.array.relationships)
                )
            }
            if (adapter != null) {
                adapter.setDropDownViewResource(R.layout.spinner_textview)
                alarmVerificationSpinner?.adapter = adapter
            }

            // The shared listener is detached so that setting isChecked below does not count as a
            // user change; it is attached again once the item is set up.
            alarmVerificationResponseView?.setOnCheckedChangeListener(null)
            // Selects the first entry equal to the contact's relationship, without animation; if
            // nothing matches, the selection is left unchanged.
            for (i in 0 until relationshipArray.size) {
                if (contact.relationship.equals(relationshipArray[i])) {
                    alarmVerificationSpinner?.setSelection(i, false)
                    break
                }
            }

            firstNameView?.setText(contact.firstName)
            lastNameView?.setText(contact.lastName)
            primaryPhoneView?.setText(contact.primaryPhone)
            secondaryPhoneView?.setText(contact.secondaryPhone)
            alarmVerificationLabel?.text = getString(R.string.alarm_additional_verification)
            alarmVerificationResponseView?.isChecked = contact.alarmVerification
            // The contact is attached as a tag to the item, the delete button and the switch so
            // that the shared listeners can find it.
            contactItemView.tag = contact
            deleteView?.tag = contact
            alarmVerificationResponseView?.tag = contact
            contactViews.add(firstNameView)
            contactViews.add(lastNameView)
            contactViews.add(primaryPhoneView)
            contactViews.add(secondaryPhoneView)
            contactViews.add(alarmVerificationView)
            contactViews.add(alarmVerificationResponseView!!)


            //region  Event Listener Assignments
            firstNameView?.setOnDoneEditingListener(object: DTVEditTextChangedView.OnDoneEditingListener{
                override fun onTextFieldChanged(text: String?) {
                    val oldName = contact.firstName
                    if (oldName != firstNameView?.text.toString()) {
                        contact.firstName = firstNameView?.text.toString()
                        saveContact(contact)
                    }
                }

                override fun onTextFieldEmpty() {
                    firstNameView?.setText(contact.firstName)
                }
            })
            lastNameView?.setOnDoneEditingListener(object: DTVEditTextChangedView.OnDoneEditingListener {
                override fun onTextFieldChanged(text: String?) {
                    val oldName = contact.lastName
                    if (oldName != lastNameView?.text.toString()) {
                        contact.lastName = lastNameView?.text.toString()
                        saveContact(contact)
                    }
                }

                override fun onTextFieldEmpty() {
                    lastNameView?.setText(contact.lastName)
                }
            })
            primaryPhoneView?.setOnDoneEditingListener( object: DTVEditTextChangedView.OnDoneEditingListener {
                override fun onTextFieldChanged(text: String?) {
                    if (isPopulating) {
                        return
                    }
                    // Reads the watcher that is put in this view's tag just after this listener is
                    // registered. An invalid number shows a toast and is not saved, but the typed
                    // text stays in the field.
                    val primaryPhoneWatcher = primaryPhoneView?.tag as PhoneTextWatcher
                    if (!primaryPhoneWatcher.isValid) {
                        Toast.makeText(PelreVelApplication.getInstance(), resources.getString(R.string.invalid_phone), Toast.LENGTH_SHORT).show()
                        return
                    }
                    val oldNumber = contact.primaryPhone
                    if (oldNumber != primaryPhoneView?.text.toString()) {
                        contact.primaryPhone = primaryPhoneView?.text.toString()
                        saveContact(contact)
                    }
                }

                override fun onTextFieldEmpty() {
                    primaryPhoneView?.setText(contact.primaryPhone)
                }
            })
            // Each phone field gets its own watcher, which is stored in the field's tag and
            // checked for validity before any save.
            val primaryPhoneWatcher = PhoneTextWatcher()
            val secondaryPhoneWatcher = PhoneTextWatcher()

            primaryPhoneWatcher.setParentEditText(primaryPhoneView)
            primaryPhoneView?.addTextChangedListener(primaryPhoneWatcher)
            primaryPhoneView?.tag = primaryPhoneWatcher
            secondaryPhoneWatcher.setParentEditText(secondaryPhoneView)
            secondaryPhoneView?.setOnDoneEditingListener(object: DTVEditTextChangedView.OnDoneEditingListener {
                override fun onTextFieldChanged(text: String?) {
                    if (isPopulating) {
                        return
                    }
                    // Uses the watcher stored in this field's tag, set at the end of this wiring,
                    // and is checked the same way as the primary number.
                    val secondaryPhoneWatcher = secondaryPhoneView?.tag as PhoneTextWatcher
                    if (!secondaryPhoneWatcher.isValid) {
                        Toast.makeText(PelreVelApplication.getInstance(), resources.getString(R.string.invalid_phone), Toast.LENGTH_SHORT).show()
                        return
                    }
                    val oldNumber = contact.secondaryPhone
                    if (oldNumber != secondaryPhoneView?.text.toString()) {
                        contact.secondaryPhone = secondaryPhoneView?.text.toString()
                        saveContact(contact)
                    }
                }

                override fun onTextFieldEmpty() {
                    secondaryPhoneView?.setText(contact.secondaryPhone)
                }
            })
            secondaryPhoneView?.addTextChangedListener(secondaryPhoneWatcher)
            secondaryPhoneView?.tag = secondaryPhoneWatcher

            // The selected position indexes relationshipArray. For example, position 2 stores
            // relationshipArray[2] and posts an update, even when that entry was already the
            // stored relationship.
            SpinnerStaticHelper.setupFocusableSpinner(alarmVerificationSpinner, object: AdapterView.OnItemSelectedListener {
                override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    val relationship = relationshipArray[position]
                    contact.relationship = relationship
                    saveContact(contact)
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {
                    //no action
                }
            })
            // The shared switch listener is attached only after isChecked has been set from the
            // contact.
            alarmVerificationResponseView?.setOnCheckedChangeListener(alarmSwitchListener)
            alarmVerificationResponseView?.setOnTouchListener(TouchListener(this, 2))
            deleteView?.setOnClickListener(deleteClickListener)
            //endregion
            binding.courtesyContactsContainer.addView(contactItemView)
        }

        // Focus moves to the fragment's root view after the rebuild.
        view?.requestFocus()

        // The empty-state text is shown only when no contacts are left after the rebuild.
        if (contacts.isEmpty()) {
            binding.noContactsTextview.visibility = View.VISIBLE
        } else {
            binding.noContactsTextview.visibility = View.GONE
        }
    }

    companion object
}
