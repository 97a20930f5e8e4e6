/*
 * Keeps the trouble-silence start and end values for one fragment and sends them to the server. At
 * construction it injects its helpers, registers the fragment as a listener and loads a
 * SystemSettingsCommon from the provider, or a new one when none is stored. The two setup methods
 * bind spinners whose selection listeners write straight into that shared object. update() passes
 * this object to restHelper; callback() posts the settings. A success posts SetConfigSuccessEvent,
 * and a failure reports the error and, if the fragment is still added, reloads the stored values
 * and notifies listeners.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.update

import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Spinner
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelrevel.android.pelrevel.events.SetConfigSuccessEvent
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.SystemCommonProvider
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.SystemSettingsConfigModel
import com.pelrevel.android.pelrevel.extensions.setAccessibilityActionFromResource
import com.pelrevel.android.pelrevel.helpers.RestHelper
import com.pelrevel.android.pelrevel.models.BaseViewModel
import com.pelrevel.android.pelrevel.models.SystemSettingsCommon
import com.pelrevel.android.pelrevel.rest.RestObserver
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.SpinnerHelper
import com.pelrevel.android.pelrevel.views.DTVTextView
import com.pelrevel.phone.R
import java.beans.PropertyChangeListener
import javax.inject.Inject
import retrofit.client.Response
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The request is made on processScheduler, which defaults to io, and its results are observed on
 * observerScheduler, which defaults to the main thread; callback() applies both.
 */
