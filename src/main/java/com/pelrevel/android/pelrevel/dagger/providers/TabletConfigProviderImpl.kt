/*
 * Stores Tablet configurations through the injected repository and passes the generic provider
 * calls straight through. save also checks whether the saved tablet is this device. If it is, and
 * no UUID is stored yet or the tablet's UUID is empty, save stores the tablet's UUID encrypted and
 * writes a properties file to external storage. It then clears the cached PelreVelProperties
 * instance so the file is read again.
 */
package com.pelrevel.android.pelrevel.dagger.providers

import android.os.Environment
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.repositories.TabletConfigDataRepository
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.CredentialManager
import com.pelrevel.android.pelrevel.models.Tablet
import com.pelrevel.android.pelrevel.settings.PermanentPreferenceProvider
import com.pelrevel.android.pelrevel.utils.EndPointUtils
import com.pelrevel.android.pelrevel.utils.PelreVelProperties
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.android.pelrevel.utils.SystemUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import javax.inject.Inject

class TabletConfigProviderImpl : TabletConfigProvider
{
    @Inject lateinit var permanentPreferenceProvider: PermanentPreferenceProvider
    @Inject lateinit var tabletConfigDataRepository: TabletConfigDataRepository

    init {
        PelreVelApplication.getAppComponent().inject(this)
    }

    override fun delete(tablets: List<*>) {
        tabletConfigDataRepository.removeModels(tablets)
    }

    override fun deleteByCurrentIdList(idList: List<*>) {
        tabletConfigDataRepository.removeByIds(idList)
    }

    override fun findAll(): List<*> {
        return tabletConfigDataRepository.getAllCopies()
    }

    override fun findById(id: Any?): Any? {
        // id must be a Number, so null or any other type throws. For example, an Int 5 is looked
        // up as 5L.
        val paramId: Long = (id as Number).toLong()
        return tabletConfigDataRepository.getById(paramId)
    }

    override fun findOrphanIds(deviceIdList: List<*>): List<*> {
        return tabletConfigDataRepository.getIdsNotIn(deviceIdList)
    }

    // An empty serial returns null without scanning. Otherwise the first tablet whose serial
    // matches exactly, case included, is returned, and tablets without a serial are skipped.
    override fun getBySerialNumber(serialNumber: String): Tablet? {
        if (!StringUtils.isNullOrEmpty(serialNumber)) {
            for (tablet in findAll()) {
                val serialNumberReference = (tablet as Tablet).serialNumber
                if (null == serialNumberReference) {
                    continue
                }
                if (serialNumber.equals(serialNumberReference, ignoreCase = false)) {

                    return tablet
                }
            }
        }
        return null
    }

    override fun save(model:Any?) {
        // A null or non-Tablet model throws here, before anything is stored.
        val casted = model as Tablet
        // The repository write happens for every tablet, before the device check below.
        tabletConfigDataRepository.put(casted)

        val serial = casted.serialNumber
        val currentSerial = SystemUtils.getDeviceSerial()
        val isTablet = ApplicationStateManager.sharedInstance.isTablet

        // The stored-UUID check reads the provider held by CredentialManager, while the write
        // below goes to the injected provider.
        val permanentPreferenceProvider = CredentialManager.instance.permanentPreferenceProvider
        var outStream: FileOutputStream? = null
        val hasUuid = StringUtils.isNotEmpty(
                permanentPreferenceProvider.getString(PelreVelProperties.Props.UUID_PREF.key, ""))

        // The device-specific steps run only when the tablet's serial equals this device's serial
        // and the app is running as a tablet.
        if (serial != null && serial == currentSerial && isTablet) {

            //if a UUID is already stored, bail unless the tablet's UUID is empty
            if (hasUuid && casted.uuid?.isEmpty() != true) {
                // With a UUID already stored, a tablet UUID of "abc" or null returns here and only
                // "" continues. Without a stored UUID, every value continues, null included.
                return
            }
            this.permanentPreferenceProvider.putEncryptedString(PelreVelProperties.Props.UUID_PREF.key, casted.uuid)
            // The file is created at the root of the external storage directory and overwrites any
            // existing file of that name.
            val path = Environment.getExternalStorageDirectory()
            try {
                // Create the file on the USB
                val propertyFile =
                        File(path, PelreVelProperties.FILE_NAME)
                outStream = FileOutputStream(propertyFile)
                val endpointUrlId =
                        EndPointUtils.getEndPointIndex(PelreVelApplication.getInstance().endPoint)
                val console = "true"
                // Writes two lines, console=true and endpoint_url_id set to the index of the
                // application's current endpoint.
                val configString = "console=$console\nendpoint_url_id=$endpointUrlId\n"
                val bytes = configString.toByteArray()
                outStream.write(bytes)
                outStream.flush()
                outStream.close()
                // The instance is cleared under a lock on PelreVelProperties. Reading instance
                // afterwards is done only for its effect, and the value is discarded.
                synchronized(PelreVelProperties) {
                    PelreVelProperties.instance =
                            null //nuke instance to force re-read
                }
                PelreVelProperties.instance
            } catch (e: FileNotFoundException) {
                // writing the property file is best effort
            } catch (e: IOException) {
                // writing the property file is best effort
            } finally {
                // The finally block closes the stream even when a write failed, and any close
                // error is swallowed; the earlier close makes this a repeat call on success.
                try {
                    outStream?.close()
                } catch (e: Exception) {
                    // closing failures are ignored
                }

            }
        }
    }
}
