/*
 * A card view that shows one thermostat's current temperature, heat and cool set points, operating
 * mode, fan mode and running state, and lets the user change them. bindThermostat pushes each
 * incoming device snapshot into the views and keeps a held copy. The four arrow buttons edit that
 * copy's set point and schedule a delayed commit that sends it through ApiManager. Pending flags
 * and request tokens link the two paths: while an edit or tracked update is outstanding,
 * bindThermostat keeps the local value instead of the incoming one, and updateStatus shows a
 * progress animation. The mode and fan spinners send a request only when the picked value differs
 * from the held one.
 */
package com.pelrevel.android.pelrevel.cards

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice.FanMode
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice.FanState
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice.OpMode
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice.OpState
import com.pelrevel.android.pelrevel.databinding.CardThermostatBinding
import com.pelrevel.android.pelrevel.helpers.HaPushApiTracker
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.models.ha.Thermostat
import com.pelrevel.android.pelrevel.models.ha.ThermostatSetPoint
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import com.pelrevel.android.pelrevel.utils.Logging

/**
 * Construction order matters here. init injects dependencies and first touches binding, which
 * inflates the layout into this view. The commit runnables and spinner listeners are initialized
 * after init, which works because they are only reached from clicks and from bindThermostat, both
 * after construction.
 */
class ThermostatWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    companion object {
        private const val placeholder = 0

        /**
         * These static entry points run a commit at once, skipping the two-second delay that
         * onControlClick uses. They act on the held thermostat, so they do nothing before
         * bindThermostat has been called.
         */
        @JvmStatic
        fun sendCoolSetPoint(widget: ThermostatWidget) = widget.coolCommitRunnable.run()

        @JvmStatic
        fun sendHeatSetPoint(widget: ThermostatWidget) = widget.heatCommitRunnable.run()

        /**
         * These attach the spinner listeners directly. Once attached, any later selection change
         * can send a request until bindThermostat detaches them again.
         */
        @JvmStatic
        fun attachModeListener(widget: ThermostatWidget) {
            widget.binding.modeSpinner.onItemSelectedListener = widget.modeChangeListener
        }

