/*
 * Runs the confirm-then-request flow for deleting camera media, across all cameras or for one
 * camera, either for all media or only media older than 30 days. A bound button or a per-camera
 * call opens a confirm dialog. Its OK handler goes through the companion object to one of four
 * request methods. Each request method checks the arm state on the CameraMediaStorageDeleteModel
 * built at construction: when armed it shows a non-cancelable disarm prompt kept in the model's
 * confirmDialog, otherwise it calls deleteMedia with a delete type and arguments. The dialog field
 * holds the latest confirm dialog, which stopBinding dismisses and the button handler checks
 * before opening another.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.mediastorage

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View

import androidx.fragment.app.Fragment

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.BaseActivity
import com.pelrevel.android.pelrevel.models.BaseViewModel
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.rest.camera.DeleteCameraMediaRequest
import com.pelrevel.android.pelrevel.rest.camera.DeleteCameraMediaRequest.CameraMediaDeleteType
import com.pelrevel.phone.R

import app.listeners2.CameraMediaDeleteDialogListener
import app.listeners2.MediaDeleteDialogListener

/**
 * The fragment must already be attached to a BaseActivity, because construction runs localInit,
 * which force-unwraps the activity.
 */
class CameraMediaStorageDeleteViewModel(fragment: Fragment) : BaseViewModel() {

    /**
     * Chooses which all-camera request the confirm dialog leads to: ALL_MEDIA goes to
     * requestDeleteAllMedia, and the other value goes to requestDeleteAllMediaOlderThan30Days.
     */
    enum class CameraStorageAllMediaDeleteOptions {
        ALL_MEDIA,
        ALL_MEDIA_OLDER_THAN_30_DAYS
    }

    var fragment: Fragment? = null
    /**
     * The getter asks the fragment on every read, so this follows the fragment's current activity,
     * and a value assigned here does not change what is read.
     */
    var activity: Activity? = null
        get() = fragment?.activity
    /**
     * Latest confirm dialog from any of the three show methods; the disarm prompts are kept in the
     * model's confirmDialog instead, not here.
     */
    var dialog: AlertDialog? = null

    /**
     * Set once in localInit; the request methods do nothing when it is null.
     */
    var cameraMediaStorageDeleteModel: CameraMediaStorageDeleteModel? = null

    init {
        localInit(fragment)
    }

