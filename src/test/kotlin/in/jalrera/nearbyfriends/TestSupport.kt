/*
 * Pumps Robolectric's main looper until a condition holds, reads a LiveData through that loop as
 * an observer would, and resets statics that outlive each test's Application so the next test
 * starts clean.
 */
package `in`.jalrera.nearbyfriends

import android.os.Looper
import androidx.lifecycle.LiveData
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds (background work such as Room's executors may post to it). */
fun waitFor(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        // Time is checked before each idle, so a condition that never holds fails with "timed out"
        // instead of hanging; the 20 ms sleep gives worker threads time to post their results.
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/** The first value of this LiveData that satisfies [accept], observed as a screen would. */
fun <T> LiveData<T>.awaitValue(accept: (T) -> Boolean = { true }): T {
    var seen: T? = null
    // Null values and values that accept rejects leave seen null, so the wait goes on.
    val observer = androidx.lifecycle.Observer<T> { if (it != null && accept(it)) seen = it }
    observeForever(observer)
    // The finally detaches the observer even when the wait times out.
    try { waitFor { seen != null } } finally { removeObserver(observer) }
    return seen!!
}

/**
 * Robolectric gives each test a new Application and files, but statics live on: the app's database singleton, the
 * service flags in CommonData, the ViewModel factory's Application and AppCompat's list of live activities (which a
 * night-mode change would recreate) are dropped so that each test starts as a fresh process would.
 */
fun forgetAppState() {
    fun static(cls: Class<*>, name: String) = cls.getDeclaredField(name).apply { isAccessible = true }
    val db = static(`in`.jalrera.nearbyfriends.util.AppDatabase::class.java, "instance")
    (db.get(null) as `in`.jalrera.nearbyfriends.util.AppDatabase?)?.close()
    db.set(null, null)
    `in`.jalrera.nearbyfriends.util.CommonData.setInstance(null)
    static(androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java, "sInstance").set(null, null)
    (static(androidx.appcompat.app.AppCompatDelegate::class.java, "sActivityDelegates").get(null) as MutableCollection<*>).clear()
}
