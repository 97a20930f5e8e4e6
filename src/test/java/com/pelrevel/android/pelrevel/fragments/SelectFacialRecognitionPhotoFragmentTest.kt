package com.pelrevel.android.pelrevel.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.SettingsScreens
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraSetup
import com.pelrevel.android.pelrevel.models.User
import com.pelrevel.android.pelrevel.user.UserDetailsFragment
import com.pelrevel.phone.R
import com.yalantis.ucrop.UCrop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Familiar faces (facial recognition of the cameras): Users & Keychains -> the master user -> "+" under
 * facial recognition -> Choose from gallery -> the system photo picker's pick -> the crop (UCrop) -> the
 * photo goes up to the stand-in; its thumbnail -> Delete removes it there again.
 */
@RunWith(RobolectricTestRunner::class)
class SelectFacialRecognitionPhotoFragmentTest {

    /** The picker's or the crop's request the screen started, answered with what [data] makes of it. */
    private fun answer(activity: Activity, request: (Intent) -> Boolean, data: (Intent) -> Intent) {
        var started: Intent? = null
        LoggedIn.waitFor(10_000) {
            started = generateSequence { shadowOf(activity).nextStartedActivityForResult }.map { it.intent }.firstOrNull(request)
            started != null
        }
        shadowOf(activity).receiveResult(started!!, Activity.RESULT_OK, data(started!!))
        LoggedIn.idleFor(300)
    }

    private fun jpeg(file: File, size: Int, colour: Int) = file.apply {
        parentFile?.mkdirs()
        outputStream().use { Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }.compress(Bitmap.CompressFormat.JPEG, 95, it) }
    }

    @Test
    fun familiarFacePickedFromTheGalleryIsUploadedThenDeleted() {
        val settings = SettingsScreens.open("Users & Keychains")
        val list = (settings.masterFragment as com.pelrevel.android.pelrevel.fragments.UsersMasterFragment).listView
        var row = -1
        LoggedIn.waitFor(10_000) {
            row = (0 until list.adapter.count).firstOrNull { (list.adapter.getItem(it) as User).role == 0 } ?: -1
            row >= 0
        }
        list.performItemClick(list.adapter.getView(row, null, list), row, list.adapter.getItemId(row))
        LoggedIn.idleFor(500)
        val details = settings.detailFragment as UserDetailsFragment
        val faces = { LoggedIn.stub.cameras.faces[details.userId] ?: emptyMap<String, ByteArray>() }
        try {
            details.requireView().findViewById<View>(R.id.facial_recognition_add_btn).performClick()
            LoggedIn.idleFor(300)
            val source = settings.supportFragmentManager.findFragmentByTag(PhotoSourceSelectionDialogFragment::class.java.canonicalName)!!
            CameraSetup.screenshot(source.requireView(), "photo-source")
            source.requireView().findViewById<View>(R.id.choose_from_gallery_button).performClick()
            LoggedIn.idleFor(300)

            // The photo picker returns the picture chosen; the crop host (UCrop.ACTION_CROP) writes the square it cut,
            // at most the size asked, to the output the request names.
            val picked = jpeg(File(settings.cacheDir, "picked.jpg"), 900, Color.rgb(200, 150, 120))
            answer(settings, { it.action == MediaStore.ACTION_PICK_IMAGES || it.action == Intent.ACTION_GET_CONTENT }) {
                Intent().setData(Uri.fromFile(picked))
            }
            answer(settings, { it.action == UCrop.ACTION_CROP }) { crop ->
                val output = UCrop.getOutput(crop)!!
                jpeg(File(output.path!!), crop.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), Color.rgb(200, 150, 120))
                Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output)
            }

            LoggedIn.waitFor(20_000) { faces().size == 1 }
            val stored = faces().values.single().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            val centre = stored.getPixel(stored.width / 2, stored.height / 2)
            assertTrue("stored colour ${Integer.toHexString(centre)}",
                Math.abs(Color.red(centre) - 200) < 12 && Math.abs(Color.green(centre) - 150) < 12 && Math.abs(Color.blue(centre) - 120) < 12)

            // The upload's answer is typed okhttp3.Response, which Gson cannot build on this JVM (it reflects into
            // java.security.cert): the app takes it as failed and does not list the faces again. Opened anew, the
            // user's screen lists the face the stand-in keeps.
            LoggedIn.idleFor(500)
            list.performItemClick(list.adapter.getView(row, null, list), row, list.adapter.getItemId(row))
            LoggedIn.idleFor(500)
            val reopened = settings.detailFragment as UserDetailsFragment
            val grid = reopened.requireView().findViewById<RecyclerView>(R.id.facial_recognition_recycler_view)
            LoggedIn.waitFor(20_000) { grid.adapter?.itemCount == 1 }
            assertEquals(View.INVISIBLE, reopened.requireView().findViewById<View>(R.id.no_facial_recognition_photos_text_view).visibility)

            // Its thumbnail opens the photo; Delete takes it off the user's familiar faces.
            SettingsScreens.row(grid, 0).findViewById<View>(R.id.profileImageView).performClick()
            LoggedIn.idleFor(300)
            val photo = settings.supportFragmentManager.findFragmentByTag(SelectFacialRecognitionPhotoFragment::class.java.canonicalName)
                    as SelectFacialRecognitionPhotoFragment
            assertEquals(faces().keys.single(), photo.photoFileName)
            CameraSetup.screenshot(photo.requireView(), "familiar-face")
            photo.requireView().findViewById<View>(R.id.delete_button).performClick()
            LoggedIn.waitFor(20_000) { faces().isEmpty() && grid.adapter?.itemCount == 0 }
            assertEquals(View.VISIBLE, reopened.requireView().findViewById<View>(R.id.no_facial_recognition_photos_text_view).visibility)
        } finally {
            LoggedIn.stub.cameras.faces.remove(details.userId)
        }
    }
}
