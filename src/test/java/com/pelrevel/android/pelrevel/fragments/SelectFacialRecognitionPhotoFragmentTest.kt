package com.pelrevel.android.pelrevel.fragments

import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.SettingsScreens
import com.pelrevel.android.pelrevel.cards.HaCards
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraSetup
import com.pelrevel.android.pelrevel.user.UserDetailsFragment
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Familiar faces (facial recognition of the cameras): Users & Keychains -> the master user -> "+" under
 * facial recognition -> Choose from gallery -> the system photo picker's pick -> the crop (UCrop) -> the
 * photo goes up to the stand-in; its thumbnail -> Delete removes it there again.
 */
@RunWith(RobolectricTestRunner::class)
class SelectFacialRecognitionPhotoFragmentTest {

    @Test
    fun familiarFacePickedFromTheGalleryIsUploadedThenDeleted() {
        val (settings, _) = SettingsScreens.owner()
        val details = settings.detailFragment as UserDetailsFragment
        val faces = { LoggedIn.stub.cameras.faces[details.userId] ?: emptyMap<String, ByteArray>() }
        val colour = Color.rgb(200, 150, 120)
        try {
            // The library's buttons read what they do: add a photo, learn more.
            val words = listOf(R.id.facial_recognition_add_btn, R.id.facial_recognition_info_btn)
                .map { details.requireView().findViewById<android.widget.TextView>(it).text.toString() }
            assertEquals(listOf("+ add", "Learn more"), words)
            val add = details.requireView().findViewById<View>(R.id.facial_recognition_add_btn)
            assertTrue("+ add reached", HaCards.scrolledToWhole(add))
            add.performClick()
            // The photo picker returns the picture chosen; the crop host (UCrop.ACTION_CROP) writes the square it cut.
            SettingsScreens.choosePhoto(settings, colour)

            LoggedIn.waitFor(120_000) { faces().size == 1 }
            val stored = faces().values.single().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            assertTrue("stored colour", SettingsScreens.hasColour(stored, colour))

            // The upload's answer taken as a success, the user's screen lists the face at once.
            val grid = details.requireView().findViewById<RecyclerView>(R.id.facial_recognition_recycler_view)
            LoggedIn.waitFor(120_000) { grid.adapter?.itemCount == 1 }
            assertEquals("Face photo added", org.robolectric.shadows.ShadowToast.getLatestToast()?.view?.findViewById<android.widget.TextView>(R.id.message)?.text?.toString())
            assertEquals(View.INVISIBLE, details.requireView().findViewById<View>(R.id.no_facial_recognition_photos_text_view).visibility)

            // Its thumbnail opens the photo; Delete takes it off the user's familiar faces.
            SettingsScreens.row(grid, 0).findViewById<View>(R.id.profileImageView).performClick()
            LoggedIn.idleFor(300)
            val photo = settings.supportFragmentManager.findFragmentByTag(SelectFacialRecognitionPhotoFragment::class.java.canonicalName)
                    as SelectFacialRecognitionPhotoFragment
            assertEquals(faces().keys.single(), photo.photoFileName)
            CameraSetup.screenshot(photo.requireView(), "familiar-face")
            photo.requireView().findViewById<View>(R.id.delete_button).performClick()
            LoggedIn.waitFor(120_000) { faces().isEmpty() && grid.adapter?.itemCount == 0 }
            assertEquals(View.VISIBLE, details.requireView().findViewById<View>(R.id.no_facial_recognition_photos_text_view).visibility)
        } finally {
            LoggedIn.stub.cameras.faces.remove(details.userId)
        }
    }

    @Test
    fun refusedFacePhotoOpensTheQualityDialogAndCloseClosesIt() {
        val (settings, _) = SettingsScreens.owner()
        val details = settings.detailFragment as UserDetailsFragment
        val tag = PhotoDoesNotMeetQualityDialogFragment::class.java.canonicalName
        try {
            val add = details.requireView().findViewById<View>(R.id.facial_recognition_add_btn)
            assertTrue("+ add reached", HaCards.scrolledToWhole(add))
            add.performClick()
            // A 60-pixel picture: too few pixels to hold a face, the service refuses it.
            SettingsScreens.choosePhoto(settings, Color.rgb(200, 150, 120), 60)
            LoggedIn.waitFor(120_000) {
                (settings.supportFragmentManager.findFragmentByTag(tag) as? PhotoDoesNotMeetQualityDialogFragment)?.dialog?.isShowing == true
            }
            assertTrue(LoggedIn.stub.cameras.faces[details.userId].isNullOrEmpty())
            val dialog = settings.supportFragmentManager.findFragmentByTag(tag) as PhotoDoesNotMeetQualityDialogFragment
            val close = dialog.requireView().findViewById<android.widget.TextView>(R.id.closeBtn)
            assertEquals("Close", close.text.toString())
            assertTrue("Close in the dialog's window", HaCards.scrolledToWhole(close))
            SettingsScreens.screenshot(dialog.requireView(), "photo-quality")
            close.performClick()
            LoggedIn.waitFor(120_000) { settings.supportFragmentManager.findFragmentByTag(tag) == null }
        } finally {
            LoggedIn.stub.cameras.faces.remove(details.userId)
        }
    }
}
