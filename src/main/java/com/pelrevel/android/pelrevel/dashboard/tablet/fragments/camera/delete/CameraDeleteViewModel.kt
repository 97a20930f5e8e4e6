package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.delete

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.events.DeviceDeletedEvent
import com.pelrevel.android.pelrevel.helpers.RestHelper
import com.pelrevel.android.pelrevel.interfaces.DeleteViewModelProgressListener
import com.pelrevel.android.pelrevel.models.BaseViewModel
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.rest.RestObserver
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.phone.R

import javax.inject.Inject

import retrofit.client.Response

import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CameraDeleteViewModel(
  private val cameraId: Long,
  private val activity: Activity?,
  private val deleteViewModelProgressListener: DeleteViewModelProgressListener?,
  private val processScheduler: Scheduler = Schedulers.io(),
  private val observerScheduler: Scheduler = AndroidSchedulers.mainThread()
) : BaseViewModel() {
  /** The camera that this view model is managing. May be null. */
  private var camera: Camera? = null

  /** Used to obtain a reference to a [CameraProvider]. */
  @Inject
  lateinit var cameraProvider: CameraProvider
  /** Used to create the [CameraDelete] service and execute the delete request. */
  @Inject
  lateinit var restHelper: RestHelper
  /** The dialog currently shown to the user, if any. */
  private var dialog: AlertDialog? = null
  /**
   * Resolved once at construction; with no activity both labels are empty.
   */
  private val positiveButtonText: String = activity?.getString(R.string.yes_cap).orEmpty()
  private val negativeButtonText: String = activity?.getString(R.string.no_cap).orEmpty()
  /** Called when a device was deleted; finishes up if it is the camera of this view model. */
  @Suppress("unused")
  @Subscribe
  fun onCameraDeleted(deleteSuccessEvent: DeviceDeletedEvent) {
    // The bus carries every device deletion, so only a camera with this view model's ID counts.
    if (deleteSuccessEvent.deviceType == DeviceType.CAMERA && deleteSuccessEvent.deviceId == cameraId) {
      deleteViewModelProgressListener?.onDeleteCompleted()
      dialog?.dismiss()
    }
  }

  /**
   * Creates the click listener for our delete button. A click pops up the confirmation dialog unless one is
   * already showing.
   */
  private fun createDeleteOnClickListener(): View.OnClickListener {
    return View.OnClickListener {
      // A second tap while the dialog is up would otherwise stack another dialog.
      if (dialog?.isShowing == true) {
        return@OnClickListener
      }
      showConfirmationDialog()
    }
  }

  /**
   * Gets the proper delete confirmation message based on whether the selected camera is a video doorbell, a hub
   * or another camera.
   * @return The message to show.
   */
  private fun getDeleteConfirmationMessage(): String? {
    var msg: String? = null
    if (null != camera) {
      msg = when {
        camera!!.isVideoDoorbellCamera -> activity?.getString(R.string.doorbell_removal_desc)
        camera!!.isHub -> activity?.getString(R.string.chime_removal_param_desc, camera!!.name)
        else -> activity?.getString(R.string.camera_removal_desc)
      }
    }
    return msg
  }

  /**
   * Gets the proper title to use for the delete confirmation dialog based on whether we are deleting a hub or not.
   * @return The title to show.
   */
  private fun getDeleteTitle(): String? {
    var title: String? = null
    if (null != camera) {
      if (camera!!.isHub) {
        title = activity?.getString(R.string.confirm_remove)
      }
    }
    // Non-hub cameras, or a missing hub title, fall back to the generic title.
    if (null == title) {
      title = activity?.getString(R.string.are_you_sure)
    }
    return title
  }

  /** Shows a dialog to the user verifying that they do in fact want to delete the camera. */
  private fun showConfirmationDialog() {
    if (camera?.isHub == true) {
      // A hub that still has cameras connected to it cannot be removed.
      for (camera in cameraProvider.findAllCameras()) {
        if (camera.isConnectedToBridge()) {
          // A camera belongs to this hub when its bridgeId matches the hub's modelId.
          if (camera.bridgeId == this.camera?.modelId) {
            val dialogBuilder = AlertDialog.Builder(activity)
                .setMessage(getDeleteConfirmationMessage())
                .setMessage(activity?.getString(R.string.unable_to_remove_chime_desc))
                .setPositiveButton(activity?.getString(R.string.ok), DialogInterface.OnClickListener { _, _ ->
                  this.dialog = null
                })
                .setCancelable(false)
            val dialog = dialogBuilder.create()
            dialog.show()
            this.dialog = dialog
            return
          }
        }
      }
    }
    val dialogBuilder = AlertDialog.Builder(activity)
        .setMessage(getDeleteConfirmationMessage())
        .setTitle(getDeleteTitle())
        .setNegativeButton(negativeButtonText, DialogInterface.OnClickListener { _, _ -> this.dialog = null })
        .setPositiveButton(positiveButtonText, DialogInterface.OnClickListener { _, _ -> this.dialog = null })
        .setCancelable(false)
    val dialog = dialogBuilder.create()
    dialog.show()
    // The positive button is rewired after show(), since AlertDialog creates its buttons only
    // then. The replacement listener never dismisses, so the dialog stays up until the delete
    // event or an error closes it.
    this.dialog = dialog
    // Confirming disables both buttons and starts the delete request.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        ?.setOnClickListener { view ->
          view.isEnabled = false
          // Both buttons stay disabled while the request runs, so it can't be sent twice or
          // cancelled midway.
          this.dialog?.getButton(AlertDialog.BUTTON_NEGATIVE)?.isEnabled = false
          deleteViewModelProgressListener?.onDeleteStarted()
          restHelper.execute(restObserver)
        }
  }

  /**
   * Binds the delete button so we can listen for events from it.
   * @param deleteButton The button to listen for delete events on.
   */
  fun bindDeleteBtn(deleteButton: View) {
    // The camera is checked only at bind time; if it is null now, the button gets no listener even
    // after a later reload.
    if (null != camera) {
      deleteButton.setOnClickListener(createDeleteOnClickListener())
    }
  }

  /** Reloads the camera from the [CameraProvider]. */
  fun reloadCamera() {
    camera = cameraProvider.findById(cameraId)
  }

  /** Registers this view model for bus events. */
  fun startBinding() {
    BusProvider.instance.register(this)
  }

  /** Lets this view model opt out of bus events. */
  fun stopBinding() {
    BusProvider.instance.unregister(this)
    // The dialog is closed so it doesn't stay on screen after this view model stops taking bus
    // events.
    if (true == dialog?.isShowing) {
      dialog?.dismiss()
      dialog = null
    }
  }

  /** Handles making the REST delete query and reporting its failure. */
  private val restObserver = object : RestObserver<Response> {
    override fun callback(observer: Observer<Response>) {
      val cameraDelete = restHelper.createService(this, CameraDelete::class.java)
      // With no camera loaded, no request is sent and the observer gets no callback.
      val currentCamera = camera ?: return
      // The request runs on processScheduler and its result arrives on observerScheduler, by
      // default the IO pool and the main thread.
      cameraDelete.delete(accountNumber, currentCamera.modelId)?.subscribeOn(processScheduler)
          ?.observeOn(observerScheduler)
          ?.subscribe(observer)
    }

    override fun onCompleted() {

    }

    // On failure the listener gets the extracted message and the dialog closes, so the user can
    // open it again.
    override fun onError(e: Throwable) {
      Logging.e(TAG, e.toString())
      val error = RestHelper.extractErrorMessage(e)
      deleteViewModelProgressListener?.onDeleteFailed(error)
      dialog?.dismiss()
      dialog = null
    }

    override fun onNext(response: Response) {

    }
  }

  init {
    PelreVelApplication.appComponent.inject(this)
    // The injection has to run before findById, because cameraProvider is lateinit and reading it
    // earlier throws.
    camera = cameraProvider.findById(cameraId)
  }

  companion object {
    /** Used for debugging. */
    private const val TAG = "userInterface"
  }
}
