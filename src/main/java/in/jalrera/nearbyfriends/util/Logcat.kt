package `in`.jalrera.nearbyfriends.util

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * App-wide logging through android.util.Log. error() also hands the exception to Crashlytics,
 * unless the caller passes false for a failure it expects.
 */
object Logcat {
    private const val TAG = "NearbyFriends"

    fun e(tag: String?, message: String?) {
        Log.e(tag.toString(), message.toString())
    }

    fun info(tag: String?, message: String?) {
        Log.i(tag.toString(), message.toString())
    }

    /**
     * Callers pass a fresh Exception(), so its first stack frame is the calling method.
     */
    fun currentMethod(e: Exception) {
        e.stackTrace.firstOrNull()?.let {
            Log.d(TAG, "${it.className.substringAfterLast('.')}.${it.methodName}")
        }
    }

    fun error(e: Exception, report: Boolean = true) {
        Log.e(TAG, e.toString(), e)
        if (report) {
            try {
                FirebaseCrashlytics.getInstance().recordException(e)
            } catch (ex: Exception) {
                Log.e(TAG, "Crashlytics: $ex")
            }
        }
    }
}
