package com.pelrevel.android.pelrevel.database

import android.content.ContentUris
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import com.pelrevel.android.pelrevel.database.DevicesProvider.Bases
import com.pelrevel.android.pelrevel.database.DevicesProvider.Devices
import com.pelrevel.android.pelrevel.database.DevicesProvider.Repeaters
import com.pelrevel.android.pelrevel.database.MediaHistoryProvider.MediaHistory
import com.pelrevel.android.pelrevel.database.SystemStateProvider.SystemState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The "pelrevel" database and the five providers over it, through the ContentResolver (manifest authorities). */
@RunWith(RobolectricTestRunner::class)
class DatabaseHelperTest {

    private val context = RuntimeEnvironment.getApplication()
    private val resolver = context.contentResolver

    // The helper is a process-wide singleton; each test's application gets its own database file.
    @Before @After
    fun dropSingleton() {
        val field = DatabaseHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (field.get(null) as DatabaseHelper?)?.close()
        field.set(null, null)
        context.deleteDatabase("pelrevel")
    }

    @Test
    fun upgradeFromAnOlderVersionDropsAllDataAndRebuildsTheCurrentSchema() {
        val file = context.getDatabasePath("pelrevel").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("create table SecurityEvents (_id integer primary key, time integer, type integer, aux1 text)")
            old.execSQL("insert into SecurityEvents (time, type, aux1) values (1, 2, 'front door')")
            old.execSQL("create table devices (_id integer primary key, name text, type text)")
            old.execSQL("insert into devices (name, type) values ('hub', 'basetype')")
            old.version = 161
        }
        resolver.query(EventsProvider.SecurityEvents.contentUri, null, null, null, null)!!.use {
            assertEquals(0, it.count)
            assertTrue(it.getColumnIndex("iconId") >= 0)
        }
        assertEquals(0, count(Devices.CONTENT_URI))
        assertEquals(0, count(Repeaters.CONTENT_URI)) // a table the old file lacked now exists
        assertEquals(162, DatabaseHelper.getInstance(context).readableDatabase.version)
    }

    @Test
    fun eventsIgnoreRepeatsAndIdUrisAndTheirSelectionMustBothMatch() {
        val events = EventsProvider.SecurityEvents.contentUri
        val first = resolver.insert(events, event(100, 2, "door"))!!
        // The table says ON CONFLICT REPLACE, but the provider's "or ignore" wins: the first row stays.
        assertNull(resolver.insert(events, event(100, 2, "door", aux2 = "later")))
        assertEquals(3, resolver.bulkInsert(events, arrayOf(event(100, 2, "door", "later"), event(200, 2, "window"), event(300, 3, "motion"))))
        assertEquals(3, count(events))
        assertEquals("", text(first, "aux2"))

        assertEquals(0, resolver.update(first, cv("aux5" to "x"), "type=3", null))
        assertEquals(1, resolver.update(first, cv("aux5" to "x"), "type=2", null))
        assertEquals(1, count(events, "aux5='x'"))

        resolver.insert(EventsProvider.EventTypes.contentUri, cv("name" to "alarm"))
        val notified = shadowOf(resolver).notifiedUris.size
        assertEquals(4, resolver.delete(Uri.parse("content://com.pelrevel.phone.provider.EventsProvider/allData"), null, null))
        assertEquals(listOf(events, EventsProvider.EventTypes.contentUri), shadowOf(resolver).notifiedUris.drop(notified).map { it.uri })
        assertThrows(RuntimeException::class.java) { resolver.bulkInsert(EventsProvider.EventTypes.contentUri, arrayOf(cv("name" to "x"))) }
    }

    @Test
    fun devicesMirrorEachRowIntoTheDevicesTableAndRollBackTogether() {
        val values = cv("_id" to 5, "name" to "Hall", "subtype" to 1, "state" to "3")
        assertEquals(ContentUris.withAppendedId(Repeaters.CONTENT_URI, 5), resolver.insert(Repeaters.CONTENT_URI, values))
        assertFalse(values.containsKey("state")) // state lives only in "devices"
        assertEquals("repeater|Hall|3", mirror(5))

        val repeater5 = ContentUris.withAppendedId(Repeaters.CONTENT_URI, 5)
        assertEquals(1, resolver.update(repeater5, cv("_id" to 5, "name" to "Landing", "state" to "0"), "_id = ?", arrayOf("5")))
        assertEquals("repeater|Landing|0", mirror(5))
        assertEquals("Landing", text(repeater5, "name"))

        // The per-type insert fails (no such column), so the mirror row written before it is rolled back.
        assertNull(resolver.insert(Bases.CONTENT_URI, cv("_id" to 9, "name" to "Base", "noSuchColumn" to 1)))
        assertEquals(1, count(Devices.CONTENT_URI))
        assertNull(resolver.insert(Devices.CONTENT_URI, cv("_id" to 9, "name" to "Base")))

        resolver.insert(Bases.CONTENT_URI, cv("_id" to 9, "name" to "Base"))
        assertEquals(1, resolver.delete(repeater5, null, null))
        assertEquals(listOf("basetype"), column(Devices.CONTENT_URI, "type"))
        assertEquals(2, resolver.delete(Devices.CONTENT_URI, null, null)) // devices + base rows
    }

    @Test
    fun systemStateHoldsOneReservedRowAndRefusesInvalidArmStates() {
        val state = SystemState.CONTENT_URI
        assertNull(resolver.insert(state, cv("armState" to "bogus")))
        // No row yet: update falls back to insert, which forces the reserved id.
        assertEquals(1, resolver.update(state, cv("_id" to 7, "armState" to "armaway"), null, null))
        assertEquals(listOf("1"), column(state, "_id"))
        assertNull(resolver.insert(state, cv("armState" to "disarm"))) // the reserved row exists
        // The caller's selection is replaced by the reserved row's id.
        assertEquals(1, resolver.update(state, cv("armState" to "armstay"), "_id=99", null))
        assertEquals(listOf("armstay"), column(state, "armState"))
        assertEquals(state, shadowOf(resolver).notifiedUris.last().uri)

        assertEquals(1, resolver.update(SystemStateProvider.SystemSettings.CONTENT_URI, cv("exitdelay" to 60), "_id=1", null))
        assertEquals(2, resolver.delete(SystemStateProvider.baseUri, null, null))
    }

    @Test
    fun accountUpsertsByKeyAndSingleRowTablesReadOnlyRowOne() {
        val site = AccountProvider.SiteProfile.contentUri
        assertEquals(1, resolver.update(site, cv("ian" to 42, "city" to "Oslo"), null, null))
        assertEquals(1, resolver.update(site, cv("ian" to 42, "city" to "Bergen"), null, null))
        assertEquals(listOf("Bergen"), column(site, "city"))

        val agency = AccountProvider.AgencyContact.contentUri
        assertEquals(ContentUris.withAppendedId(AccountProvider.allDataUri, 1), resolver.insert(agency, cv("police_phone" to "112")))
        resolver.insert(agency, cv("police_phone" to "911"))
        assertEquals(listOf("112"), column(agency, "police_phone"))
        assertEquals(0, count(agency, "police_phone='911'"))

        val unknown = Uri.parse("content://${AccountProvider.AUTHORITY}/unknown")
        assertNull(resolver.insert(unknown, cv("city" to "x")))
        assertEquals(0, resolver.delete(unknown, null, null))
        assertNull(resolver.query(AccountProvider.allDataUri, null, null, null, null))
        assertEquals(3, resolver.delete(AccountProvider.allDataUri, "ignored", null))
    }

    @Test
    fun mediaHistoryNumberedUriSelectsByCamera() {
        val camera7 = ContentUris.withAppendedId(MediaHistory.CONTENT_URI, 7)
        assertEquals(3, resolver.bulkInsert(camera7, arrayOf(media(1, 7, 10), media(2, 7, 20), media(2, 7, 30))))
        resolver.bulkInsert(ContentUris.withAppendedId(MediaHistory.CONTENT_URI, 8), arrayOf(media(1, 8, 10)))
        assertEquals(3, count(MediaHistory.CONTENT_URI))
        assertEquals(3, count(Uri.withAppendedPath(MediaHistory.CONTENT_URI, "-1")))
        assertEquals(listOf("10", "20"), column(camera7, "utc"))

        val notified = shadowOf(resolver).notifiedUris.size
        assertEquals(1, resolver.delete(camera7, "utc<15", null))
        assertEquals(0, resolver.delete(camera7, "utc<15", null))
        assertEquals(listOf(camera7), shadowOf(resolver).notifiedUris.drop(notified).map { it.uri })
        assertEquals(listOf("8"), column(MediaHistory.CONTENT_URI, "cameraId", "utc<15"))
        assertThrows(IllegalStateException::class.java) {
            resolver.bulkInsert(Uri.parse("content://com.pelrevel.phone.provider.MediaHistoryProvider/other"), arrayOf(media(3, 7, 40)))
        }
    }

    private fun count(uri: Uri, selection: String? = null) = resolver.query(uri, null, selection, null, null)!!.use { it.count }

    private fun column(uri: Uri, name: String, selection: String? = null): List<String> =
        resolver.query(uri, arrayOf(name), selection, null, "_id")!!.use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }

    private fun text(uri: Uri, name: String) = column(uri, name).single()

    private fun mirror(deviceId: Int) = resolver.query(Devices.CONTENT_URI, arrayOf("type", "name", "state"), "deviceId=$deviceId", null, null)!!
        .use { it.moveToFirst(); "${it.getString(0)}|${it.getString(1)}|${it.getInt(2)}" }

    private fun event(time: Long, type: Long, aux1: String, aux2: String = "") =
        cv("time" to time, "type" to type, "aux1" to aux1, "aux2" to aux2, "aux3" to "", "aux4" to "", "aux5" to "", "iconId" to 0L)

    private fun media(manifestId: Long, cameraId: Long, utc: Long) =
        cv("manifestId" to manifestId, "cameraId" to cameraId, "utc" to utc, "duration" to 5L, "hasGif" to false, "hasThumb" to true)

    private fun cv(vararg pairs: Pair<String, Any>) = ContentValues().apply {
        for ((key, value) in pairs) when (value) { is Int -> put(key, value); is Long -> put(key, value); is Boolean -> put(key, value); else -> put(key, value.toString()) }
    }
}
