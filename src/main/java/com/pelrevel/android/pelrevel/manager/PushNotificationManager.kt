/*
 * Keeps a per-user push-notification setting and the device's registration with the server in
 * step, and posts notifications that show an animated GIF. Both states are booleans in
 * fcmRegisteredDeviceProvider. "enabled_uid:<uid>" falls back to "default_enabled", and
 * "registered_uid:<uid>" is written only after the server accepts the token.
 * syncDeviceRegistration checks its preconditions, then registers through setNewFcmToken or
 * unregisters and clears the flag. createAnimatedGifNotification hands a download to
 * dispatcherScope, turns the decoded GIF into a RemoteViews flipper of sampled frames, and posts
 * it with nextNotificationId, ensureNotificationChannel, buildNotificationBuilder and
 * createPendingIntent.
 */
package com.pelrevel.android.pelrevel.manager

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.AudioAttributes
import android.net.Uri
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.StartupActivity
import com.pelrevel.android.pelrevel.api.services.PelreVelFirebaseMessagingService
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.settings.FcmRegisteredDeviceProvider
import com.pelrevel.android.pelrevel.utils.BitmapUtils
import com.pelrevel.android.pelrevel.utils.DisplayUtils
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.android.pelrevel.utils.SystemUtils
import com.pelrevel.phone.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifDrawableBuilder
import retrofit.client.Response
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayList
import java.util.concurrent.RejectedExecutionException
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlin.LazyThreadSafetyMode

/**
 * A single shared instance whose init block runs on first access, so the injected fields are
 * filled before any method below reads them.
 */
object PushNotificationManager {

    /**
     * Key-value store for the per-user enabled and registered flags, the default setting and the
     * notification id counter.
     */
    @Inject
    lateinit var fcmRegisteredDeviceProvider: FcmRegisteredDeviceProvider
    @Inject
    lateinit var cameraProvider: CameraProvider

    /**
     * Built on first use without locking because of LazyThreadSafetyMode.NONE, then reused for
     * every GIF download.
     */
    private val dispatcherScope: CoroutineScope by lazy(LazyThreadSafetyMode.NONE) {
        CoroutineScope(Dispatchers.IO)
    }

    init {
        PelreVelApplication.appComponent.inject(this)
    }

    /**
     * Registers the FCM token on the server when push notifications are enabled
     * and the device is not registered yet for the current user.
     */
    fun setNewFcmToken(fcmToken: String?) {

        // A null or empty token does nothing, and so does a user with notifications disabled.
        if (StringUtils.isNotEmpty(fcmToken)) {

            if (isEnabled()) {

                val userId = CredentialManager.getInstance().uid
                // The key includes the uid, so each account on the device is tracked separately
                // and a new login starts unregistered.
                val deviceRegistered = fcmRegisteredDeviceProvider.getBoolean("registered_uid:" + userId, false)

                if (!deviceRegistered) {

                    // The login state and a positive uid are checked again here, so a token is
                    // never sent for a logged-out session.
                    if (ApplicationStateManager.getInstance().isLoggedIn && CredentialManager.getInstance().uid > 0) {

                        ApiManager.instance.registerFcmDevice(fcmToken, object : RestRequest.RequestResult<Response> {

                            override fun onSuccess(receivedObject: Response) {
                                // The flag is set only on success, so after a failure the next
                                // call with a token tries again.
                                fcmRegisteredDeviceProvider.putBoolean("registered_uid:" + userId, true)
                            }

                            override fun onFail(responseCode: Int, errorMessage: String) {
                            }
                        })
                    }
                }
            }
        }
    }

