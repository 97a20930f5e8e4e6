package com.pelrevel.android.pelrevel.utils

import android.annotation.SuppressLint
import android.os.AsyncTask
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.net.ConnectException
import java.net.URL
import javax.net.ssl.HttpsURLConnection

/**
 * One-shot checker: an instance may run once only. Create a new one to check again.
 */
class PortChecker(

    /** Timeout for each URL connection, in milliseconds. */
    val connectTimeout: Int,

    /** URLs to check for reachability. */
    vararg val endPoints: String) {


    fun interface PortCheckerResultListener {

        /**
         * Invoked when PortChecker finished executing all checks on whether each service endpoint
         * URL is reachable.
         * @param allPassed true if all of these service endpoints are completely reachable; else false.
         * @param resultMap map of url string to boolean representing whether that url is reachable;
         * if a result for a url is missing, that means the check couldn't be run, usually because it's
         * a null string so there's nothing to connect to.
         */
        fun onPortCheckResult(allPassed: Boolean, resultMap: Map<String, Boolean>?)
    }

    private var executed: Boolean = false

    /**
     * The listener is nulled after delivery so the finished task holds no reference to it.
     */
    @SuppressLint("StaticFieldLeak")
    private class PortCheckTask(
        private var listener: PortCheckerResultListener?,
        private val connectTimeout: Int
    ) : AsyncTask<String, Any?, Void?>() {

        private val results: MutableMap<String, Boolean> = HashMap()
        private var allPassed = true

        override fun doInBackground(vararg urls: String?): Void? {
            for (url in urls) {
                // A null URL leaves passed null. It then gets no entry in the results and does not
                // clear allPassed.
                var passed: Boolean? = null
                if (url != null) {
                    val timeOut = connectTimeout

                    var conn: HttpsURLConnection? = null
                    try {
                        conn = url.let{
                            URL(url)
                        }.let{
                            // A non-HTTPS URL fails this cast. The general catch below then counts
                            // it as not reachable.
                            FirebasePerfUrlConnection.instrument(it.openConnection())
                        } as HttpsURLConnection

                        // Only the connect phase is timed; 0 means wait with no timeout.
                        conn.connectTimeout = timeOut
                        // Reachable means connect() succeeded. No request is sent and no response
                        // is read.
                        conn.connect()

                        passed = true
                    }
                    catch (cex: ConnectException) {
                        cex.printStackTrace()
                        passed = false
                    }
                    catch (ex: Exception) {
                        ex.printStackTrace()
                        passed = false
                    }
                    finally {
                        // Runs on both the success and failure paths.
                        conn?.disconnect()
                    }
                }

                if (passed == false)
                    allPassed = false

                // With a duplicate URL the later result overwrites the earlier one in the map, but
                // an earlier failure still leaves allPassed false.
                if (url != null && passed != null) {
                    results[url] = passed
                }
            }
            return null
        }

        override fun onPostExecute(result: Void?) {
            super.onPostExecute(result)
            // AsyncTask calls this on the main thread, so the listener may touch the UI.
            listener?.onPortCheckResult(allPassed, results)
            listener = null
        }
    }

    fun execute(listener: PortCheckerResultListener) {
        if (executed)
            throw IllegalStateException("Cannot execute PortChecker which has been executed already. Try to create a new instance.")
        executed = true
        val portCheckTask = PortCheckTask(listener, connectTimeout)
        // Runs on the shared pool instead of the serial default. With no endpoints, the listener
        // gets true and an empty map.
        portCheckTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, *endPoints)
    }



    companion object {

        /**
         * Connect timeout for the [PortChecker] constructor when no specific timeout is wanted;
         * a timeout of 0 means no timeout.
         */
        val defaultTimeout: Int = 0
    }
}
