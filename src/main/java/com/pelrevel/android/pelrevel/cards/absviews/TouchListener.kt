/*
 * Handles touch for several screens through one View.OnTouchListener, with the branch number
 * choosing the handler and the cast applied to the target. Every handler except the intercom one
 * (branch 0) returns false, so the touched view still gets the event. Branch 0 returns true for
 * every action, so it consumes the whole gesture. Two branches turn off swipe-back on the hosting
 * SwipeBackActivity at ACTION_DOWN and turn it back on only at ACTION_UP or ACTION_CANCEL. The
 * remaining branches hide the keyboard, report user interaction to the activity, or show the video
 * controls and restart their hide timer.
 */
package com.pelrevel.android.pelrevel.cards.absviews

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.pelrevel.android.pelrevel.activities.SwipeBackActivity
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.courtesycontacts.AddCourtesyContactDialogFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.courtesycontacts.CourtesyContactsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.BaseV4HubSettingsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.ConsoleSettingsFragment
import com.pelrevel.android.pelrevel.keypad.v4.KeypadV4SettingsFragment
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.android.pelrevel.views.NativeVideoPlayerView
import com.pelrevel.phone.R

internal class TouchListener(private val target: Any, private val branch: Int) :
	View.OnTouchListener {
	override fun onTouch(v: View, event: MotionEvent): Boolean {
		return when (branch) {
			0 -> onIntercomV4TouchListener(target as CameraControlView, event)
			// The && short-circuits, so only ACTION_DOWN hides the keyboard and clicks the view,
			// and the result is false either way.
			1 -> event.action == MotionEvent.ACTION_DOWN &&
				onAddContactTouch(target as AddCourtesyContactDialogFragment, v)
			2 -> onContactsTouch(target as CourtesyContactsFragment, event)
			3 -> onConsoleSettingsTouch(target as ConsoleSettingsFragment, event)
			4 -> hideKeyboardOnTouch(target as Fragment)
			5 -> onKeypadSettingsTouch(target as KeypadV4SettingsFragment<*>)
			6 -> onVideoPlayerTouch(target as NativeVideoPlayerView, event)
			else -> {
				(target as BaseV4HubSettingsFragment<*>).activity?.onUserInteraction()
				false
			}
		}
	}

	// Push-to-talk: pressing starts the pulse, releasing toggles the mic
	private fun onIntercomV4TouchListener(view: CameraControlView, event: MotionEvent): Boolean {
		when (event.action) {
			MotionEvent.ACTION_DOWN -> {
				if (!view.isMicPressed) {
					view.isMicPressed = true
				}
				// The status text and pulse change only when pulseLayout exists, but the press
				// flag is set regardless.
				view.pulseLayout?.let { layout ->
					view.micStatusText?.visibility = View.VISIBLE
					view.micStatusText?.setText(R.string.tap_to_turn_off)
					layout.startPulse()
				}
			}
			MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
				// The mic toggles only on the release that follows a press, so a second UP or
				// CANCEL in a row does not toggle it twice.
				if (view.isMicPressed) {
					view.isMicPressed = false
					view.cardItem.onMicClicked()
				}
				view.pulseLayout?.let { layout ->
					view.micStatusText?.setText(R.string.tap_to_speak)
					layout.stopPulse()
				}
			}
		}
		return true
	}

	private fun onAddContactTouch(fragment: AddCourtesyContactDialogFragment, v: View): Boolean {
		ViewUtils.hideKeyboard(fragment.binding.inputField)
		v.requestFocus()
		v.performClick()
		return false
	}

	// Swipe-back is suspended while a touch is in progress
	private fun onContactsTouch(fragment: CourtesyContactsFragment, event: MotionEvent): Boolean {
		// The cast is nullable, so a detached fragment passes with a null activity and only the
		// focus request runs. A host of another type throws and returns false, leaving swipe-back
		// unchanged.
		val activity = try {
			fragment.activity as SwipeBackActivity?
		} catch (e: Throwable) {
			return false
		}
		if (event.action == MotionEvent.ACTION_DOWN) {
			activity?.swipeBackEnabled = false
			fragment.view?.requestFocus()
		} else if ((event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) &&
			activity != null
		) {
			activity.swipeBackEnabled = true
		}
		return false
	}

	private fun onConsoleSettingsTouch(fragment: ConsoleSettingsFragment, event: MotionEvent): Boolean {
		val activity = try {
			// The cast is non-null here, so both a detached fragment and a host of another type
			// land in the catch and return false.
			fragment.activity as SwipeBackActivity
		} catch (e: Throwable) {
			return false
		}
		when (event.action) {
			MotionEvent.ACTION_DOWN -> activity.swipeBackEnabled = false
			MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> activity.swipeBackEnabled = true
		}
		return false
	}

	private fun hideKeyboardOnTouch(fragment: Fragment): Boolean {
		val activity = fragment.activity as? AppCompatActivity
		if (activity != null) {
			val currentFocus = activity.currentFocus
			if (currentFocus != null) {
				(activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
					.hideSoftInputFromWindow(currentFocus.windowToken, 0)
				currentFocus.clearFocus()
			}
		}
		return false
	}

	private fun onKeypadSettingsTouch(fragment: KeypadV4SettingsFragment<*>): Boolean {
		fragment.activity?.onUserInteraction()
		return false
	}

	// Shows the playback controls and restarts the delay before they are hidden
	private fun onVideoPlayerTouch(view: NativeVideoPlayerView, event: MotionEvent): Boolean {
		if (event.action == MotionEvent.ACTION_DOWN) {
			val handler = view.controlsHandler
			val runnable = view.hideControlsRunnable
			handler.removeCallbacks(runnable)
			// Removing the runnable first keeps at most one hide pending. With repeated taps, the
			// controls stay visible until 5000 ms after the last ACTION_DOWN.
			handler.postDelayed(runnable, 5000L)
			view.seekBarLayout.visibility = View.VISIBLE
			view.playStopBtn.visibility = View.VISIBLE
		}
		return false
	}
}