    /**
     * The callback receives (success, string resource id or null). enabled defaults to the stored
     * setting, and each early return reports a message resource.
     */
    fun syncDeviceRegistration(enabled: Boolean = isEnabled(), onResultUnregister: Function2<Boolean, Int?, Unit> = { _, _ -> }) {
        if (!SystemUtils.isGooglePlayServicesAvailable()) {
            onResultUnregister.invoke(false, R.string.err_google_play_service_not_found)
            return
        }

        if (ApplicationStateManager.getInstance().isOnboardingFlag) {
            onResultUnregister.invoke(false, R.string.something_went_wrong)
            return
        }

        val userId = CredentialManager.getInstance().uid
        if (!NetworkConnectionManager.getInstance().isConnected || !ApplicationStateManager.getInstance().isLoggedIn || userId <= 0L) {
            onResultUnregister.invoke(false, R.string.failed_to_communicate_with_server_please_try_again)
            return
        }

        // The same token is used to register or unregister, so the server can match the device.
        val fcmToken = PelreVelFirebaseMessagingService.getToken()
        val deviceRegistered = fcmRegisteredDeviceProvider.getBoolean("registered_uid:" + userId, false)

        // Nothing happens when enabled and already registered. setNewFcmToken checks isEnabled()
        // again, so if enabled is true but the stored setting is false, no registration happens.
        // On this path onResultUnregister is not called.
        if (enabled) {
            if (!deviceRegistered) {
                setNewFcmToken(fcmToken)
            }
        } else if (deviceRegistered) {

            ApiManager.instance.unregisterFcmDevice(fcmToken, object : RestRequest.RequestResult<Response> {
                override fun onSuccess(receivedObject: Response) {
                    // Removing the flag rather than setting it to false makes the next enable
                    // register again.
                    fcmRegisteredDeviceProvider.remove("registered_uid:" + userId)
                    onResultUnregister.invoke(true, null)
                }

                override fun onFail(responseCode: Int, errorMessage: String) {
                    // The flag stays set, so the device still counts as registered and a later
                    // sync retries the unregister.
                    onResultUnregister.invoke(false, null)
                }
            })
        } else {
            // Disabled and not registered: there is nothing to undo, so this reports success.
            onResultUnregister.invoke(true, null)
        }
    }

    fun enableForCurrentUser() {
        // A per-user value written here takes precedence over default_enabled in isEnabled.
        fcmRegisteredDeviceProvider.putBoolean("enabled_uid:" + CredentialManager.getInstance().uid, true)
    }

    /**
     * For uid 42 with no "enabled_uid:42" entry, this returns the stored default_enabled value,
     * which is false when that is also unset.
     */
    fun isEnabled(): Boolean {
        val userId = CredentialManager.getInstance().uid
        return fcmRegisteredDeviceProvider.getBoolean(
                "enabled_uid:" + userId,
                fcmRegisteredDeviceProvider.getBoolean("default_enabled", false)
        )
    }

    fun setDefaultEnabled(enabled: Boolean) {
        fcmRegisteredDeviceProvider.putBoolean("default_enabled", enabled)
    }

    /**
     * Writes "device_registration", a key that nothing in this object reads back.
     */
    fun markDeviceRegistered() {
        fcmRegisteredDeviceProvider.putBoolean("device_registration", true)
    }

