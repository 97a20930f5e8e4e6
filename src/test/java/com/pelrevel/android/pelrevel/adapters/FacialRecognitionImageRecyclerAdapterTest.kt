package com.pelrevel.android.pelrevel.adapters

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.SettingsScreens
import com.pelrevel.android.pelrevel.fragments.UsersMasterFragment
import com.pelrevel.android.pelrevel.models.User
import com.pelrevel.android.pelrevel.user.UserDetailsFragment
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream

/**
 * The familiar faces' limit (R.integer.max_facial_recognition_photos_allowed): a user who has as many photos
 * as allowed at the stand-in sees them all plus the "max reached" tile, and the add button is disabled.
 */
@RunWith(RobolectricTestRunner::class)
class FacialRecognitionImageRecyclerAdapterTest {

    @Test
    fun atTheLimitTheGridEndsWithTheMaxTileAndAddIsDisabled() {
        val settings = SettingsScreens.open("Users & Keychains")
        val list = (settings.masterFragment as UsersMasterFragment).listView
        var row = -1
        LoggedIn.waitFor(120_000) {
            row = (0 until list.adapter.count).firstOrNull { (list.adapter.getItem(it) as User).role == 0 } ?: -1
            row >= 0
        }
        val uid = (list.adapter.getItem(row) as User).modelId
        val max = settings.resources.getInteger(R.integer.max_facial_recognition_photos_allowed)
        val jpeg = ByteArrayOutputStream().also {
            Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }.compress(Bitmap.CompressFormat.JPEG, 90, it)
        }.toByteArray()
        val faces = java.util.Collections.synchronizedMap(LinkedHashMap<String, ByteArray>())
        (1..max).forEach { faces["face-$it.jpg"] = jpeg }
        LoggedIn.stub.cameras.faces[uid] = faces
        try {
            list.performItemClick(list.adapter.getView(row, null, list), row, list.adapter.getItemId(row))
            LoggedIn.idleFor(500)
            val details = (settings.detailFragment as UserDetailsFragment).requireView()
            val grid = details.findViewById<RecyclerView>(R.id.facial_recognition_recycler_view)
            LoggedIn.waitFor(120_000) { grid.adapter?.itemCount == max + 1 }
            assertFalse(details.findViewById<View>(R.id.facial_recognition_add_btn).isEnabled)
            assertEquals(View.INVISIBLE, details.findViewById<View>(R.id.no_facial_recognition_photos_text_view).visibility)
        } finally {
            LoggedIn.stub.cameras.faces.remove(uid)
        }
    }
}