        @JvmStatic
        fun attachFanListener(widget: ThermostatWidget) {
            widget.binding.fanModeSpinner.onItemSelectedListener = widget.fanChangeListener
        }
    }

    @Inject
    lateinit var haPushApiTracker: HaPushApiTracker
    /**
     * Held copy of the device. bindThermostat sets it on the first call and replaces it with each
     * later snapshot at its end. Arrow clicks mutate its set points in place before they are sent.
     */
    private var thermostat: Thermostat? = null
    /**
     * Each flag is true from an arrow click until the matching commit runnable runs. While it is
     * true, bindThermostat leaves that side's shown set point alone rather than taking the
     * incoming value.
     */
    private var coolPending = false
    private var heatPending = false
    /**
     * Tokens returned by the last set-point request on each side. A null or empty token means the
     * request was not issued. updateStatus asks the tracker whether each token is still pending.
     */
    private var coolRequestToken: String? = null
    private var heatRequestToken: String? = null

    /**
     * Lazy, so the layout is inflated into this FrameLayout on first access, which happens in
     * init.
     */
    private val binding: CardThermostatBinding by lazy {
        CardThermostatBinding.inflate(LayoutInflater.from(context), this, true)
    }

    init {
        PelreVelApplication.appComponent.inject(this)
        binding.coolUpView.setOnClickListener(this::onControlClick)
        binding.coolDownView.setOnClickListener(this::onControlClick)
        binding.heatUpView.setOnClickListener(this::onControlClick)
        binding.heatDownView.setOnClickListener(this::onControlClick)
    }

    /**
     * Commit for the cool set point, posted on this view's message queue. It sends whatever major,
     * minor and scale the held set point has at run time, so several quick taps produce one
     * request with the final value. An ENERGY_COOL device keeps its energy set point; every other
     * mode sends the plain COOL one. If no set point is held, nothing is sent here and coolPending
     * is still cleared.
     */
    private val coolCommitRunnable: Runnable = Runnable {
        thermostat?.let { thermostat ->
            coolPending = false
            val deviceOpMode = OpMode.findByValue(thermostat.opMode)
            val opMode = when (deviceOpMode) {
                OpMode.ENERGY_COOL -> deviceOpMode
                else -> OpMode.COOL
            }
            val setPoint: ThermostatSetPoint? = thermostat.getSetPoint(opMode)
            setPoint?.let {
                coolRequestToken = ApiManager.instance.requestSetThermostatSetPoint(
                    deviceId,
                    opMode.value,
                    it.major,
                    it.minor,
                    it.scale
                )
                // A non-empty token means the request was issued, so updateStatus can start the
                // progress animation. Otherwise the user is warned, and the edited value stays
                // only on screen.
                if (StringUtils.isNotEmpty(coolRequestToken)) {
                    updateStatus()
                } else {
                    ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
                }
            }
        }
    }
    /**
     * Same flow as the cool commit, but for heating. ENERGY_HEAT is kept and every other mode uses
     * HEAT. Unlike the cool path, it warns when no set point is held.
     */
    private val heatCommitRunnable: Runnable = Runnable {
        thermostat?.let { thermostat ->
            heatPending = false
            val deviceOpMode = OpMode.findByValue(thermostat.opMode)
            val opMode = when (deviceOpMode) {
                OpMode.ENERGY_HEAT -> deviceOpMode
                else -> OpMode.HEAT
            }
            val setPoint: ThermostatSetPoint? = thermostat.getSetPoint(opMode)
            if (setPoint != null) {
                heatRequestToken = ApiManager.instance.requestSetThermostatSetPoint(
                    deviceId,
                    opMode.value,
                    setPoint.major,
                    setPoint.minor,
                    setPoint.scale
                )
                if (StringUtils.isNotEmpty(heatRequestToken)) {
                    updateStatus()
                } else {
                    ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
                }
            } else {
                Logging.w("Set point not available")
                ToastHelper.showWarning("Set point not available")
            }
        }
    }

    /**
     * Handles the four arrow buttons. Each tap moves the held set point's major by one within 45
     * to 90, shows the new number at once, marks that side pending, and restarts a two-second
     * timer for the commit. For example, three quick taps from 72 show 73, 74 and 75, and a single
     * request for 75 goes out two seconds after the last tap. Nothing happens while no thermostat
     * is held.
     */
    fun onControlClick(view: View) {
        when (view.id) {
            R.id.coolUpView -> thermostat?.let { thermostat ->
                val deviceOpMode = OpMode.findByValue(thermostat.opMode)
                val opMode = when (deviceOpMode) {
                    OpMode.ENERGY_COOL -> OpMode.ENERGY_COOL
                    else -> OpMode.COOL
                }
                val setPoint: ThermostatSetPoint? = thermostat.getSetPoint(opMode)
                setPoint?.apply {
                    // Inside apply, the right-hand major is still the set point's field, since the
                    // local is not yet declared. At the cap the value does not change: 89 becomes
                    // 90, but 90 stays 90, so nothing is posted and no pending flag is set.
                    val major = min(major + 1, 90)
                    if (this.major != major) {
                        this.major = major
                        // Cancelling before posting is what turns the delay into a debounce;
                        // without it, each tap would send its own request.
                        removeCallbacks(coolCommitRunnable)
                        postDelayed(coolCommitRunnable, 2000L)
                        binding.coolTempTextView.text = major.toString()
                        binding.coolTempDegreeTextView.text = "\u00b0"
                        coolPending = true
                    }
                } ?: run {
                    Logging.w("Set point not available")
                    ToastHelper.showWarning("Set point not available")
                }
            }
            R.id.coolDownView -> thermostat?.let { thermostat ->

                val deviceOpMode = OpMode.findByValue(thermostat.opMode)
                val opMode = when (deviceOpMode) {
                    OpMode.ENERGY_COOL -> OpMode.ENERGY_COOL
                    else -> OpMode.COOL
                }
                val setPoint: ThermostatSetPoint? = thermostat.getSetPoint(opMode)
                setPoint?.apply {
                    // In AUTO mode, the heating and cooling set points are compared before cooling
                    // is lowered. When the cooling major is at most 3 above the heating major (for
                    // example 72 and 69), the tap is refused. The return exits onControlClick
                    // because let and apply are inline. If either side is pending, the heat commit
                    // is rescheduled for two more seconds.
                    val isAuto = OpMode.findByValue(thermostat.opMode) == OpMode.AUTO
                    if (isAuto) {
                        val coolingPoint = thermostat.getSetPoint(OpState.COOLING)
                        val heatingPoint = thermostat.getSetPoint(OpState.HEATING)
                        if (coolingPoint?.major != null && heatingPoint?.major != null) {
                            if (coolingPoint.major - heatingPoint.major <= 3) {
                                Logging.i("setting down has issue")
                                if (heatPending || coolPending) {
                                    removeCallbacks(heatCommitRunnable)
                                    postDelayed(heatCommitRunnable, 2000L)
                                }
                                return
                            }
                        }
                    }
                    // The lower bound is 45: 46 becomes 45, and a tap at 45 changes nothing.
                    val major = max(major - 1, 45)
                    if (this.major != major) {
                        this.major = major
                        removeCallbacks(coolCommitRunnable)
                        postDelayed(coolCommitRunnable, 2000L)
                        binding.coolTempTextView.text = major.toString()
                        binding.coolTempDegreeTextView.text = "\u00b0"
                        coolPending = true
                    }
                } ?: run {
                    Logging.w("Set point not available")
                    ToastHelper.showWarning("Set point not available")
                }
            }
            R.id.heatUpView -> thermostat?.let { thermostat ->
                val deviceOpMode = OpMode.findByValue(thermostat.opMode)
                val opMode = when (deviceOpMode) {
                    OpMode.ENERGY_HEAT -> OpMode.ENERGY_HEAT
                    else -> OpMode.HEAT
                }

                val setPoint: ThermostatSetPoint? = thermostat.getSetPoint(opMode)
                setPoint?.apply {
                    // Raising heating gets the same AUTO-mode gap check as lowering cooling, since
                    // both moves narrow the gap. For example, cooling at 75 with heating at 72
                    // blocks the tap.
                    val isAuto = OpMode.findByValue(thermostat.opMode) == OpMode.AUTO
                    if (isAuto) {
                        val coolingPoint = thermostat.getSetPoint(OpState.COOLING)
                        val heatingPoint = thermostat.getSetPoint(OpState.HEATING)
                        if (coolingPoint?.major != null && heatingPoint?.major != null) {
                            if (coolingPoint.major - heatingPoint.major <= 3) {
                                Logging.i("setting up has issue")
                                if (heatPending || coolPending) {
                                    removeCallbacks(heatCommitRunnable)
                                    postDelayed(heatCommitRunnable, 2000L)
                                }
                                return
                            }
                        }
                    }
                    val major = min(major + 1, 90)
                    if (this.major != major) {
                        this.major = major
                        removeCallbacks(heatCommitRunnable)
                        postDelayed(heatCommitRunnable, 2000L)
                        binding.heatTempTextView.text = major.toString()
                        binding.heatTempDegreeTextView.text = "\u00b0"
                        heatPending = true
                    }
                } ?: run {
                    Logging.w("Set point not available")
                    ToastHelper.showWarning("Set point not available")
                }
            }
            R.id.heatDownView -> thermostat?.let { thermostat ->
                val deviceOpMode = OpMode.findByValue(thermostat.opMode)
                val opMode = when (deviceOpMode) {
                    OpMode.ENERGY_HEAT -> OpMode.ENERGY_HEAT
                    else -> OpMode.HEAT
                }

                val setPoint: ThermostatSetPoint? = thermostat.getSetPoint(opMode)
                setPoint?.apply {
                    // Lowering heat has no AUTO check, because it widens the gap.
                    val major = max(major - 1, 45)
                    if (this.major != major) {
                        this.major = major
                        removeCallbacks(heatCommitRunnable)
                        postDelayed(heatCommitRunnable, 2000L)
                        binding.heatTempTextView.text = major.toString()
                        binding.heatTempDegreeTextView.text = "\u00b0"
                        heatPending = true
                    }
                } ?: run {
                    Logging.w("Set point not available")
                    ToastHelper.showWarning("Set point not available")
                }
            }
        }
    }

    /**
     * Endpoint devices are addressed through their parent device id, and others through modelId.
     * The getter returns 0 when no thermostat is held.
     */
    private val deviceId: Long
        get() = thermostat?.let {
            if (it.isEndpoint) it.parentDeviceId else it.modelId
        } ?: 0L

    /**
     * Refreshes the pending indicators. The progress view is shown and its frame animation started
     * while the tracker reports a pending update for the held thermostat's endpoint and device;
     * otherwise it is stopped and hidden. isRunning guards start and stop, so repeated calls do
     * not restart the animation. The as? cast yields null for any other background, and then only
     * the visibility changes.
     */
    private fun updateStatus() {
        val loadingImageView = binding.progressIndicator
        val animationDrawable =
            loadingImageView.background as? AnimationDrawable
        thermostat?.let { thermostat ->
            if (haPushApiTracker.hasPendingUpdate(thermostat.endpoint, deviceId)) {
                animationDrawable?.run { if (!isRunning) start() }
                binding.progressIndicator.visibility = View.VISIBLE
            } else {
                animationDrawable?.run { if (isRunning) stop() }
                binding.progressIndicator.visibility = View.INVISIBLE
            }
        }
        // Once the tracker stops reporting the heat token as pending, the token is cleared, so
        // later checks pass null. Both branches of each check apply the same text colour.
        if (haPushApiTracker.isPendingValue(heatRequestToken)) {
            binding.heatTempTextView.setTextColor(ContextCompat.getColor(context, R.color.sb_eb3324))
        } else {
            heatRequestToken = null
            binding.heatTempTextView.setTextColor(ContextCompat.getColor(context, R.color.sb_eb3324))
        }
        if (haPushApiTracker.isPendingValue(coolRequestToken)) {
            binding.coolTempTextView.setTextColor(ContextCompat.getColor(context, R.color.sb_4d97cf))
        } else {
            binding.coolTempTextView.setTextColor(ContextCompat.getColor(context, R.color.sb_4d97cf))
        }
    }

    /**
     * Applies one device snapshot; a null snapshot is only logged. For heat and for cool, the
     * incoming set point is shown only when no local edit on that side is pending and the tracker
     * has no pending update for this device. Otherwise the held, locally edited set point is
     * copied into the new snapshot, so it survives when the snapshot replaces the held object at
     * the end. After that, the mode layout, both spinners, the current temperature and the state
     * icons are refreshed, and updateStatus runs last with the new object held.
     */
    fun bindThermostat(newThermostat: Thermostat?) {
        newThermostat?.apply {
            // A lost device shows only the offline text, although the hidden views below are still
            // filled in.
            if (isLost) {
                binding.offlineTextView.visibility = View.VISIBLE
                binding.temperatureLayout.visibility = View.INVISIBLE
                binding.statusLayout.visibility = View.INVISIBLE
            } else {
                binding.offlineTextView.visibility = View.INVISIBLE
                binding.temperatureLayout.visibility = View.VISIBLE
                binding.statusLayout.visibility = View.VISIBLE
            }
            // On the first bind nothing is held, so the snapshot itself is held before deviceId
            // and the set-point copies below need it.
            if (this@ThermostatWidget.thermostat == null) {
                this@ThermostatWidget.thermostat = this
            }
            if (!heatPending && !haPushApiTracker.hasPendingUpdate(-1, deviceId)) {
                val opMode = OpMode.findByValue(opMode)
                // ENERGY_HEAT uses its energy set point; every other mode, including COOL and OFF,
                // reads HEAT. This keeps the heat text current even while its controls are hidden.
                val setPoint = when (opMode) {
                    OpMode.ENERGY_HEAT -> getSetPoint(opMode)
                    else -> getSetPoint(OpMode.HEAT)
                }
                setPoint?.let {
                    thermostat?.setSetPoint(it)
                    binding.heatTempTextView.text = it.major.toString()
                    binding.heatTempDegreeTextView.text = "\u00b0"
                }
            } else {
                // Keeps the local value by writing the held object's heat set point into the
                // incoming snapshot, but only when that snapshot reports a HEATING set point.
                if (getSetPoint(OpState.HEATING) != null) {
                    val held = this@ThermostatWidget.thermostat ?: this
                    val heldOpMode = OpMode.findByValue(held.opMode)
                    val setPoint = when (heldOpMode) {
                        OpMode.ENERGY_HEAT -> held.getSetPoint(heldOpMode)
                        else -> held.getSetPoint(OpMode.HEAT)
                    }
                    setPoint?.let {
                        setSetPoint(it)
                    }
                }
            }
            // Mirror of the heat branch, for cooling.
            if (!coolPending && !haPushApiTracker.hasPendingUpdate(-1, deviceId)) {
                val opMode = OpMode.findByValue(opMode)
                val setPoint = when (opMode) {
                    OpMode.ENERGY_COOL -> getSetPoint(opMode)
                    else -> getSetPoint(OpMode.COOL)
                }
                setPoint?.let {
                    thermostat?.setSetPoint(it)
                    binding.coolTempTextView.text = it.major.toString()
                    binding.coolTempDegreeTextView.text = "\u00b0"
                }
            } else {
                if (getSetPoint(OpState.COOLING) != null) {
                    val held = this@ThermostatWidget.thermostat ?: this
                    val heldOpMode = OpMode.findByValue(held.opMode)
                    val setPoint = when (heldOpMode) {
                        OpMode.ENERGY_COOL -> held.getSetPoint(heldOpMode)
                        else -> held.getSetPoint(OpMode.COOL)
                    }
                    setPoint?.let {
                        setSetPoint(it)
                    }
                }
            }
            // opMode here is the incoming value, because apply makes the snapshot the receiver.
            thermostat?.opMode = opMode
            // The listener is detached before the adapter and selection are replaced, so setting
            // them from code does not send a mode request. It is reattached through post, which
            // runs after the current call returns.
            binding.modeSpinner.onItemSelectedListener = null
            val modeOpMode = OpMode.findByValue(opMode)
            // Energy modes show only their own side plus the energy icon, and HEAT and COOL show
            // only their own side. AUTO shows both sides with an Auto label. Any other value,
            // including unknown ones, shows an Off label with no controls.
            when (modeOpMode) {
                OpMode.ENERGY_COOL -> {
                    binding.statusTextView.visibility = View.INVISIBLE
                    binding.heatControlLayout.visibility = View.GONE
                    binding.coolControlLayout.visibility = View.VISIBLE
                    binding.energyStatusIconView.visibility = View.VISIBLE
                }
                OpMode.ENERGY_HEAT -> {
                    binding.statusTextView.visibility = View.INVISIBLE
                    binding.heatControlLayout.visibility = View.VISIBLE
                    binding.coolControlLayout.visibility = View.GONE
                    binding.energyStatusIconView.visibility = View.VISIBLE
                }
                OpMode.HEAT -> {
                    binding.statusTextView.visibility = View.INVISIBLE
                    binding.heatControlLayout.visibility = View.VISIBLE
                    binding.coolControlLayout.visibility = View.GONE
                    binding.energyStatusIconView.visibility = View.GONE
                }
                OpMode.COOL -> {
                    binding.statusTextView.visibility = View.INVISIBLE
                    binding.heatControlLayout.visibility = View.GONE
                    binding.coolControlLayout.visibility = View.VISIBLE
                    binding.energyStatusIconView.visibility = View.GONE
                }
                OpMode.AUTO -> {
                    binding.statusTextView.visibility = View.VISIBLE
                    binding.statusTextView.text = context.getString(R.string.auto)
                    binding.heatControlLayout.visibility = View.VISIBLE
                    binding.coolControlLayout.visibility = View.VISIBLE
                    binding.energyStatusIconView.visibility = View.GONE
                }
                else -> {
                    binding.statusTextView.visibility = View.VISIBLE
                    binding.statusTextView.text = context.getString(R.string.off)
                    binding.heatControlLayout.visibility = View.GONE
                    binding.coolControlLayout.visibility = View.GONE
                    binding.energyStatusIconView.visibility = View.GONE
                }
            }
            // The spinner holds display names, so the listener maps a selection back to a mode by
            // matching the localized name.
            val supportedModes: MutableList<String> = ArrayList()
            for (op in supportedOpsMode) {
                val mode = OpMode.findByValue(op)
                supportedModes.add(context.getString(mode.nameResId))
            }
            val spinnerAdapter = ArrayAdapter(context, R.layout.view_spinner_item, supportedModes)
            spinnerAdapter.setDropDownViewResource(R.layout.view_spinner_item_center_gravity)
            binding.modeSpinner.adapter = spinnerAdapter
            val currentOpMode = OpMode.findByValue(opMode)
            val currentValue = context.getString(currentOpMode.nameResId)
            // If the current mode is not among the supported ones, its name is appended to the
            // same list the adapter was built on, so it can still be selected. For example, with
            // HEAT and COOL supported and AUTO current, the list grows to three entries and index
            // 2 is selected.
            if (!supportedModes.contains(currentValue)) {
                supportedModes.add(currentValue)
            }
            val index = supportedModes.indexOf(currentValue)
            binding.modeSpinner.setSelection(index)
            binding.modeSpinner.post { binding.modeSpinner.onItemSelectedListener = modeChangeListener }
            thermostat?.fanMode = fanMode
            binding.fanModeSpinner.onItemSelectedListener = null
            // A null or unrecognized fan state counts as OFF, which hides the fan icon.
            val currentFanState: FanState = fanState?.let { dfanState ->
               FanState.values().find { it.value ==dfanState } ?: FanState.OFF
            } ?: FanState.OFF
            when (currentFanState) {
                FanState.OFF -> binding.fanStatusIconView.visibility = View.GONE
                else -> binding.fanStatusIconView.visibility = View.VISIBLE
            }
            val supportedFanModes: MutableList<String> = ArrayList()
            for (fOp in supportedFanMode) {
                val mode = FanMode.findByValue(fOp)
                supportedFanModes.add(context.getString(mode.nameResId))
            }
            val fanModeAdapter = ArrayAdapter(context, R.layout.view_spinner_item, supportedFanModes)
            fanModeAdapter.setDropDownViewResource(R.layout.view_spinner_item_center_gravity)
            binding.fanModeSpinner.adapter = fanModeAdapter
            val cFMode = FanMode.findByValue(fanMode)
            val cFString = context.getString(cFMode.nameResId)
            // The current fan mode is matched ignoring case. If no entry matches, the spinner
            // keeps the adapter's default selection.
            for (i in supportedFanModes.indices) {
                if (cFString.equals(supportedFanModes[i], ignoreCase = true)) {
                    binding.fanModeSpinner.setSelection(i)
                    break
                }
            }
            binding.fanModeSpinner.post { binding.fanModeSpinner.onItemSelectedListener = fanChangeListener }
            thermostat?.basicStatus = basicStatus
            // basicStatus is shown as the current temperature.
            binding.currentTempTextView.text = basicStatus.toString()
            binding.currentTempDegreeTextView.text = "\u00b0"
            thermostat?.opState = opState
            // Null or unknown op states fall back to OFF. Heating states show only the heat icon,
            // cooling states only the cool icon, and fan-only or off show neither.
            val currentOpState = opState?.let { dOpState ->
                OpState.values().find { it.value == dOpState } ?: OpState.OFF
            } ?: OpState.OFF

            when (currentOpState) {
                OpState.HEATING, OpState.AUX_HEATING, OpState.SECOND_STAGE_HEATING, OpState.SECOND_STAGE_AUX_HEAT -> {
                    binding.heatStatusIconView.visibility = View.VISIBLE
                    binding.coolStatusIconView.visibility = View.GONE
                }
                OpState.COOLING, OpState.SECOND_STAGE_COOLING -> {
                    binding.heatStatusIconView.visibility = View.GONE
                    binding.coolStatusIconView.visibility = View.VISIBLE
                }
                OpState.FAN_ONLY -> {
                    binding.heatStatusIconView.visibility = View.GONE
                    binding.coolStatusIconView.visibility = View.GONE
                }
                else -> {
                    binding.heatStatusIconView.visibility = View.GONE
                    binding.coolStatusIconView.visibility = View.GONE
                }
            }

            binding.thermostatNameTextView.text = this.name
            // The snapshot now becomes the held thermostat, replacing the object that was edited.
            // The set-point copies above are what carry pending edits across.
            thermostat = this
            updateStatus()
        } ?: run {
            Logging.w("Null")
        }
    }

    /**
     * Handles mode picks once reattached. The chosen name is mapped back to an OpMode by comparing
     * localized names, with INVALID when none matches. A request is sent only when the mode is
     * supported and differs from the held one. The held opMode is then updated, so the same pick
     * does not resend. For example, with COOL held, picking HEAT sends one request, and a later
     * reselection of HEAT sends nothing.
     */
    private val modeChangeListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
            thermostat?.let { thermostat ->
                val item = parent.adapter.getItem(position) as String
                val m = OpMode.values().find { item == context.getString(it.nameResId) } ?: OpMode.INVALID
                val mode: OpMode = m
                val currentModeL = OpMode.findByValue(thermostat.opMode)
                if (thermostat.supportedOpsMode.contains(mode.value)) {
                    if (currentModeL != mode) {
                        ApiManager.instance.requestSetThermostatMode(deviceId, mode.value)
                        thermostat.opMode = mode.value
                        updateStatus()
                    }
                } else {
                    Logging.i("Unimplemented condition, or there is no event")
                }
            }
                ?: Logging.e("ERROR")
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    /**
     * Same pattern for the fan spinner. Unmatched names fall back to LOW, and no supported-mode
     * check is made before sending.
     */
    private val fanChangeListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
            thermostat?.let { thermostat ->
                val selected = parent.getItemAtPosition(position) as String
                val mode: FanMode =
                    FanMode.values().find { selected == context.getString(it.nameResId) } ?: FanMode.LOW
                if (mode != FanMode.findByValue(thermostat.fanMode)) {
                    ApiManager.instance.requestSetThermostatFanMode(deviceId, mode.value)
                    thermostat.fanMode = mode.value
                    updateStatus()
                }
            }
                ?: Logging.e("ERROR")
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

}