    /**
     * Returns at once; the GIF is fetched and the notification posted later through
     * dispatcherScope. No notification appears if the download, memory check or decode fails.
     */
    fun createAnimatedGifNotification(context: Context, eventType: Int, ian: Long, cameraId: Long, manifestId: String?, expirationStamp: Long,
                                      title: String, text: String?, gifUrl: String?, mediaUrl: String?, localCameraIp: String?,
                                      timestamp: Long) {
        val appContext = context.applicationContext
        try {
            fun preTask() {}

            fun onCompleteTask(gifImageData: GifDrawable?) {
                // A null drawable means download, memory check or decode failed, so nothing is
                // posted.
                if (gifImageData == null) return

                val mNotificationManager = NotificationManagerCompat.from(appContext)
                val notificationId = nextNotificationId()
                ensureNotificationChannel(mNotificationManager)

                // These two event types take the sound configured for the camera
                val mBuilder = if (eventType == 339 || eventType == 609) {
                    buildNotificationBuilder(appContext, title, text, getNotificationSoundUri(cameraId))
                } else {
                    buildNotificationBuilder(appContext, title, text, PelreVelApplication.getInstance().audioManager.getDefaultSound()?.uri)
                }

                // Nine frames spread evenly over the whole animation
                val framesDelay = gifImageData.duration / 8
                gifImageData.stop()
                val imageBitmaps = ArrayList<Bitmap>()
                for (i in 0 until 9) {
                    val bitmap = gifImageData.seekToPositionAndGet(i * framesDelay)
                    // Halves the longer side and derives the other from the aspect ratio. 640x480
                    // gives 320 wide and 320/1.333 = 240 high; 480x640 gives 320 high and 320·0.75
                    // = 240 wide.
                    val scaledWidth = bitmap.width / 2
                    var scaledHeight = bitmap.height / 2
                    val widthBitmap = bitmap.width
                    val heightBitmap = bitmap.height
                    val ratioBitmap = widthBitmap.toFloat() / heightBitmap.toFloat()
                    val scaledWidthComputed: Int
                    if (widthBitmap > heightBitmap) {
                        scaledWidthComputed = scaledWidth
                        scaledHeight = (scaledWidthComputed / ratioBitmap).toInt()
                    } else {
                        scaledWidthComputed = (scaledHeight * ratioBitmap).toInt()
                    }
                    val newScaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidthComputed, scaledHeight, true)
                    imageBitmaps.add(newScaledBitmap)
                }
                // Each frame becomes its own view_clip child of clipsFlipper; the flipper layout
                // does the animating.
                val remoteViews = RemoteViews(appContext.packageName, R.layout.view_image_flipper)

                if (!imageBitmaps.isEmpty()) {
                    for (bitmap in imageBitmaps) {
                        val flipperRemoteView = RemoteViews(appContext.packageName, R.layout.view_clip)
                        flipperRemoteView.setImageViewBitmap(R.id.frame, bitmap)
                        remoteViews.addView(R.id.clipsFlipper, flipperRemoteView)
                    }
                }

                // With a blank title, the layout's own title text stays.
                if (!title.isBlank()) {
                    remoteViews.setTextViewText(R.id.title, title)
                }

                mBuilder.setCustomContentView(remoteViews)
                mBuilder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
                // The large icon is a 64dp square taken from the current frame after the seeks.
                // The copy keeps the frame's config and alpha before the unfiltered scale.
                val scaledLargeIconSize = DisplayUtils.dpToPx(64f, appContext).roundToInt()
                val gifCopy = gifImageData.currentFrame.let { original ->
                    original.copy(original.config!!, original.isMutable).apply {
                        setHasAlpha(original.hasAlpha())
                    }
                }
                val largeIcon = Bitmap.createScaledBitmap(gifCopy, scaledLargeIconSize, scaledLargeIconSize, false)
                mBuilder.setLargeIcon(largeIcon)

                // Failures while building the intent or posting are swallowed, so the recycle
                // below still runs.
                try {
                    mBuilder.setContentIntent(createPendingIntent(appContext, notificationId, eventType, ian, cameraId, manifestId, expirationStamp, mediaUrl, localCameraIp, timestamp))
                    mNotificationManager.notify(notificationId, mBuilder.build())
                } catch (e: Exception) {
                    e.toString()
                }

                // Frees the GIF's decoder memory; every bitmap the notification uses has already
                // been copied or scaled from it.
                gifImageData.recycle()
            }

            // Downloads gifUrl fully into memory and decodes it. It returns null on any
            // IOException, including timeouts, or when memory use is high.
            fun doInBackground(): GifDrawable? {

                var inputStream: InputStream? = null
                var urlConnection: HttpURLConnection? = null
                var bufferedInputStream: BufferedInputStream? = null
                var byteArrayOutputStream: ByteArrayOutputStream? = null
                var gifDrawable: GifDrawable? = null

                try {

                    val url = URL(gifUrl)

                    // Wrapped by Firebase Performance so the request shows in its network metrics.
                    urlConnection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection?

                    urlConnection!!.connectTimeout = 5000
                    urlConnection.readTimeout = 15000

                    inputStream = urlConnection.inputStream
                    bufferedInputStream = BufferedInputStream(inputStream)
                    byteArrayOutputStream = ByteArrayOutputStream()

                    // Reads one byte at a time, with the buffer keeping the underlying reads
                    // large, until -1 marks the end of the stream.
                    var current = bufferedInputStream.read()

                    while (current != -1) {
                        byteArrayOutputStream.write(current)
                        current = bufferedInputStream.read()
                    }

                    val gifBytes = byteArrayOutputStream.toByteArray()
                    val gifSize = gifBytes.size

                    // Decoding happens only while used memory is below 80%; otherwise gifDrawable
                    // stays null and no notification is shown.
                    if (BitmapUtils.getUsedMemoryRatio() < 0.8f && BitmapUtils.getUsedMemoryRatio() < 0.8f) {
                        gifDrawable = GifDrawableBuilder()
                            .sampleSize(1)
                            .from(gifBytes)
                            .build()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    try {
                        bufferedInputStream?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    try {
                        inputStream?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    try {
                        byteArrayOutputStream?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }

                return gifDrawable
            }
            // The three local functions are passed as the before, background and completion steps.
            // A rejected launch is swallowed and no notification appears.
            dispatcherScope.executeAsyncTask(::preTask, ::doInBackground, ::onCompleteTask)
        } catch (ex: RejectedExecutionException) {
        }
    }

    /**
     * An unknown camera or one with motion sound off gets the default sound; otherwise it gets the
     * camera's motion sound. Either lookup may give null.
     */
    fun getNotificationSoundUri(cameraId: Long): Uri? {
        val camera = cameraProvider.findById(cameraId)
        return if (camera == null || !camera.isMotionSoundEnabled) {
            PelreVelApplication.getInstance().audioManager.getDefaultSound()?.uri
        } else {
            PelreVelApplication.getInstance().audioManager.getMotionSound(cameraId)?.uri
        }
    }

    /**
     * Returns the stored counter and saves the next one, so ids start at 1 and rise by one per
     * call. Once the counter reaches Integer.MAX_VALUE - 1000 it restarts at 1, so notificationId + 1
     * never overflows.
     */
    fun nextNotificationId(): Int {
        // Starts at 1 when no counter is stored yet.
        var notificationId = fcmRegisteredDeviceProvider.getInt("ExtraGeneralNotificationId", 1)
        if (notificationId >= Integer.MAX_VALUE - 1000) {
            notificationId = 1
        }
        fcmRegisteredDeviceProvider.putInt("ExtraGeneralNotificationId", notificationId + 1)
        return notificationId
    }

    fun buildNotificationBuilder(context: Context, title: String?, text: String?, soundUri: Uri?): NotificationCompat.Builder {
        // The channel id "PelreVel" must match the one created in ensureNotificationChannel.
        val mBuilder = NotificationCompat.Builder(context, "PelreVel")
        // Looked up by name at run time; getIdentifier returns 0 when no drawable ic_notification
        // exists.
        val sIcon = context.resources.getIdentifier("ic_notification", "drawable", context.packageName)
        with(mBuilder) {
            setSmallIcon(sIcon)
            setContentTitle(title)
            setContentText(text)
            setAutoCancel(true)
            // Updates to an already shown notification with the same id do not sound again.
            setOnlyAlertOnce(true)
        }

        // On Android 8.0 and later the channel decides sound and importance. These builder values
        // apply to older versions.
        // Sets the sound with the default stream and notification audio attributes.
        mBuilder.setSound(soundUri)

        mBuilder.setShowWhen(true)
        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)
        mBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        return mBuilder
    }

    fun createPendingIntent(context: Context, rId: Int, eventType: Int, ian: Long, cameraId: Long, manifestId: String?, expirationStamp: Long, mediaUrl: String?, localCameraIp: String?, timestamp: Long) : PendingIntent {
        // The action carries the request id so that every pending intent stays distinct
        val intent = Intent(context.applicationContext, StartupActivity::class.java)
        // Giving each intent a different action stops PendingIntent matching from merging two
        // notifications' intents.
        intent.action = rId.toString()

        // NEW_TASK is needed to start an activity from a non-activity context; SINGLE_TOP reuses
        // StartupActivity if it is already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

        // Extras read by StartupActivity when the notification is opened
        intent.putExtra("eventType", eventType)
        intent.putExtra("cameraId", cameraId)
        intent.putExtra("manifestId", manifestId)
        intent.putExtra("expiration_timestamp", expirationStamp)
        intent.putExtra("mediaUrl", mediaUrl)
        intent.putExtra("ian", ian)
        intent.putExtra("localCameraIp", localCameraIp)
        intent.putExtra("timestamp", timestamp)

        val stackBuilder = TaskStackBuilder.create(context)
        stackBuilder.addNextIntent(intent)

        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent with these
        // values; FLAG_IMMUTABLE stops other apps from changing them.
        return PendingIntent.getActivity(context, rId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    fun ensureNotificationChannel(notificationManager: NotificationManagerCompat) {
        // The channel is created only once. Later calls leave its existing settings, including any
        // the user changed, untouched.
        if (notificationManager.getNotificationChannel("PelreVel") == null) {
            val mChannel = NotificationChannel("PelreVel", "PelreVel", NotificationManager.IMPORTANCE_HIGH)
            mChannel.description = "PelreVel"
            notificationManager.createNotificationChannel(mChannel)
        }
    }

    /**
     * The object itself, for callers that reach it through instance.
     */
    @JvmField
    val instance = this
}