open class TroubleSettingsV2UpdateViewModel(
    fragment: Fragment,
    private val processScheduler: Scheduler = Schedulers.io(),
    private val observerScheduler: Scheduler = AndroidSchedulers.mainThread()
) : BaseViewModel(), RestObserver<Response> {

    @Inject lateinit var restHelper: RestHelper
    @Inject lateinit var spinnerHelper: SpinnerHelper

    /**
     * Assigned in init on every path, so it is set once construction ends. The spinner listeners
     * change it in place, and callback() sends its current state.
     */
    lateinit var systemSettingsCommon: SystemSettingsCommon

    @Inject lateinit var systemSettingsCommonProvider: SystemCommonProvider
    var fragment: Fragment

    /**
     * Read once at construction, so it stays null if the fragment was not attached then; the label
     * setup reads it with a safe call.
     */
    var activity: FragmentActivity?

    val troubleSilenceEnd: Int
        get() = systemSettingsCommon.troubleSilenceEnd

    val troubleSilenceStart: Int
        get() = systemSettingsCommon.troubleSilenceStart

    /**
     * injectV2() must run first, because systemSettingsCommonProvider is lateinit and reading it
     * before injection throws. The cast throws ClassCastException if the fragment does not
     * implement PropertyChangeListener.
     */
    init {
        injectV2()
        this.fragment = fragment
        this.activity = fragment.activity

        addChangeListener(fragment as PropertyChangeListener)
        val sysCommon = systemSettingsCommonProvider.find()
        if (sysCommon != null) {
            systemSettingsCommon = sysCommon
        } else {
            systemSettingsCommon = SystemSettingsCommon()
        }
    }

    override fun onCompleted() {
        BusProvider.instance.post(SetConfigSuccessEvent(0))
    }

    /**
     * Resets the in-memory values only while the fragment is added, so a detached fragment gets no
     * property events.
     */
    override fun onError(throwable: Throwable) {
        RestHelper.extractErrorMessage(throwable)
        RestHelper.postConfigFailure(throwable)
        if (fragment.isAdded) {
            reloadSystemSettings()
        }
    }

    /**
     * The response body is ignored; success is reported only from onCompleted.
     */
    override fun onNext(response: Response?) {
    }

    /**
     * Announces the stored values with 0 as the old value and leaves systemSettingsCommon
     * unchanged. It does nothing when the provider has no settings.
     */
    fun refresh() {
        val sysCommon = systemSettingsCommonProvider.find()
        if (sysCommon != null) {
            notifyListeners(PROPERTY_TROUBLE_SILENCE_START, 0, sysCommon.troubleSilenceStart)
            notifyListeners(PROPERTY_TROUBLE_SILENCE_END, 0, sysCommon.troubleSilenceEnd)
        }
    }

    /**
     * With stored settings, the values go through the private setters, which report the in-memory
     * value being replaced. With none, both properties are reported as 0 while
     * systemSettingsCommon keeps its current values.
     */
    fun reloadSystemSettings() {
        val sysCommon = systemSettingsCommonProvider.find()
        if (sysCommon != null) {
            setTroubleSilenceStart(sysCommon.troubleSilenceStart)
            setTroubleSilenceEnd(sysCommon.troubleSilenceEnd)
        } else {
            notifyListeners(PROPERTY_TROUBLE_SILENCE_START, 0, 0)
            notifyListeners(PROPERTY_TROUBLE_SILENCE_END, 0, 0)
        }
    }

    /**
     * A null group is ignored. The group must contain a Spinner with id settings_spinner, or the
     * cast throws.
     */
    fun setSpinnerSelection(startSilenceGroup: ViewGroup?, newValue: Any) {
        if (startSilenceGroup != null) {
            val spinner = startSilenceGroup.findViewById<View>(R.id.settings_spinner) as Spinner
            spinnerHelper.setSelectedValue(spinner, newValue)
        }
    }

    /**
     * Sets the label and accessibility action, then fills the spinner from
     * R.xml.trouble_silence_time, passing the current troubleSilenceEnd. Spinner setup is skipped
     * while the fragment has no context.
     */
    fun setupTroubleSilenceEndSpinner(endSilenceGroup: ViewGroup?) {
        if (endSilenceGroup != null) {
            val spinnerLabel = endSilenceGroup.findViewById<View>(R.id.spinner_label) as DTVTextView
            spinnerLabel.setText(activity?.getString(R.string.trouble_silence_end))
            val spinner = endSilenceGroup.findViewById<View>(R.id.settings_spinner) as Spinner
            spinner.setAccessibilityActionFromResource(R.string.trouble_silence_end_content_desc)
            val context = fragment.context
            if (context != null) {
                spinnerHelper.setupSpinner(context, spinner,
                    R.xml.trouble_silence_time, troubleSilenceEnd,
                    R.layout.spinner_textview_right,
                    getTroubleSilenceEndSelectedListener(spinner)
                )
            }
        }
    }

    fun setupTroubleSilenceStartSpinner(startSilenceGroup: ViewGroup?) {
        if (startSilenceGroup != null) {
            val spinnerLabel = startSilenceGroup.findViewById<View>(R.id.spinner_label) as DTVTextView
            spinnerLabel.setText(activity?.getString(R.string.trouble_silence_start))
            val spinner = startSilenceGroup.findViewById<View>(R.id.settings_spinner) as Spinner
            spinner.setAccessibilityActionFromResource(R.string.trouble_silence_start_content_desc)
            val context = fragment.context
            if (context != null) {
                spinnerHelper.setupSpinner(context, spinner,
                    R.xml.trouble_silence_time, troubleSilenceStart,
                    R.layout.spinner_textview_right,
                    getTroubleSilenceStartSelectedListener(spinner))
            }
        }
    }

    /**
     * Sends whatever the spinners have written into systemSettingsCommon so far; this object
     * supplies both callback() and the observer methods.
     */
    fun update() {
        restHelper.execute(this)
    }

    private fun getTroubleSilenceEndSelectedListener(spinner: Spinner): AdapterView.OnItemSelectedListener {
        return object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val selectedValue = spinnerHelper.getValueAtPosition(spinner, position)
                // A null value at the position is stored as 0. The value is written directly, so
                // unlike the private setters no listener is notified.
                systemSettingsCommon.troubleSilenceEnd = selectedValue?.toInt() ?: 0
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

    private fun getTroubleSilenceStartSelectedListener(spinner: Spinner): AdapterView.OnItemSelectedListener {
        return object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val selectedValue = spinnerHelper.getValueAtPosition(spinner, position)
                systemSettingsCommon.troubleSilenceStart = selectedValue?.toInt() ?: 0
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

    private fun injectV2() {
        PelreVelApplication.appComponent.inject(this)
    }

    private fun setTroubleSilenceEnd(newValue: Int) {
        // The old value is captured before the write so listeners get the pair; for example,
        // in-memory 7 and stored 6 gives notify(END, 7, 6).
        val oldValue = troubleSilenceEnd
        systemSettingsCommon.troubleSilenceEnd = newValue
        notifyListeners(PROPERTY_TROUBLE_SILENCE_END, oldValue, newValue)
    }

    private fun setTroubleSilenceStart(newValue: Int) {
        val oldValue = troubleSilenceStart
        systemSettingsCommon.troubleSilenceStart = newValue
        notifyListeners(PROPERTY_TROUBLE_SILENCE_START, oldValue, newValue)
    }

    override fun callback(observer: Observer<Response>?) {
        // Wraps the shared systemSettingsCommon in a SystemSettingsConfigModel and subscribes the
        // given observer.
        restHelper.createService(this, SystemSettingsV2Update::class.java)
            .update(SystemSettingsConfigModel(systemSettingsCommon), accountNumber)
            .subscribeOn(processScheduler)
            .observeOn(observerScheduler)
            .subscribe(observer)
    }

    /**
     * The property names are the keys passed to notifyListeners, and listeners must compare
     * against these same strings.
     */
    companion object {
        const val TAG = "userInterface"

        @JvmStatic
        val PROPERTY_TROUBLE_SILENCE_START = "TroubleSilenceStart"
        @JvmStatic
        val PROPERTY_TROUBLE_SILENCE_END = "TroubleSilenceEnd"
    }
}
