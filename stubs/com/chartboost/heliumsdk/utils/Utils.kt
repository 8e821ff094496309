package com.chartboost.heliumsdk.utils

import android.os.Build
import android.util.Log
import java.net.URLEncoder
import java.util.UUID

// Stand-ins for the mediation SDK's utilities outside the tree (the SDK is not served here).

/** Logs of the mediation SDK, to Android's log. */
object LogController {
    private const val TAG = "ChartboostMediation"

    fun e(message: String) {
        Log.e(TAG, message)
    }
}

/** What the mediation SDK tells the server about this device and session. */
object Environment {
    var appSetId: String? = null
    val sessionId: String = UUID.randomUUID().toString()
    val operatingSystem = "Android"
    val operatingSystemVersion: String = Build.VERSION.RELEASE ?: ""
}

/** Fills %%NAME%% macros with their values, URL-encoded when the text goes into a URL. */
class MacroHelper(private val values: Map<String, String>) {
    fun replaceMacros(text: String, urlEncode: Boolean): String =
        values.entries.fold(text) { result, (name, value) ->
            result.replace("%%$name%%", if (urlEncode) URLEncoder.encode(value, "UTF-8") else value)
        }
}
