/*
 * Walks the user through a doorbell reset as eight ordered steps, with each Step constant creating
 * its own fragment. onNext and onBack move one ordinal and call showStep, which replaces the
 * fragment and sets the back controls; moving past either end finishes the activity. onCreate
 * fills a shared Bundle with data for the camera named by the intent's cameraId, restores the step
 * and bundle after recreation, and shows the first fragment. The activity is registered on the bus
 * only while resumed, and a status update showing the camera connected during SCAN_QR_CODE
 * advances to the next step.
 */
package com.pelrevel.android.pelrevel.activities

import android.os.Bundle

import androidx.activity.OnBackPressedCallback
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.databinding.ActivityDoorbellV2ResetBinding
import com.pelrevel.android.pelrevel.events.CamerasUpdatedEvent
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraWirelessFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellQRCodeFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellWirelessConfigFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.FragmentNavigator
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.ResetDoorbellCompletedFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.ResetDoorbellOverviewFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.ResetDoorbellQRCodeInstructionFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.ResetDoorbellReminderFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.ResetDoorbellUnclipFragment
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R

import javax.inject.Inject

class ResetDoorbellV2Activity : BaseActivity(), FragmentNavigator {
    @Inject
    lateinit var cameraProvider: CameraProvider

    /**
     * Saved as an ordinal, so reordering Step changes which step a saved state restores to.
     */
    private var currentStep = Step.OVERVIEW
    /**
     * One Bundle object for the whole flow; createFragment passes this same instance to every step
     * that takes arguments.
     */
    private val arguments = Bundle()

    private val binding: ActivityDoorbellV2ResetBinding by lazy {
        ActivityDoorbellV2ResetBinding.inflate(layoutInflater)
    }

    /**
     * Only SCAN_WIFI, WIFI and SCAN_QR_CODE attach the arguments; the other steps ignore them.
     */
    enum class Step {
        OVERVIEW {
            override fun createFragment(arguments: Bundle): Fragment {
                return ResetDoorbellOverviewFragment()
            }

            override fun showBack() = true
        },
        UN_CLIP {
            override fun createFragment(arguments: Bundle): Fragment {
                return ResetDoorbellUnclipFragment()
            }

            override fun showBack() = true
        },
        QR_CODE_INSTRUCTION {
            override fun createFragment(arguments: Bundle): Fragment {
                return ResetDoorbellQRCodeInstructionFragment()
            }

            override fun showBack() = true
        },
        SCAN_WIFI {
            override fun createFragment(arguments: Bundle): Fragment {
                return AddCameraWirelessFragment().apply {
                    this.arguments = arguments
                }
            }

            override fun showBack() = true
        },
        WIFI {
            override fun createFragment(arguments: Bundle): Fragment {
                return AddDoorbellWirelessConfigFragment().apply {
                    this.arguments = arguments
                }
            }

            override fun showBack() = true
        },
        SCAN_QR_CODE {
            override fun createFragment(arguments: Bundle): Fragment {
                return AddDoorbellQRCodeFragment().apply {
                    this.arguments = arguments
                }
            }

            override fun showBack() = true
        },
        REMINDER {
            override fun createFragment(arguments: Bundle): Fragment {
                return ResetDoorbellReminderFragment()
            }

            // REMINDER is the only step without back, so its back controls are hidden and a system
            // back press does nothing.
            override fun showBack() = false
        },
        COMPLETED {
            override fun createFragment(arguments: Bundle): Fragment {
                return ResetDoorbellCompletedFragment()
            }

            override fun showBack() = true
        };

        abstract fun createFragment(arguments: Bundle): Fragment

        abstract fun showBack(): Boolean
    }


    /**
     * Always enabled, so on REMINDER a system back press is consumed with no effect instead of
     * leaving the activity.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (currentStep.showBack())
                onBack()

        }
    }

    private fun showStep() {
        val fragment = currentStep.createFragment(arguments)
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragmentContainer, fragment, null)
            .commit()

        // isInvisible keeps backButton's space in the layout, while the navigation bar hides its
        // own button.
        if (currentStep.showBack()) {
            binding.apply {
                backButton?.isVisible = true
                navigationBar?.backButton?.isVisible = true
            }
        } else {
            binding.apply {
                backButton?.isInvisible = true
                navigationBar?.hideBackButton()
            }
        }

    }

    override fun onNext() {
        // At COMPLETED (ordinal 7 of 8) this finishes; any earlier step moves up one, for example
        // SCAN_QR_CODE (5) to REMINDER (6).
        if (currentStep.ordinal >= Step.values().size - 1) {
            finish()
        } else {
            currentStep = Step.values()[currentStep.ordinal + 1]
            showStep()
        }
    }

    override fun onBack() {
        // Back from OVERVIEW finishes; back from COMPLETED returns to REMINDER, whose back
        // controls are then hidden.
        if (currentStep.ordinal == 0) {
            finish()
        } else {
            currentStep = Step.values()[currentStep.ordinal - 1]
            showStep()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        PelreVelApplication.appComponent.inject(this)

        onBackPressedDispatcher.addCallback(this, backCallback)

        // With no camera for the intent's cameraId (-1 when absent), the activity finishes before
        // any fragment is shown, though the back callback is already registered.
        val camera =
            cameraProvider.findById(intent.getLongExtra("cameraId", -1L))
                ?: return finish()

        //assign values to argument bundle that will be passed around
        val cameraId = camera.modelId

        // add camera to arguments
        arguments.apply {
            putLong("cameraId", cameraId)
            putString("name", camera.name)
        }

        savedInstanceState?.let {
            currentStep = Step.values()[it.getInt("currentStep", currentStep.ordinal)]
            // putAll runs after the camera values are put, so saved entries with the same keys
            // replace them.
            it.getBundle("arguments")?.let(arguments::putAll)
        }

        // display first fragment
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragmentContainer, currentStep.createFragment(arguments), null)
            .commit()

        // Back-button visibility is changed only by showStep, so until the first move it stays as
        // the layout sets it, even when restored onto REMINDER.
        binding.navigationBar?.apply {
            setTitleRes(R.string.reset_camera)
            hideRightItems(true)
            setBackButtonListener { onBack() }
        }

        // A layout with neither backButton nor navigationBar finishes the activity, even though the
        // first fragment was already committed.
        binding.backButton?.apply {
            setOnClickListener { onBack() }
        } ?: binding.navigationBar ?: return finish()
    }

    @Subscribe
    fun onCameraUpdateEvent(event: CamerasUpdatedEvent) {
        if (event.isStatusUpdate) {
            val camera = cameraProvider.findById(intent.getLongExtra("cameraId", -1L)) ?: return

            // Advancing from SCAN_QR_CODE goes to REMINDER, which has no back step.
            if (camera.isConnected && currentStep == Step.SCAN_QR_CODE) {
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
        binding.statusBarPanel?.onResume()
        // Registering here and unregistering in onPause limits camera events to the time the
        // activity is resumed.
        BusProvider.getInstance().register(this)
    }

    override fun onPause() {
        super.onPause()
        binding.statusBarPanel?.onPause()
        BusProvider.getInstance().unregister(this)
    }
}
