/*
 * Manages deleting one user from the user details screen. Construction injects dependencies,
 * registers on the event bus and looks the user up by id. bindDeleteButton decides whether the
 * button shows and wires its click, which either posts a failure event or opens a confirmation
 * dialog. Confirming hands this object to RestHelper, and callback builds the DELETE request.
 * Completion reloads users, errors go to the fragment's listener, and the UserDeleteSuccessEvent
 * subscriber tells the fragment the delete finished.
 */
package com.pelrevel.android.pelrevel.user.delete

import android.app.Activity
import android.app.AlertDialog
import android.view.View

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.QuarizoProvider
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider
import com.pelrevel.android.pelrevel.events.SetConfigFailedEvent
import com.pelrevel.android.pelrevel.events.UserDeleteSuccessEvent
import com.pelrevel.android.pelrevel.helpers.RestHelper
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.models.BaseViewModel
import com.pelrevel.android.pelrevel.models.User
import com.pelrevel.android.pelrevel.rest.RestObserver
import com.pelrevel.android.pelrevel.user.UserDetailsFragment
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.UserTypeHelper
import com.pelrevel.phone.R

import javax.inject.Inject

import retrofit.client.Response

import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Drives the delete button on the user details screen: visibility by role, the quarizo check,
 * confirmation, and the REST call. Work runs on the given scheduler, IO by default, and results
 * always arrive on the main thread.
 */
class UserDeleteViewModel(
        userId: Long,
        fragment: UserDetailsFragment,
        private val scheduler: Scheduler = Schedulers.io()
) : BaseViewModel(), RestObserver<Response> {


    @Inject
    lateinit var userProvider: UserProvider
    @Inject
    lateinit var quarizoProvider: QuarizoProvider
    @Inject
    lateinit var userTypeHelper: UserTypeHelper
    @Inject
    lateinit var restHelper: RestHelper

    /**
     * Null when no user matches the id, so every method that needs it checks first and does
     * nothing without it.
     */
    var user: User?
    var activity: Activity?
    var fragment: UserDetailsFragment
    /**
     * Kept so stopBinding can dismiss a dialog that is still showing when the screen stops.
     */
    var dialog: AlertDialog? = null


    init {
        // Injection has to run first, because userProvider is used a few lines below.
        PelreVelApplication.appComponent.inject(this)

        this.fragment = fragment
        this.activity = fragment.activity
        BusProvider.instance.register(this)


        user = userProvider.findById(userId)
    }

    companion object {
        const val TAG = "userInterface"
    }

    override fun onNext(response: Response) {
    }

    override fun onError(e: Throwable) {
        // The message is only passed on while the fragment is attached, so a detached fragment is
        // never called.
        var message = RestHelper.extractErrorMessage(e)
        if (fragment.isAdded)
            fragment.userDeleteListener.onDeleteFailed(message)
    }

    override fun onCompleted() {
        // The server call finished, so the user list is refreshed; the fragment listener is not
        // told here but in onUserDeleted.
        ApiManager.instance.requestUsers()
    }

    /**
     * The message includes the user's full name. Cancel only dismisses the dialog, while Remove
     * first tells the listener the delete started and then starts the request.
     */
    private fun onRequestUserDelete() {
        dialog = AlertDialog.Builder(activity)
                .setMessage(activity?.getString(R.string.are_you_sure_delete_user, user?.fullName))
                .setTitle(R.string.confirm_remove)
                .setNegativeButton(R.string.cancel) { di, _ -> di.dismiss() }
                .setPositiveButton(R.string.remove) { _, _ ->
                    fragment.userDeleteListener.onDeleteStarted()
                    restHelper.execute(this)
                }
                .create()
        dialog!!.show()
    }

    fun bindDeleteButton(deleteButton: View?) {
        // With no user the button's visibility and click listener are left as they were.
        val user = user ?: return

        // New users and users with role 0 never get a delete button.
        if (user.isNewUser || user.role == 0) {
            deleteButton?.visibility = View.GONE
            return
        }


        val me = userProvider.findMyUser()
        // A user with role 1 may only delete itself
        if (me != null && me.role == 1 && user.modelId != userProvider.findMyUser()?.modelId) {
            deleteButton?.visibility = View.GONE
            return
        }

        // Reached for any other role, for a role 1 user viewing its own record, or when the own
        // user cannot be found.
        deleteButton?.visibility = View.VISIBLE
        deleteButton?.setOnClickListener(createDeleteOnClickListener())
    }

    fun createDeleteOnClickListener(): View.OnClickListener {
        return View.OnClickListener { _ ->
            user?.let {
                // A user who still has a quarizo cannot be deleted, so the event is posted instead
                // of asking for confirmation.
                if (quarizoProvider.findByUserId(it.modelId) != null) {
                    BusProvider.instance.post(SetConfigFailedEvent("You must first remove user Keychain"))
                } else {
                    onRequestUserDelete()
                }
            }
        }
    }

    override fun callback(observer: Observer<Response>) {
        // If the user is null nothing is subscribed, so the observer gets none of onNext, onError
        // or onCompleted.
        val user = user
        if (user != null) {
            // The request runs on the injected scheduler, and results are delivered on the main
            // thread where the fragment is touched.
            restHelper.createService(this, UserDelete::class.java)
                    .delete(accountNumber, user.modelId)
                    .subscribeOn(scheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer)
        }
    }

    fun startBinding() {
        BusProvider.instance.register(this)
    }

    fun stopBinding() {
        BusProvider.instance.unregister(this)

        // The dialog is cleared only when it was showing; a dismissed one stays referenced until
        // replaced.
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
            dialog = null
        }
    }

    @Subscribe
    fun onUserDeleted(deleteSuccessEvent: UserDeleteSuccessEvent) {
        val user = user
        // Events for other user ids are ignored; when the user is null, any event counts as
        // completion.
        if (user != null && deleteSuccessEvent.userId != user.modelId)
            return
        if (fragment.isAdded)
            fragment.userDeleteListener.onDeleteCompleted()
    }

}
