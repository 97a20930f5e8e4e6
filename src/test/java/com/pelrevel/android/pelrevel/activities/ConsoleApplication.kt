package com.pelrevel.android.pelrevel.activities

import android.os.Environment
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.utils.PelreVelProperties
import org.robolectric.shadows.ShadowEnvironment
import stubs.device.AndroidKeyStoreStandIn
import stubs.server.StubServer
import java.io.File

/**
 * The app on a console: provisioned through pelrevel.properties on external storage (console, uuid, and the
 * base's hotspot address pointed at the stand-in), which the Application reads in onCreate
 * (migrateLegacyProperties), so the file is written first. The
 * device's keystore stand-in makes RSA pairs too (the app's Crypto keeps the UUID encrypted).
 */
class ConsoleApplication : PelreVelApplication() {

    override fun onCreate() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val file = File(Environment.getExternalStorageDirectory(), PelreVelProperties.FILE_NAME)
        file.parentFile?.mkdirs()
        file.writeText("console=true\nuuid=$UUID\nhotspot_ip=${StubServer.ADDRESS}\n")
        AndroidKeyStoreStandIn.installWithRsa()
        super.onCreate()
    }

    companion object {
        const val UUID = "6f1c2d9e-4b7a-4e21-9c3d-0a5b8e7f1234"
    }
}
