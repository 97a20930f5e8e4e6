/*
 * Keeps the login identity in two injected preference stores: app preferences hold the username,
 * password, uid and account number, and permanent preferences hold the device UUID. The shared
 * companion instance injects these stores when it is constructed, so the application component
 * must exist before first use. Logins come back as serial, UUID or password logins. An in-memory
 * cached login stands in when no password is stored.
 */
package com.pelrevel.android.pelrevel.manager

import android.annotation.SuppressLint
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.manager.mfa.CredentialManagerContract
import com.pelrevel.android.pelrevel.models.LoginCredentials
import com.pelrevel.android.pelrevel.models.LoginWithPassword
import com.pelrevel.android.pelrevel.models.LoginWithSerial
import com.pelrevel.android.pelrevel.models.LoginWithUuid
import com.pelrevel.android.pelrevel.models.S3Credentials
import com.pelrevel.android.pelrevel.settings.AppPreferenceProvider
import com.pelrevel.android.pelrevel.settings.PermanentPreferenceProvider
import com.pelrevel.android.pelrevel.utils.PelreVelProperties
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.android.pelrevel.utils.SystemUtils

import javax.inject.Inject

class CredentialManager : CredentialManagerContract {

    /**
     * In-memory login used by loginWithPassword only when no password is stored; cleared by
     * clearCredentials and by the MFA setup error handler.
     */
    var cachedLogin: LoginWithPassword? = null

    var s3Credentials: S3Credentials? = null

    @SuppressLint("StaticFieldLeak")
    companion object {
        /**
         * Built on first touch of the companion, which runs init and so needs
         * PelreVelApplication.appComponent ready; sharedInstance and getInstance return this
         * object.
         */
        @JvmField
        val instance = CredentialManager()
        @JvmField
        val sharedInstance = instance

        fun getInstance() = instance

        fun getUsername() = instance.username

        val loginWithPassword: LoginWithPassword?
            get() = instance.loginWithPassword
    }

    @Inject
    lateinit var appPreferenceProvider: AppPreferenceProvider

    @Inject
    lateinit var permanentPreferenceProvider: PermanentPreferenceProvider

    /**
     * Renamed for the JVM because the lateinit property already generates a
     * getAppPreferenceProvider getter with the same signature.
     */
    @JvmName("appPreferences")
    fun getAppPreferenceProvider(): AppPreferenceProvider = appPreferenceProvider


    init {
        PelreVelApplication.appComponent.inject(this)
    }

    fun clearCredentials() {
        // Removes the stored username, password and uid plus the cached login, leaving the account
        // number and the UUID in place.
        cachedLogin = null

        appPreferenceProvider.remove("username")
        appPreferenceProvider.remove("password")
        appPreferenceProvider.remove("uid")
    }

    val loginCredentials: LoginCredentials?
        get() {
        var user: LoginCredentials? = null

        // The console check reads the raw permanent UUID string, unlike getUuid, so a console with
        // no permanent UUID logs in by serial even when app preferences still hold one.
        if (!StringUtils.isNotEmpty(permanentPreferenceProvider.getString(PelreVelProperties.Props.UUID_PREF.key, ""))) {
            if (PelreVelApplication.instance.isConsole()) {
                user = LoginWithSerial(SystemUtils.getDeviceSerial())
                return user
            }
        }

        if (StringUtils.isNotEmpty(getUuid()))
            user = LoginWithUuid(getUuid())
        return user
    }

    val loginWithPassword: LoginWithPassword?
        get() {
            if (appPreferenceProvider.getEncryptedString("password", appPreferenceProvider.getString("password", "")).isNotEmpty()) {
                if (appPreferenceProvider.getEncryptedString("password",
                        appPreferenceProvider.getString("password", "")).isNotEmpty()
                ) {
                    // A stored 0 and a missing key both become -1, so 42 stays 42 but 0 is sent as
                    // -1.
                    val accountNumber: Long = appPreferenceProvider.getLong("account_nnumber", -1)
                    return LoginWithPassword(
                        username,
                        appPreferenceProvider.getEncryptedString(
                            "password",
                            appPreferenceProvider.getString("password", "")
                        ),
                        if(accountNumber != 0L) { accountNumber } else { -1L }
                    )
                }
            } else {
                // Without a stored password the cached login supplies name and secret; with
                // neither, the getter returns null.
                cachedLogin?.let { it ->
                    val accountNumber: Long = appPreferenceProvider.getLong("account_nnumber", -1)
                    return LoginWithPassword(it.username, it.secret, if(accountNumber != 0L) { accountNumber } else { -1L })
                }
            }
            return null
        }

    override var username: String
        get() {
            return appPreferenceProvider.getEncryptedString(
                "username",
                appPreferenceProvider.getString("username", "")
            )
        }
        set(s) {
            appPreferenceProvider.putEncryptedString("username", s)
        }

    fun getUid(): Long {
        return appPreferenceProvider.getLong("uid", 0)
    }

    /**
     * JvmName keeps this getter from clashing with the explicit getUid function; the uuid property
     * below does the same.
     */
    @get:JvmName("uid")
    val uid: Long
        get() = getUid()

    /**
     * The signed-in user's id, which the location list is requested for.
     */
    fun accountId() = getUid()

    /**
     * True when a password is stored for the saved-password login.
     */
    fun hasPasswordCredential() = appPreferenceProvider.getEncryptedString("password", appPreferenceProvider.getString("password", "")).isNotEmpty()

    val appPassword: LoginWithPassword?
        get() = loginWithPassword

    @get:JvmName("uuid")
    val uuid: String
        get() = getUuid()

    /**
     * Reads the encrypted UUID from permanent preferences, passing the plain app-preference value
     * as the fallback argument.
     */
    fun getUuid(): String {
        return permanentPreferenceProvider.getEncryptedString(
            PelreVelProperties.Props.UUID_PREF.key,
            appPreferenceProvider.getString(PelreVelProperties.Props.UUID_PREF.key, "")
        )
    }

    fun hasValidS3Credentials(): Boolean {
        // Null credentials compare unequal to false, so missing credentials count as invalid just
        // like expired ones.
        return this.s3Credentials?.isExpired() == false
    }
}
