/*
 * Stores site profiles as rows of the account content provider and maps them to and from
 * SiteProfile objects. toSiteProfile turns the current cursor row into a profile, and save builds
 * ContentValues with the same column names, so the two mappings must change together. Lookups
 * return an empty SiteProfile instead of null when nothing matches. save chooses between update
 * and insert by first asking queryByIan whether a row with the model's ian exists.
 */
package com.pelrevel.android.pelrevel.dagger.providers

import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.database.AccountProvider
import com.pelrevel.android.pelrevel.models.SiteProfile

class SiteProfileProviderCursorImpl(val application: PelreVelApplication) : SiteProfileProvider {
    /**
     * Fetched from the application on each access rather than cached.
     */
    val contentResolver: ContentResolver
        get() = application.contentResolver

    companion object {
        /**
         * Reads only the row the cursor currently points at; the caller positions the cursor and
         * closes it. Every listed column must be present, which holds here because all queries
         * pass a null projection and so return all columns.
         */
        fun toSiteProfile(it: Cursor): SiteProfile {
            val profile = SiteProfile()
            profile.ian = it.getInt(it.getColumnIndex("ian")).toLong()
            profile.firstName = it.getString(it.getColumnIndex("first"))
            profile.lastName = it.getString(it.getColumnIndex("last"))
            profile.primaryAddress = it.getString(it.getColumnIndex("address1"))
            profile.secondaryAddress = it.getString(it.getColumnIndex("address2"))
            profile.city = it.getString(it.getColumnIndex("city"))
            profile.zip = it.getString(it.getColumnIndex("zip"))
            profile.state = it.getString(it.getColumnIndex("state"))
            profile.county = it.getString(it.getColumnIndex("county"))
            profile.township = it.getString(it.getColumnIndex("township"))
            profile.phone = it.getString(it.getColumnIndex("phone"))
            profile.email = it.getString(it.getColumnIndex("email"))
            profile.secondaryFirst = it.getString(it.getColumnIndex("secondaryfirst"))
            profile.secondaryLast = it.getString(it.getColumnIndex("secondarylast"))
            profile.secondaryPhone = it.getString(it.getColumnIndex("secondaryphone"))
            profile.latitude = it.getDouble(it.getColumnIndex("latitude"))
            profile.longitude = it.getDouble(it.getColumnIndex("longitude"))
            profile.locationName = it.getString(it.getColumnIndex("locationname"))
            // The column is named systemstagesetup while the field is systemSetupStage, and save
            // writes under the same column name.
            profile.systemSetupStage = it.getInt(it.getColumnIndex("systemstagesetup"))
            return profile
        }
    }

    /**
     * Returns an open cursor that the caller must close. For ian 42, the selection is "ian = 42".
     */
    fun queryByIan(ian: Long): Cursor? {
        return contentResolver.query(AccountProvider.SiteProfile.contentUri, null, "ian = $ian", null, null)
    }

    override fun deleteByIan(ian: Long) {
        // Passes ian as a bound selection argument rather than writing it into the selection text.
        contentResolver.delete(AccountProvider.SiteProfile.contentUri, "ian = ?", arrayOf(ian.toString()))
    }

    /**
     * Takes the first row in provider order, so when several profiles are stored the result
     * depends on that order.
     */
    override fun find(): SiteProfile {
        contentResolver.query(AccountProvider.SiteProfile.contentUri, null, null, null, null)?.use {
            if (it.moveToFirst()) {
                return toSiteProfile(it)
            }
        }

        return SiteProfile()
    }

    override fun findAll(): List<SiteProfile> {
        val list = mutableListOf<SiteProfile>()

        contentResolver.query(AccountProvider.SiteProfile.contentUri, null, null, null, null)?.use {
            while (it.moveToNext()) {
                list.add(toSiteProfile(it))
            }
        }

        // Returns a read-only copy of the collected profiles, which is empty when the cursor is
        // null or has no rows.
        return list.toList()
    }

    override fun findByIan(ian: Long): SiteProfile {
        queryByIan(ian)?.use {
            if (it.moveToFirst()) {
                return toSiteProfile(it)
            }
        }

        // A fresh SiteProfile is the not-found result, so callers cannot tell a miss from a stored
        // profile by checking for null.
        return SiteProfile()
    }

    override fun save(model: Any?) {
        val contentValues = ContentValues()

        // A null or non-SiteProfile argument fails this cast and nothing is written. After the
        // cast, model is smart-cast, so its fields can be read by the puts below.
        model as SiteProfile
        contentValues.put("ian", model.ian)
        contentValues.put("first", model.firstName)
        contentValues.put("last", model.lastName)
        contentValues.put("address1", model.primaryAddress)
        contentValues.put("address2", model.secondaryAddress)
        contentValues.put("city", model.city)
        contentValues.put("zip", model.zip)
        contentValues.put("state", model.state)
        contentValues.put("county", model.county)
        contentValues.put("township", model.township)
        contentValues.put("phone", model.phone)
        contentValues.put("email", model.email)
        contentValues.put("secondaryfirst", model.secondaryFirst)
        contentValues.put("secondarylast", model.secondaryLast)
        contentValues.put("secondaryphone", model.secondaryPhone)
        contentValues.put("latitude", model.latitude)
        contentValues.put("longitude", model.longitude)
        contentValues.put("locationname", model.locationName)
        contentValues.put("systemstagesetup", model.systemSetupStage)

        // A null cursor counts as no existing row, which leads to an insert.
        val exists = queryByIan(model.ian)?.use { it.moveToFirst() } ?: false

        if (exists) {
            contentResolver.update(AccountProvider.SiteProfile.contentUri, contentValues, null, null)
        } else {
            contentResolver.insert(AccountProvider.SiteProfile.contentUri, contentValues)
        }
    }
}
