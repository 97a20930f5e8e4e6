package com.pelrevel.android.pelrevel.utils

import android.content.res.Resources
import android.os.Environment
import com.pelrevel.android.pelrevel.models.EndPoint
import com.pelrevel.phone.R
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException

object EndPointUtils {
    /**
     * Gets the proper index for an endpoint
     * */
    @JvmStatic fun getEndPointIndex(endPoint: EndPoint) : Int {
        val endpointName = endPoint.endPointName


        // lookup index and return
        return when (endpointName) {
            "PreProd" -> 2
            "Staging" -> 1
            else -> 0
        }
    }

    /**
     * Reads the EndPoints array of EnvSelectorOptions.json on external storage, or of the bundled
     * env_selector_options when there is none. Null when the options can't be read.
     */
    @JvmStatic fun getEndPoints(resources: Resources): List<EndPoint>? {
        val optionsFile: File? = Environment.getExternalStorageDirectory().listFiles()
            ?.firstOrNull { it.name == "EnvSelectorOptions.json" }
        return try {
            val json = optionsFile?.readText()
                ?: resources.openRawResource(R.raw.env_selector_options).bufferedReader().use { it.readText() }
            val jsonObject = JSONObject(json)
            val endPoints = ArrayList<EndPoint>()
            if (jsonObject.has("EndPoints") && !jsonObject.isNull("EndPoints")) {
                val endPointArray = jsonObject.getJSONArray("EndPoints")
                for (i in 0 until endPointArray.length()) {
                    endPoints.add(EndPoint(endPointArray.getJSONObject(i)))
                }
            }
            endPoints
        } catch (e: IOException) {
            Logging.w(e.toString())
            null
        } catch (e: JSONException) {
            Logging.w(e.toString())
            null
        }
    }
}
