/*
 * Runs a fixed, ordered reset-and-reconnect flow for a doorbell camera, showing one fragment per
 * Step. onNext and onBack move currentStep by one ordinal and call showStep. showStep builds that
 * step's fragment by reflection, swaps it into the container under one tag, and sets the forward
 * and back controls and the title from the Step's fields. Each forward move hands the leaving
 * fragment's arguments to the next fragment, and the step ordinal plus those arguments are saved
 * and restored when the activity is recreated. A status update showing the camera connected while
 * on QR_CODE advances the flow, and leaving the last step opens the device settings for the
 * camera.
 */
package com.pelrevel.android.pelrevel.activities

import android.os.Bundle
import android.view.View

import androidx.activity.OnBackPressedCallback

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.dagger.services.SettingsEventHandler
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.databinding.ActivityResetDoorbellBinding
import com.pelrevel.android.pelrevel.events.BypassIdleTimeoutEvent
import com.pelrevel.android.pelrevel.events.CamerasUpdatedEvent
import com.pelrevel.android.pelrevel.fragments.ErrorDialogFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellQRCodeFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellWirelessConfigFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellWirelessFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.FragmentNavigator
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.ResetChangeSwitchDoorbellFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.ResetClipItBackDoorbellFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.ResetUnClipDoorbellFragment
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.phone.R

import javax.inject.Inject

/**
 * Implements FragmentNavigator through onNext and onBack, which are also wired to the on-screen
 * buttons, the back callback and camera events.
 */
class ResetDoorbellV1Activity : BaseActivity(), FragmentNavigator {
    @Inject
    lateinit var cameraProvider: CameraProvider

    /**
     * Kept as an index into Step.values(), and only the ordinal is saved, so reordering the enum
     * changes which step a saved state restores to.
     */
    private var currentStep = Step.UN_CLIP
    /**
     * Replaced on each forward move by the leaving fragment's arguments. A back move keeps
     * the latest bundle, so an earlier step is rebuilt with arguments from a later one.
     */
    private var arguments: Bundle? = Bundle()

    /**
     * Registered as enabled in onCreate, so it takes every system back press; every shown Step
     * sets isShowPrev, so the warning branch matters only if a step turns it off.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (currentStep.isShowPrev)
                onBack()
            else
                ToastHelper.showWarning(getString(R.string.back_pressed_disabled))
        }
    }

    private val binding: ActivityResetDoorbellBinding by lazy {
        ActivityResetDoorbellBinding.inflate(layoutInflater)
    }

    /**
     * Read from currentStep, so it follows the step after each move.
     */
    override val toolbarTitle: String
        get() = getString(currentStep.textResId)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        PelreVelApplication.appComponent.inject(this)
        binding.navForward.setOnClickListener { onNext() }
        binding.navBack?.setOnClickListener { onBack() }

        screenSaverBlocked = true

        savedInstanceState?.let {
            // getBundle returns null when the saved value was null, so arguments can become null
            // here and the fragments built later get no arguments.
            currentStep = Step.values()[it.getInt("currentStep", currentStep.ordinal)]
            arguments = it.getBundle("arguments")
        }

        // Rebuilds the fragment for the restored step, replacing whatever the fragment manager put
        // back in the container.
        showStep(currentStep)