    /**
     * Does not check for an open dialog itself; onDeleteMediaButtonClicked does that before
     * calling it. The chosen option is captured by the OK lambda.
     */
    private fun showDeleteMediaConfirmationDialog(cameraStorageAllMediaDeleteOptions: CameraStorageAllMediaDeleteOptions) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
        builder.setMessage(R.string.cameras_media_storage_delete_user_prompt)
            .setTitle(R.string.confirm_delete)
            .setNegativeButton(R.string.cancel, Companion::doNothingOnDeleteMediaConfirmation)
            .setPositiveButton(R.string.ok, { dialogInterface, i ->
                onDeleteMediaConfirmationClicked(cameraStorageAllMediaDeleteOptions, this, dialogInterface, i)
            })
        val alertDialog = builder.create()
        alertDialog.show()
        // Stored after show so that stopBinding and the button guard can see this dialog.
        dialog = alertDialog
    }

    fun showDeleteMediaForCameraConfirmationDialog(cameraId : Long) {
        // The model is force-unwrapped here, so a null model throws. A lookup that returns null
        // passes through as a null camera and only fails after OK, at camera!! in
        // requestDeleteAllMediaForCamera.
        showDeleteMediaForCameraConfirmationDialog(cameraMediaStorageDeleteModel!!.cameraProvider.findById(cameraId) as Camera?)
    }

    fun showDeleteMediaOlderThan30DaysForCameraConfirmationDialog(cameraId: Long) {
        // Uses safe calls, so a missing model or provider gives a null camera here instead of
        // throwing.
        showDeleteMediaOlderThan30DaysForCameraConfirmationDialog(cameraMediaStorageDeleteModel?.cameraProvider?.findById(cameraId) as Camera?)
    }

    /**
     * Opens a new dialog without checking for one already showing, and replaces the dialog
     * reference with it.
     */
    fun showDeleteMediaForCameraConfirmationDialog(camera : Camera?) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
        builder.setMessage(R.string.cameras_media_storage_delete_user_prompt)
            .setTitle(R.string.confirm_delete)
            .setNegativeButton(R.string.cancel, Companion::doNothingOnDeleteMediaForCameraConfirmation)
            .setPositiveButton(R.string.ok, { dialogInterface, i ->
                onDeleteMediaForCameraConfirmed(this, camera, dialogInterface, i)
            })
        val alertDialog = builder.create()
        alertDialog.show()
        dialog = alertDialog
    }

    fun showDeleteMediaOlderThan30DaysForCameraConfirmationDialog(camera: Camera?) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
        builder.setMessage(R.string.cameras_media_storage_delete_user_prompt)
            .setTitle(R.string.confirm_delete)
            .setNegativeButton(R.string.cancel, Companion::doNothingOnOlderThan30DaysConfirmation)
            .setPositiveButton(R.string.ok, { dialogInterface, i ->
                onOlderThan30DaysForCameraConfirmed(this, camera, dialogInterface, i)
            })
        val alertDialog = builder.create()
        alertDialog.show()
        dialog = alertDialog
    }

    /**
     * Routes each click through the companion handler so that the open-dialog guard runs on every
     * press.
     */
    private fun createDeleteMediaOnClickListener(cameraStorageAllMediaDeleteOptions: CameraStorageAllMediaDeleteOptions): View.OnClickListener {
        return View.OnClickListener {
            onDeleteMediaButtonClicked(this, cameraStorageAllMediaDeleteOptions, it)
        }
    }

    fun bindDeleteMediaBtn(deleteButton: View, cameraStorageAllMediaDeleteOptions: CameraStorageAllMediaDeleteOptions) {
        deleteButton.setOnClickListener(createDeleteMediaOnClickListener(cameraStorageAllMediaDeleteOptions))
    }

    /**
     * Must run before any show or request method, since those rely on the fragment and the model
     * set here.
     */
    private fun localInit(fragment: Fragment) {
        PelreVelApplication.appComponent
        this.fragment = fragment
        this.activity = fragment.activity
        // If the fragment has no activity, the cast gives null and the next line's !! throws. An
        // activity that is not a BaseActivity throws ClassCastException.
        val baseActivity = fragment.activity as BaseActivity?
        cameraMediaStorageDeleteModel = CameraMediaStorageDeleteModel(baseActivity!!)
    }

    private fun requestDeleteAllMedia() {
        // With no model the call does nothing, and the confirm dialog simply closes.
        cameraMediaStorageDeleteModel?.let {model ->
            if (model.armStateInfoProvider.armState.isArmed()) {
                // The system has to be disarmed before media can be deleted
                model.confirmDialog?.dismiss()
                // The earlier prompt is dismissed just above so only one disarm prompt stays on
                // screen; its reference is then replaced.
                model.confirmDialog = null
                // Each request method gives its listeners a different integer code, so the
                // listener can tell which request raised the prompt.
                model.confirmDialog = AlertDialog.Builder(model.activity)
                        .setTitle(R.string.disarm_system_question_mark)
                        .setMessage(R.string.disarm_to_change_settings)
                        .setCancelable(false)
                        .setPositiveButton(R.string.disarm, MediaDeleteDialogListener(model, 0))
                        .setNegativeButton(R.string.cancel, MediaDeleteDialogListener(model, 1))
                        .show()
            } else {
                // Default arguments with no camera id, since this request covers all cameras.
                model.deleteMedia(CameraMediaDeleteType.ALL_CAMERAS, DeleteCameraMediaRequest.CameraMediaDeleteArgs())
            }
        }
    }

    private fun requestDeleteAllMediaForCamera(camera: Camera?) {
        cameraMediaStorageDeleteModel?.apply {
            // Read before the arm check, so a null camera throws even when the system is armed.
            val cameraId : Long = camera!!.modelId

            if (this.armStateInfoProvider.armState.isArmed()) {
                // The system has to be disarmed before media can be deleted
                this.confirmDialog?.dismiss()
                this.confirmDialog = null
                // Unlike the all-camera prompts, the positive listener here also carries the
                // camera.
                this.confirmDialog = AlertDialog.Builder(this.activity)
                        .setTitle(R.string.disarm_system_question_mark)
                        .setMessage(R.string.disarm_to_change_settings)
                        .setCancelable(false)
                        .setPositiveButton(R.string.disarm, CameraMediaDeleteDialogListener(this, camera, 1))
                        .setNegativeButton(R.string.cancel, MediaDeleteDialogListener(this, 5))
                        .show()
            } else {
                // The camera is stored on the model before the request is sent.
                selectedCamera = camera
                // Inside the inner apply, this is the arguments object; the right-hand cameraId is
                // the local read from the camera above.
                this.deleteMedia(CameraMediaDeleteType.ONE_CAMERA, DeleteCameraMediaRequest.CameraMediaDeleteArgs().apply {
                    this.cameraId = cameraId })
            }
        }
    }

    /**
     * Same shape as requestDeleteAllMedia, with its own listener codes and the 30-day delete type.
     */
    private fun requestDeleteAllMediaOlderThan30Days() {
        cameraMediaStorageDeleteModel?.apply {
            if (this.armStateInfoProvider.armState.isArmed()) {
                // The system has to be disarmed before media can be deleted
                this.confirmDialog?.dismiss()
                this.confirmDialog = null
                this.confirmDialog = AlertDialog.Builder(this.activity)
                        .setTitle(R.string.disarm_system_question_mark)
                        .setMessage(R.string.disarm_to_change_settings)
                        .setCancelable(false)
                        .setPositiveButton(R.string.disarm, MediaDeleteDialogListener(this, 3))
                        .setNegativeButton(R.string.cancel, MediaDeleteDialogListener(this, 4))
                        .show()
            } else {
                this.deleteMedia(CameraMediaDeleteType.ALL_CAMERAS_30_DAYS, DeleteCameraMediaRequest.CameraMediaDeleteArgs())
            }
        }
    }

    /**
     * Same shape as requestDeleteAllMediaForCamera, using the 30-day type and a different pair of
     * listener codes.
     */
    private fun requestDeleteAllMediaOlderThan30DaysForCamera(camera: Camera?) {
        cameraMediaStorageDeleteModel?.apply {
            val cameraId : Long = camera!!.modelId
            if (this.armStateInfoProvider.armState.isArmed()) {
                // The system has to be disarmed before media can be deleted
                this.confirmDialog?.dismiss()
                this.confirmDialog = null
                this.confirmDialog = AlertDialog.Builder(this.activity)
                        .setTitle(R.string.disarm_system_question_mark)
                        .setMessage(R.string.disarm_to_change_settings)
                        .setCancelable(false)
                        .setPositiveButton(R.string.disarm, CameraMediaDeleteDialogListener(this, camera, 0))
                        .setNegativeButton(R.string.cancel, MediaDeleteDialogListener(this, 2))
                        .show()
            } else {
                selectedCamera = camera
                this.deleteMedia(CameraMediaDeleteType.ONE_CAMERA_30_DAYS, DeleteCameraMediaRequest.CameraMediaDeleteArgs().apply {
                    this.cameraId = cameraId })
            }
        }
    }

    /**
     * Has no body; only stopBinding has work to do.
     */
    fun startBinding() {
    }

    /**
     * Only the confirm dialog is closed here; a disarm prompt in the model's confirmDialog is left
     * as it is.
     */
    fun stopBinding() {
        dialog?.apply {
            if (this.isShowing) {
                this.dismiss()
            }
        }
    }

    /**
     * The handlers take the view model as a parameter, which lets them call its private request
     * methods from the companion.
     */
    companion object {
        // Buttons of the delete prompts dispatched by DialogActionClickListener (actions 7 to 9):
        // like the doNothing handlers below, they only let the dialog close.
        fun onPositiveDialogClick(dialogInterface: DialogInterface?, i: Int) {}

        fun onNegativeDialogClick(dialogInterface: DialogInterface?, i: Int) {}

        fun onNeutralDialogClick(dialogInterface: DialogInterface?, i: Int) {}

        /**
         * Cancel handlers for the three confirm dialogs, passed as function references so Cancel
         * closes the dialog without sending a request.
         */
        private fun doNothingOnDeleteMediaForCameraConfirmation(dialogInterface: DialogInterface, i: Int) { }

        private fun doNothingOnDeleteMediaConfirmation(dialogInterface: DialogInterface, i: Int) {

        }

        private fun doNothingOnOlderThan30DaysConfirmation(dialogInterface: DialogInterface, i: Int) {

        }

        /**
         * The dialog and button arguments are unused; only the option decides which request runs.
         */
        fun onDeleteMediaConfirmationClicked(cameraStorageAllMediaDeleteOptions: CameraStorageAllMediaDeleteOptions,
                                                     model: CameraMediaStorageDeleteViewModel,
                                                     dialogInterface: DialogInterface,
                                                     i: Int) {
            if (cameraStorageAllMediaDeleteOptions == CameraStorageAllMediaDeleteOptions.ALL_MEDIA) {
                model.requestDeleteAllMedia()
            } else {
                model.requestDeleteAllMediaOlderThan30Days()
            }
        }

        /**
         * Passes the camera on unchecked; a null camera throws inside the request method.
         */
        private fun onDeleteMediaForCameraConfirmed(model: CameraMediaStorageDeleteViewModel,
                                                     camera : Camera?,
                                                     dialogInterface: DialogInterface,
                                                     i: Int) {
            model.requestDeleteAllMediaForCamera(camera)
        }

        /**
         * Same as onDeleteMediaForCameraConfirmed, but for the 30-day request.
         */
        private fun onOlderThan30DaysForCameraConfirmed(model: CameraMediaStorageDeleteViewModel,
                                                    camera: Camera?, dialogInterface: DialogInterface,
                                                    i: Int) {
            model.requestDeleteAllMediaOlderThan30DaysForCamera(camera)
        }

        fun onDeleteMediaButtonClicked(
                model : CameraMediaStorageDeleteViewModel,
                cameraStorageAllMediaDeleteOptions: CameraStorageAllMediaDeleteOptions,
                view: View) {
            // A dismissed dialog stays in the field but isShowing is false. Example: after
            // pressing Cancel, a second click opens a new dialog, while a click during an open
            // dialog returns here and does nothing.
            model.dialog?.apply {
                if (this.isShowing) {
                    return
                }
            }

            model.showDeleteMediaConfirmationDialog(cameraStorageAllMediaDeleteOptions)
        }
    }




}
