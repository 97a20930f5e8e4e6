/*
 * Lets the user change the security question and answer. The question list loads asynchronously
 * from MFAManager into a spinner whose position 0 is a hint entry. Spinner and answer-field
 * listeners recompute whether the settings nav bar shows its save button. saveData checks the
 * password, question and answer locally before calling changeSecurityQuestion, and treats a
 * visible progress bar as a request in flight. If the questions fail to load, the error is shown
 * and a LogoutEvent is posted.
 */
package com.pelrevel.android.pelrevel.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.pelrevel.android.pelrevel.activities.SettingsActivity
import com.pelrevel.android.pelrevel.databinding.FragmentChangeSecurityQuestionBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.extensions.ignoreEditTextHint
import com.pelrevel.android.pelrevel.interfaces.NavBarSaveContract
import com.pelrevel.android.pelrevel.manager.mfa.MFAError
import com.pelrevel.android.pelrevel.manager.mfa.MFAManager
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R

class ChangeSecurityQuestionFragment : BaseFragment(), NavBarSaveContract {
    val binding by lifecycleViewBinding { FragmentChangeSecurityQuestionBinding.inflate(layoutInflater) }

    private var questions: List<String>? = null
    /**
     * Set by the spinner listener to "" at the hint position or to the chosen question otherwise;
     * saveData rejects it when blank.
     */
    private var selectedQuestion: String? = null

    override fun canSave(): Boolean {
        return true
    }

    override fun shouldShowHelp(): Boolean {
        return false
    }

    override fun showOnTablet(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isSaveEnabled = true
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // The results arrive in callbacks; the progress bar set visible below is hidden again by
        // the success callback or by showError.
        MFAManager.getInstance().getSecurityQuestions({ questions ->
            this.questions = questions
            binding.progressBar.visibility = View.GONE
            val default = requireContext().getString(R.string.onboarding_security_answer_hint)
            // The hint entry goes before the loaded questions (position 0, no question chosen), and
            // an empty list still yields a one-item adapter.
            val items = listOf(default) + (this.questions.orEmpty())
            val adapter = ArrayAdapter(binding.root.context, R.layout.spinner_textview, items)
            adapter.setDropDownViewResource(R.layout.spinner_textview)

            binding.questionSpinner.adapter = adapter
            binding.questionSpinner.hideFirstItem = true
            binding.questionSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, item_num: Int, id: Long) {
                    val spinnerTv: TextView? = view as TextView?
                    // Position 0 counts as no question chosen
                    if (item_num == 0) {
                        selectedQuestion = ""
                        spinnerTv?.setTextColor(ContextCompat.getColor(spinnerTv.context, R.color.spinner_unselected))
                    } else {
                        selectedQuestion = adapter.getItem(item_num)
                        spinnerTv?.setTextColor(ContextCompat.getColor(spinnerTv.context, R.color.spinner_selected))
                    }
                    // Recomputes save availability from the new spinner position and the current
                    // answer text.
                    updateSaveButton()
                }
                override fun onNothingSelected(adapterView: AdapterView<*>?) {
                }
            }

            val currentPasswordEditText = binding.currentPassword
            val securityAnswerEditText = binding.securityAnswerEditText

            securityAnswerEditText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    updateSaveButton()
                }

                override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
                }

                override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
                }
            })
            securityAnswerEditText.ignoreEditTextHint()
            currentPasswordEditText.ignoreEditTextHint()
            // Runs once after setup; with the hint selected and no answer typed, this hides the
            // save button.
            updateSaveButton()

        }, { error ->
            showError(error)
            BusProvider.getInstance().post(LogoutEvent())
        })
        binding.progressBar.visibility = View.VISIBLE
        return binding.root
    }

    /**
     * Acts only when the host activity is a SettingsActivity; under any other host this does
     * nothing.
     */
    fun updateSaveButton() {
        if (saveButtonEnabled()) {
            if (this.activity is SettingsActivity) {
                (this.activity as SettingsActivity?)?.showSaveButton()
            }
        } else {
            if (this.activity is SettingsActivity) {
                (this.activity as SettingsActivity?)?.binding?.navBar?.hideSaveButton()
            }
        }
    }

    override fun isDataModified(): Boolean {
        return false
    }

    override fun saveButtonEnabled(): Boolean {
        // Example: spinner at position 2 with answer "a" gives true, while position 0 gives false.
        // The raw text is checked, so an answer of only spaces enables save, but saveData trims it
        // and then reports it as empty.
        return binding.securityAnswerEditText.text?.isNotEmpty() == true && binding.questionSpinner.selectedItemPosition > 0
    }

    override fun saveData() {
        // The trim predicate strips leading and trailing characters whose code is at most that of
        // a space, control characters included.
        val securityAnswer = binding.securityAnswerEditText.text.toString().trim { it <= ' ' }
        val currentPassword = binding.currentPassword.text.toString().trim { it <= ' ' }
        // All failed checks are collected and shown together in one dialog, not one at a time.
        val errors = ArrayList<String>()

        if (StringUtils.isBlank(currentPassword)) {
            errors.add(requireContext().getString(R.string.onboarding_current_password_required))
        } else if (currentPassword.length < 6) {
            errors.add(requireContext().getString(R.string.current_password_too_short))
        }
        if (StringUtils.isBlank(selectedQuestion)) {
            errors.add(requireContext().getString(R.string.security_question_empty_error))
        }
        if (StringUtils.isBlank(securityAnswer)) {
            errors.add(requireContext().getString(R.string.security_answer_empty_error))
        }

        if (errors.isNotEmpty()) {
            ErrorDialogFragment.showErrors(activity, errors)
            return
        }
        // A visible progress bar means a request is already pending, so a second save tap returns
        // without sending another request.
        if (binding.progressBar.visibility == View.VISIBLE) {
            return
        }
        binding.progressBar.visibility = View.VISIBLE
        // The spinner's selectedItem is sent here; once validation has passed (position above 0),
        // it matches selectedQuestion.
        MFAManager.getInstance().changeSecurityQuestion(binding.questionSpinner.selectedItem as String, securityAnswer, currentPassword, {
            // The views are updated only while the fragment is resumed, but the back event is
            // posted in every case.
            if (resumed) {
                binding.progressBar.visibility = View.GONE
            }
            BusProvider.getInstance().post(BackButtonPressedEvent())
        }) { error ->
            showError(error)
        }
    }

    private fun showError(e: MFAError) {
        // Errors that arrive while the fragment is not resumed are dropped, and the progress bar
        // is left as it was.
        if (!resumed) {
            return
        }
        binding.progressBar.visibility = View.GONE
        ErrorDialogFragment.showErrorMessages(activity, e.getDisplayMessage())
    }

    companion object

}
