/*
 * Runs a dialog flow as a state machine. fireEvent passes each event and the current state to the
 * subclass's reduce under a mutex, stores the new state, then carries out the returned Action.
 * Reduction runs in an IO coroutine scope, while showing dialogs and finish callbacks switch to
 * the main thread. The current dialog is held weakly, with its tag, request key and listener, so
 * the activity watcher registered at construction can reattach the listener after recreation or
 * end the flow.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.common

import android.app.Activity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentResultListener
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.utils.ActivityWatcher
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

abstract class DialogFlow(var state: State) {

    sealed class Action {
        object NOP : Action()
        /**
         * requestKey is the key under which resultListener is registered on the dialog's parent
         * fragment manager; it is kept so the listener can be reattached later.
         */
        data class ShowDialog(val activity: FragmentActivity, val dialog: DialogFragment,
                              val requestKey: String,
                              val resultListener: FragmentResultListener?) : Action() {
            /**
             * Uses "DialogRequestKey" as the request key when none is given.
             */
            constructor(activity: FragmentActivity, dialog: DialogFragment,
                        resultListener: FragmentResultListener?) :
                    this(activity, dialog, "DialogRequestKey", resultListener)
        }
        object CloseDialog : Action()
        /**
         * Dismisses the dialog, calls onFinish and unregisters the watcher; unlike Fail it does
         * not call cleanup.
         */
        data class Finish(val userCanceled : Boolean = false) : Action()
        object Fail : Action()
    }

    abstract class State
    abstract class Event

    /**
     * Called with stateMutex held, so reductions never overlap; the first element becomes the new
     * state.
     */
    abstract suspend fun reduce(state: State, event: Event): Pair<State, Action>
    abstract fun onFinish(userCanceled: Boolean)
    abstract fun cleanup()

    fun fireEvent(event:  Event) {
        flowScope.launch {
            // The lock covers only the reduce-and-store step, so concurrent events each reduce
            // against the previous result, but the actions they return run after the lock is
            // released and may interleave.
            val(newState, action) = stateMutex.withLock {
                reduce(state, event).also { state = it.first }
            }

            when(action) {
                is Action.NOP -> null
                is Action.ShowDialog -> showDialog(action)

                is Action.CloseDialog -> {
                    resetDialog()
                    null
                }
                is Action.Finish -> {
                    resetDialog()
                    withContext(Dispatchers.Main) {
                        onFinish(action.userCanceled)
                        PelreVelApplication.getInstance().unregisterActivityLifecycleCallbacks(watcher)
                    }
                }
                is Action.Fail -> {
                    resetDialog()
                    withContext(Dispatchers.Main) {
                        destroy()
                    }
                }
            }
        }
    }

    private val flowScope:  CoroutineScope by lazy { CoroutineScope(Dispatchers.IO) }

    private val stateMutex = Mutex()

    // After an activity is recreated, reattach to the shown dialog by its tag; if it is gone, end the flow.
    private val watcher: ActivityWatcher = ActivityWatcher(object: ActivityWatcher.ActivityWatcherCallbacks {
        override fun onActivityCreated(activity: Activity) {
            // dialogTag is set by showDialog from the tag the dialog was shown with, its class
            // name.
            val fragment = (activity as? FragmentActivity)?.supportFragmentManager?.findFragmentByTag(dialogTag)
            val dialog = fragment as? DialogFragment
            if (dialog != null) {
                resultListener?.let { listener ->
                    dialog.parentFragmentManager.setFragmentResultListener(requestKey, dialog, listener)
                }
                dialogRef = WeakReference(dialog)
            } else {
                // Any created activity with no fragment under the tag ends the flow, including
                // when it is not a FragmentActivity or dialogTag is null.
                destroy()
            }
        }

        override fun onNoActiveActivity() {
        }

        override fun onActivityResumed(activity: Activity) {
        }
    }).also {
        // Registering at construction keeps each flow listening to every activity until Finish or
        // destroy unregisters it.
        PelreVelApplication.getInstance().registerActivityLifecycleCallbacks(it)
    }

    fun destroy() {
        cleanup()
        PelreVelApplication.getInstance().unregisterActivityLifecycleCallbacks(watcher)
    }

    var requestKey = ""
    private var dialogRef: WeakReference<DialogFragment>? = null
    var dialogTag: String? = null
    var resultListener: FragmentResultListener? = null

    private suspend fun showDialog(action: Action.ShowDialog) {
        val dialog = action.dialog
        val activity = action.activity
        try {
            withContext(Dispatchers.Main) {
                // Dismisses the previous dialog first, so the flow tracks one dialog at a time.
                resetDialog()
                dialog.show(activity.supportFragmentManager, dialog.javaClass.name)
                action.resultListener?.let { listener ->
                    dialog.parentFragmentManager.setFragmentResultListener(action.requestKey, dialog, listener)
                }
            }
            // Tracking fields are set only after a successful show; if showing throws, the flow is
            // destroyed instead.
            dialogRef = WeakReference(dialog)
            dialogTag  = dialog.tag
            resultListener = action.resultListener
            requestKey = action.requestKey
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                destroy()
            }
        }
    }

    fun resetDialog() {
        dialogRef?.get()?.let {
            try {
                it.dismissAllowingStateLoss()
            }
            catch (e: Exception) {
                // a failed dismissal is ignored
            }
        }
        // Clearing the tag and listener means a later activity recreation finds nothing to
        // reattach and destroys the flow.
        dialogRef = null
        dialogTag = null
        resultListener = null
        requestKey = ""
    }

    fun getDialog(): DialogFragment? {
        return dialogRef?.get()
    }

    /**
     * Same value as getDialog(); the JvmName keeps its JVM getter from clashing with that method.
     */
    val dialog: DialogFragment? @JvmName("currentDialog") get() = dialogRef?.get()
}
