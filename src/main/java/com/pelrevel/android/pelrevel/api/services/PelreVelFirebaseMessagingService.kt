/*
 * Receives Firebase Cloud Messaging pushes, turns them into system notifications, and keeps track
 * of the device token. onMessageReceived reads string fields from the data payload, replacing
 * missing ones with defaults, and then branches on mediaType. "gif" goes to
 * PushNotificationManager's animated builder, "jpg" downloads and downsamples an image for an
 * expanded view, "mp4" passes the media URL into the tap intent, and a payload without mediaType
 * or mediaUrl gets a plain text notification that opens StartupActivity. Nothing is posted while
 * PushNotificationManager reports notifications as disabled. onNewToken stores each token on this
 * service and on the companion's shared instance, which getToken reads.
 */
package com.pelrevel.android.pelrevel.api.services

import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.StartupActivity
import com.pelrevel.android.pelrevel.manager.PushNotificationManager
import com.pelrevel.android.pelrevel.utils.BitmapUtils
import com.pelrevel.android.pelrevel.utils.DisplayUtils
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R

import java.net.HttpURLConnection
import java.net.URL

import kotlin.math.roundToInt

class PelreVelFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Set by onNewToken; while it is non-empty, getStartUpFCMToken returns it directly and starts
     * no fetch.
     */
    var fcmToken: String? = null
    /**
     * Filled only by the success listener of the asynchronous token fetch in getStartUpFCMToken.
     */
    var startUpFcmToken: String? = null

    /**
     * When fcmToken is null or empty, this starts an asynchronous token fetch and at once returns
     * whatever startUpFcmToken already holds. The listener sets the field only after the fetch
     * completes, so the first call can return null, and a later call returns the fetched value.
     */
    fun getStartUpFCMToken(): String? {
        if (fcmToken.isNullOrEmpty()) {
            FirebaseMessaging.getInstance().token.addOnSuccessListener { _fcmToken ->
                Logging.d("[onSuccess] fcmToken")
                startUpFcmToken = _fcmToken
            }.addOnFailureListener { Logging.e("[onFailure] fcmToken") }
        } else {
            Logging.d("[disLoggedInAdapter] fcmToken available")
            return fcmToken
        }

        return startUpFcmToken
    }

    companion object {

        /**
         * Created directly with the constructor, so it is a different object from the service the
         * system starts to deliver messages; onNewToken copies each new token into it so that
         * getToken can return it.
         */
        val instance = PelreVelFirebaseMessagingService()

        /** The device token, as getStartUpFCMToken of the shared instance gives it. */
        fun getToken(): String? = instance.getStartUpFCMToken()

        /**
         * Safe method for the conversion of the String element
         * to Integer.
         *
         * @param element     String element
         * @return element converted to the Integer number
         */
        fun parseInt(element: String?): Int {
            // Every failure path returns 0: null, empty and non-numeric input all give 0. For
            // example "42" gives 42, while "4x", " 42" and "3000000000" (beyond Int range) each
            // throw NumberFormatException, are logged and give 0.
            var retVal = 0
            try {
                if (!element.isNullOrEmpty()) {
                    retVal = Integer.parseInt(element)
                }
            } catch (exception: NumberFormatException) {
                Logging.e(
                    "[parseInt] Number format exception: $exception"
                )
            }

            return retVal
        }

        /**
         * Works like parseInt but for Long and is used for IAN and expiration values. For example
         * "1234567890123" gives that number, and "abc" is logged and gives 0.
         */
        fun parseLong(element: String?): Long {
            var retVal: Long = 0
            try {
                if (!element.isNullOrEmpty()) {
                    // The !! cannot throw here, because the check above already rules out null.
                    retVal = element!!.toLong()
                }
            } catch (exception: NumberFormatException) {
                Logging.e(
                    "[parseLong] Number format exception: $exception"
                )
            }

            return retVal
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Logging.d("Message received. From: " + remoteMessage.sentTime)
        for ((key, value) in remoteMessage.data) {
            Logging.d("Message data - $key, value = $value")
        }
        // When notifications are disabled, the message is only logged at the bottom and no
        // notification is built.
        if (PushNotificationManager.isEnabled()) {
            // The sent time in milliseconds is carried through to every intent, so the opened
            // screen receives the time the message was sent.
            val sentTimeStamp = remoteMessage.sentTime
            var title = remoteMessage.data["title"]
            // A missing or blank title falls back to the app name. The other fields fall back to
            // an empty string, so every later call receives non-null text.
            if (title == null || title.isBlank()) {
                title = getString(R.string.app_name)
            }
            var message = remoteMessage.data["message"]
            if (message == null) {
                message = ""
            }
            var mediaType = remoteMessage.data["mediaType"]
            if (mediaType == null) {
                mediaType = ""
            }
            var mediaUri = remoteMessage.data["mediaUrl"]
            if (mediaUri == null) {
                mediaUri = ""
            }
            var action = remoteMessage.data["action"]
            if (action == null) {
                action = ""
            }
            var localCameraIp = remoteMessage.data["localCameraIp"]
            if (localCameraIp == null) {
                localCameraIp = ""
            }
            // Both mediaType and mediaUrl must be non-empty for a media branch. For example,
            // mediaType "jpg" with no mediaUrl still ends in the plain text branch.
            if (StringUtils.isNotEmpty(mediaType) &&
                StringUtils.isNotEmpty(mediaUri)) {
                // The comparison ignores case, so "GIF" and "Gif" also take this branch.
                if ("gif".equals(mediaType, true)) {
                    var videoClipUrl = remoteMessage.data["videoClipUrl"]
                    var eventType = parseInt(remoteMessage.data["eventType"])
                    var ian = parseLong(remoteMessage.data["IAN"])
                    // cameraId is parsed as an Int and only then widened, so a value beyond Int
                    // range becomes 0 here and in the other branches.
                    var cameraId = parseInt(remoteMessage.data["cameraId"]).toLong()
                    var manifestId = remoteMessage.data["manifestId"]
                    if (manifestId == null) {
                        manifestId = ""
                    }
                    var videoClipUrlExpirationTimestamp = parseLong(remoteMessage.data["videoClipUrlExpiration"])
                    PushNotificationManager.createAnimatedGifNotification(
                        applicationContext,
                        eventType,
                        ian,
                        cameraId,
                        manifestId,
                        videoClipUrlExpirationTimestamp,
                        title,
                        message,
                        mediaUri,
                        if (videoClipUrl == null) "" else videoClipUrl,
                        localCameraIp,
                        sentTimeStamp
                    )
                } else if ("jpg".equals(mediaType, true)) {
                    var eventType = parseInt(remoteMessage.data["eventType"])
                    var ian = parseLong(remoteMessage.data["IAN"])
                    // When BitmapUtils reports a used memory ratio above 0.8, no download happens
                    // and bitmap stays null, which selects the text-only style further down.
                    val bitmap = if (BitmapUtils.getUsedMemoryRatio() > 0.8f
                        || BitmapUtils.getUsedMemoryRatio() > 0.8f) {
                        null
                    } else {
                        val requiredWidth = DisplayUtils.getScreenWidth(applicationContext)
                        // Integer arithmetic gives a 4:3 target from the screen width; for example
                        // 1080 becomes 1080 / 4 * 3 = 810, and 1083 also gives 810.
                        val requiredHeight = requiredWidth / 4 * 3
                        var urlConnection: HttpURLConnection? = null
                        // The try is an expression: its last value, the decoded bitmap or null,
                        // becomes the value of bitmap.
                        try {
                            // Construct the URL for the particular shield notification image
                            val url = URL(mediaUri)

                            // Create a URLConnection object for a URL
                            urlConnection = url.openConnection() as HttpURLConnection
                            urlConnection.doInput = true
                            urlConnection.connect()

                            // Don't load the full resolution bitmap, just load what's needed
                            // for large icon.
                            val options = BitmapFactory.Options()
                            // use closes the stream after reading; the source size is then read
                            // from the downloaded bytes before the image itself is decoded.
                            val bytes = urlConnection.inputStream?.use { it.readBytes() }
                            if (bytes != null) {
                                // With inJustDecodeBounds set, the first decode only fills in the
                                // source width and height without allocating pixels. The flag is
                                // then cleared so that the second decode produces a real bitmap.
                                options.inJustDecodeBounds = true
                                BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
                                options.inJustDecodeBounds = false
                            }
                            // The sample size is worked out from the bounds filled in above and
                            // the 4:3 target size, so the second decode loads a reduced-size
                            // image.
                            options.inSampleSize = BitmapUtils.calculateInSampleSize(
                                options,
                                requiredWidth,
                                requiredHeight
                            )

                            // A null stream or undecodable data leaves the bitmap null.
                            bytes?.let {
                                // decodeByteArray returns null for data it cannot decode, which
                                // the style choice below treats the same as a failed download.
                                BitmapFactory.decodeByteArray(it, 0, it.size, options)
                            }
                        } catch (exception: Exception) {
                            // Log exception
                            Logging.e(exception.toString())
                            // Any exception while connecting, reading or decoding is logged and
                            // leaves the bitmap null rather than dropping the notification.
                            null
                        } finally {
                            // Runs on success and on failure, so the connection is released either
                            // way.
                            urlConnection?.disconnect()
                        }

                    }
                    var cameraId = parseInt(remoteMessage.data["cameraId"]).toLong()
                    var manifestId = remoteMessage.data["manifestId"]
                    if (manifestId == null) {
                        manifestId = ""
                    }
                    var videoClipUrlExpirationTimestamp = parseLong(remoteMessage.data["videoClipUrlExpiration"])
                    val notificationManager = NotificationManagerCompat.from(
                        applicationContext
                    )
                    // The channel is ensured before the builder is made and before notify is
                    // called, so the notification has a channel to post to.
                    PushNotificationManager.ensureNotificationChannel(
                        notificationManager
                    )
                    // Event types 339 and 609 use the camera's own notification sound
                    val defaultSoundUri: Uri? = (
                        if (eventType == 339 || eventType == 609)
                            PushNotificationManager.getNotificationSoundUri(cameraId)
                        else
                            PelreVelApplication.instance.audioManager.getDefaultSound()?.uri
                            )
                    val notificationBuilder = PushNotificationManager.buildNotificationBuilder(
                        applicationContext,
                        title,
                        message,
                        defaultSoundUri
                    )
                    // With an image, the expanded view is a custom layout showing the title, the
                    // message and the full bitmap, and a square copy of the image serves as the
                    // large icon.
                    if (bitmap != null) {
                        val iconSize = DisplayUtils.dpToPx(
                            64f,
                            applicationContext
                        ).roundToInt()
                        // createScaledBitmap scales to exactly iconSize by iconSize, so a 4:3
                        // image is squeezed into a square rather than cropped.
                        val largeIcon = Bitmap.createScaledBitmap(
                            bitmap,
                            iconSize,
                            iconSize,
                            false
                        )
                        val pkgName = PelreVelApplication.instance.packageName
                        val contentView =
                            RemoteViews(
                                pkgName,
                                R.layout.view_notification_image
                            )
                        contentView.setTextViewText(
                            R.id.titleTextView,
                            title
                        )
                        contentView.setTextViewText(
                            R.id.messageTextView,
                            message
                        )
                        contentView.setImageViewBitmap(R.id.big_picture, bitmap)
                        notificationBuilder.setCustomBigContentView(contentView)
                        // DecoratedCustomViewStyle keeps the system header and actions around the
                        // custom expanded layout.
                        notificationBuilder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
                        notificationBuilder.setLargeIcon(largeIcon)
                    } else {
                        // Without a bitmap, the message is shown as expandable big text instead.
                        val bigTextStyle =
                            NotificationCompat.BigTextStyle()
                        bigTextStyle.bigText(
                            message
                        )
                        notificationBuilder.setStyle(bigTextStyle)
                    }
                    val notificationId =
                        PushNotificationManager.nextNotificationId()
                    try {
                        // The jpg branch passes null where the mp4 branch passes mediaUri, so only
                        // video notifications carry a media URL into the tap intent.
                        val pendingIntent: PendingIntent =
                            PushNotificationManager.createPendingIntent(
                                applicationContext,
                                notificationId,
                                eventType,
                                ian,
                                cameraId,
                                manifestId,
                                videoClipUrlExpirationTimestamp,
                                null,
                                localCameraIp,
                                sentTimeStamp
                            )
                        notificationBuilder.setContentIntent(pendingIntent)
                        notificationManager.notify(
                            notificationId,
                            notificationBuilder.build()
                        )
                    } catch (exception: Exception) {
                        // A failure while building the intent or posting is only logged, so that
                        // push shows no notification.
                        Logging.e(exception.toString())
                    }
                } else if ("mp4".equals(mediaType, true)) {
                    // The fields are read as in the gif branch, but no download happens here; the
                    // service itself is used as the context instead of applicationContext.
                    var eventType = parseInt(remoteMessage.data["eventType"])
                    var ian = parseLong(remoteMessage.data["IAN"])
                    var cameraId = parseInt(remoteMessage.data["cameraId"]).toLong()
                    var manifestId = remoteMessage.data["manifestId"]
                    if (manifestId == null) {
                        manifestId = ""
                    }
                    var videoClipUrlExpirationTimestamp = parseLong(remoteMessage.data["videoClipUrlExpiration"])
                    val notificationManager = NotificationManagerCompat.from(
                        this@PelreVelFirebaseMessagingService
                    )
                    val notificationId =
                        PushNotificationManager.nextNotificationId()
                    PushNotificationManager.ensureNotificationChannel(
                        notificationManager
                    )
                    // Event types 339 and 609 use the camera's own notification sound
                    val defaultSoundUri: Uri? = (
                        if (eventType == 339 || eventType == 609)
                            PushNotificationManager.getNotificationSoundUri(cameraId)
                        else
                            PelreVelApplication.instance.audioManager.getDefaultSound()?.uri
                        )
                    val notificationBuilder = PushNotificationManager.buildNotificationBuilder(
                        this@PelreVelFirebaseMessagingService,
                        title,
                        message,
                        defaultSoundUri
                    )

                    try {
                        val pendingIntent: PendingIntent =
                            PushNotificationManager.createPendingIntent(
                                this@PelreVelFirebaseMessagingService,
                                notificationId,
                                eventType,
                                ian,
                                cameraId,
                                manifestId,
                                videoClipUrlExpirationTimestamp,
                                mediaUri,
                                localCameraIp,
                                sentTimeStamp
                            )
                        notificationBuilder.setContentIntent(
                            pendingIntent)
                        notificationManager.notify(
                            notificationId,
                            notificationBuilder.build()
                        )
                    } catch (exception: Exception) {
                        Logging.e(
                            exception.toString()
                        )
                    }


                } else {
                    // Any other mediaType, for example "png", is logged and no notification is
                    // shown.
                    Logging.e("[onMessageReceived] mediaType: $mediaType - nothing to do...")
                }
            } else {
                // Plain notifications read only eventType and IAN, always use the system default
                // notification sound regardless of event type, and open StartupActivity with those
                // two values as extras.
                var eventType = parseInt(remoteMessage.data["eventType"])
                var ian = parseLong(remoteMessage.data["IAN"])
                val notificationManager = NotificationManagerCompat.from(
                    this@PelreVelFirebaseMessagingService
                )
                val notificationId =
                    PushNotificationManager.nextNotificationId()
                PushNotificationManager.ensureNotificationChannel(
                    notificationManager
                )
                val notificationBuilder = PushNotificationManager.buildNotificationBuilder(
                    this@PelreVelFirebaseMessagingService,
                    title,
                    message,
                    RingtoneManager.getDefaultUri(
                        RingtoneManager.TYPE_NOTIFICATION
                    )
                )


                val bigTextStyle =
                    NotificationCompat.BigTextStyle()
                bigTextStyle.bigText(
                    message
                )
                notificationBuilder.setStyle(bigTextStyle)

                // notificationId is the request code, which keeps one PendingIntent per id.
                // FLAG_CANCEL_CURRENT replaces any existing one with the same id, so the new
                // extras are delivered, and FLAG_IMMUTABLE marks the intent as unchangeable by
                // other apps.
                notificationBuilder.setContentIntent(
                    PendingIntent.getActivity(
                        this,
                        notificationId,
                        Intent(
                            applicationContext,
                            StartupActivity::class.java
                        )
                            .putExtra("ian", ian)
                            .putExtra("eventType", eventType),
                            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                ))

                // As in the media branches, a failure to post is only logged.
                try {
                    notificationManager.notify(
                        notificationId,
                        notificationBuilder.build()
                    )
                } catch (exception: Exception) {
                    Logging.e(
                        exception.toString()
                    )
                }

            }
        } else {
            Logging.i("[onMessageReceived] Notifications disabled...")
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Stored on this instance and the shared one; getStartUpFCMToken prefers it over the
        // fetched startup token.
        fcmToken = token
        instance.fcmToken = token
        Logging.d("[onNewToken] token refreshed")
        // The runnable posted to the main thread only writes a log line; the token is not sent
        // anywhere from here.
        val runnable = Runnable {
            Logging.i("[sendNewToken] new token received")
        }
        Handler(Looper.getMainLooper()).post(runnable)
    }

}
