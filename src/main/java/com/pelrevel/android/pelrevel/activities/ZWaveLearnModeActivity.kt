package com.pelrevel.android.pelrevel.activities

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.events.LearnModeResponseEvent
import com.pelrevel.android.pelrevel.events.S2CsaRequestEvent
import com.pelrevel.android.pelrevel.events.S2PinRequestEvent
import com.pelrevel.android.pelrevel.events.push.PushApiFailureEvent
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R

/**
 * Puts the Z-Wave controller into learn mode so that it joins another controller's network. S2
 * PIN and CSA requests that arrive meanwhile are answered in dialogs; any learn mode response
 * closes the screen.
 */
class ZWaveLearnModeActivity : BaseActivity() {

    /** The CSA request being answered; cleared by its dialog. */
    var pendingEvent: S2CsaRequestEvent? = null

    var activeDialog: Dialog? = null

    private var learnModeRequestId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zwave_learn_mode)
        // An empty id means the request was not sent; onResume then closes the screen.
        learnModeRequestId = ApiManager.instance.requestStartLearnMode()

        findViewById<TextView>(R.id.learn_mode_instructions_text)!!.setText(R.string.learn_mode_instructions)
        val cancelButton = findViewById<TextView>(R.id.cancel_learn_mode_button)!!
        cancelButton.setText(R.string.cancel)
        cancelButton.setOnClickListener {
            ApiManager.instance.requestStopLearnMode()
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        BusProvider.instance.register(this)
        if (StringUtils.isNullOrEmpty(learnModeRequestId)) {
            ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        BusProvider.instance.unregister(this)
    }

    override fun onDestroy() {
        activeDialog?.dismiss()
        activeDialog = null
        super.onDestroy()
    }

    @Subscribe
    fun onPushApiFailureEvent(event: PushApiFailureEvent) {
        if (event.requestId == learnModeRequestId) {
            learnModeRequestId = null
            ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
            finish()
        }
    }

    @Subscribe
    fun onLearnModeResponseEvent(event: LearnModeResponseEvent) {
        learnModeRequestId = null
        when (event.status) {
            LearnModeResponseEvent.STATUS_SUCCESS -> ToastHelper.showToast(R.string.learn_mode_successful)
            LearnModeResponseEvent.STATUS_FAILED_DEGRADED_SECURITY,
            LearnModeResponseEvent.STATUS_FAILED_JOINED_UNSECURE_WARNING ->
                ToastHelper.showWarningResource(R.string.learn_mode_joined_with_reduced_security)
            else -> ToastHelper.showWarningResource(R.string.learn_mode_failed)
        }
        finish()
    }

    @Subscribe
    fun onS2CsaRequestEvent(event: S2CsaRequestEvent) {
        activeDialog?.dismiss()
        pendingEvent = event
        activeDialog = AlertDialog.Builder(this).run {
            setTitle(getString(R.string.the_device_may_control_these_classes))
            setCancelable(false)
            setPositiveButton(getString(R.string.yes_cap), ZWaveLearnDialogListener(this@ZWaveLearnModeActivity, event, 0))
            setNegativeButton(getString(R.string.no_cap), ZWaveLearnDialogListener(this@ZWaveLearnModeActivity, event, 1))
            show()
        }
    }

    @Subscribe
    fun onS2PinRequestEvent(event: S2PinRequestEvent) {
        activeDialog?.dismiss()
        val pinInput = EditText(this).apply {
            inputType = InputType.TYPE_CLASS_NUMBER
            filters = arrayOf(InputFilter.LengthFilter(5))
        }
        activeDialog = AlertDialog.Builder(this).run {
            setTitle("Enter PIN")
            setMessage(event.dsk)
            setView(pinInput)
            setCancelable(false)
            setPositiveButton(getString(R.string.submit), PinRequestDialogClickListener(this@ZWaveLearnModeActivity, pinInput, event, 1))
            setNegativeButton(getString(R.string.cancel), MultiActionDialogClickListener(3, this@ZWaveLearnModeActivity, pinInput))
            show()
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ZWaveLearnModeActivity::class.java))
        }
    }
}