        onBackPressedDispatcher.addCallback(this, backCallback)
    }

    private fun showStep(step: Step) {
        // Class.newInstance needs a public no-argument constructor; if it fails with either caught
        // exception, the old fragment stays but the controls and title below still switch to the
        // new step.
        val fragment = try {
            step.clazz.newInstance().apply { this.arguments = this@ResetDoorbellV1Activity.arguments }
        } catch (e: InstantiationException) {
            e.printStackTrace()
            null
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
            null
        }

        if (fragment != null) {
            // One fixed tag lets onNext and onBack find the visible fragment with
            // findFragmentByTag.
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment_container, fragment, "fragmentTag")
                .commit()
        }

        // INVISIBLE keeps the button's space in the layout; WIRELESS_OPTIONS and QR_CODE hide it,
        // so on those steps onNext has to be called another way, such as the camera event on
        // QR_CODE.
        binding.navForward.visibility =
            if (step.isShowNext) View.VISIBLE else View.INVISIBLE

        if (step.isShowPrev) {
            binding.navBack?.visibility = View.VISIBLE
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                this@ResetDoorbellV1Activity.invalidateOptionsMenu()
            }
        } else {
            binding.navBack?.visibility = View.INVISIBLE
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(false)
                this@ResetDoorbellV1Activity.invalidateOptionsMenu()
            }
        }

        // Layouts with a header view show the step text there; when there is none, the text goes
        // to the action bar title.
        binding.header?.also { header ->
            header.setText(step.textResId)
        }

        if (binding.header == null) {
            val title = getString(step.textResId)
            supportActionBar?.title = if (title != null) title else ""
        }
    }

    override fun onBack() {
        ViewUtils.hideKeyboard(this)

        // Back from UN_CLIP (ordinal 0) finishes the activity; otherwise it steps down one, for
        // example CLIP_IT_BACK (2) back to CHECK_SWITCH (1).
        if (currentStep.ordinal > 0) {
            val frag = supportFragmentManager.findFragmentByTag("fragmentTag") as AddDoorbellFragment?
            frag?.onShow()

            currentStep = Step.values()[currentStep.ordinal - 1]
            showStep(currentStep)
        } else {
            finish()
        }
    }

    override fun onNext() {
        ViewUtils.hideKeyboard(this)

        val frag = supportFragmentManager.findFragmentByTag("fragmentTag") as AddDoorbellFragment?
        if (frag != null) {
            // A non-empty list blocks the move: the errors are shown and currentStep stays the
            // same.
            val chimerPlusOptions = frag.getChimerOptions()
            if (chimerPlusOptions.isNotEmpty())
                ErrorDialogFragment.showErrors(this, chimerPlusOptions)
            else {
                // Only QR_CODE, the last value, leaves the flow this way: it opens settings for
                // the intent's cameraId (-1 when absent) and leaves currentStep unchanged.
                if (currentStep == Step.values()[Step.values().size - 1]) {
                    SettingsEventHandler(this, null, null, null).startSettingsActivity(
                        -1,
                        "Devices",
                        intent.getLongExtra("cameraId", -1),
                        DeviceType.CAMERA.deviceType
                    )
                } else {
                    // Order matters: the arguments must be read from the current fragment
                    // before showStep builds the next one with them.
                    currentStep = Step.values()[currentStep.ordinal + 1]
                    frag.announceTitle()
                    arguments = frag.arguments
                    showStep(currentStep)
                }
            }
        }
    }

    @Subscribe
    fun onCameraUpdateEvent(event: CamerasUpdatedEvent) {
        if (event.isStatusUpdate) {
            // Returns quietly when no camera matches the intent's cameraId.
            val camera = cameraProvider.findById(intent.getLongExtra("cameraId", -1L)) ?: return

            // Acts only on QR_CODE; since that is the last step, the resulting onNext opens
            // settings unless the fragment reports options.
            if (camera.isConnected && currentStep.ordinal == Step.QR_CODE.ordinal) {
                onNext()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("currentStep", currentStep.ordinal)
        outState.putBundle("arguments", arguments)
    }

    override fun onResume() {
        super.onResume()
        // Posted with true here and with false in onPause, so the event brackets the time the
        // activity is in the foreground.
        BusProvider.getInstance().post(BypassIdleTimeoutEvent(true, false))
    }

    override fun onPause() {
        super.onPause()
        BusProvider.getInstance().post(BypassIdleTimeoutEvent(false, false))
    }

    /**
     * The declaration order of the constants is the navigation order used by onNext and onBack,
     * and it is also what the saved ordinal refers to.
     */
    enum class Step(
        val clazz: Class<out AddDoorbellFragment>,
        val textResId: Int,
        val isShowNext: Boolean,
        val isShowPrev: Boolean
    ) {
        UN_CLIP(
            ResetUnClipDoorbellFragment::class.java,
            R.string.reset_your_video_doorbell,
            isShowNext = true,
            isShowPrev = true
        ),
        CHECK_SWITCH(
            ResetChangeSwitchDoorbellFragment::class.java,
            R.string.reset_your_video_doorbell,
            isShowNext = true,
            isShowPrev = true
        ),
        CLIP_IT_BACK(
            ResetClipItBackDoorbellFragment::class.java,
            R.string.reset_your_video_doorbell,
            isShowNext = true,
            isShowPrev = true
        ),
        WIRELESS_OPTIONS(
            AddDoorbellWirelessFragment::class.java,
            R.string.wireless_setting,
            isShowNext = false,
            isShowPrev = true
        ),
        WIRELESS_CONFIG(
            AddDoorbellWirelessConfigFragment::class.java,
            R.string.wireless_setting,
            isShowNext = true,
            isShowPrev = true
        ),
        QR_CODE(
            AddDoorbellQRCodeFragment::class.java,
            R.string.qr_code_scanner,
            isShowNext = false,
            isShowPrev = true
        )
    }
}
