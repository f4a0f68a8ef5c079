package `in`.jalrera.nearbyfriends

import android.os.Looper
import androidx.lifecycle.LiveData
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds (background work such as Room's executors may post to it). */
fun waitFor(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/** The first value of this LiveData that satisfies [accept], observed as a screen would. */
fun <T> LiveData<T>.awaitValue(accept: (T) -> Boolean = { true }): T {
    var seen: T? = null
    val observer = androidx.lifecycle.Observer<T> { if (it != null && accept(it)) seen = it }
    observeForever(observer)
    try { waitFor { seen != null } } finally { removeObserver(observer) }
    return seen!!
}

/** Robolectric gives each test a new Application and files; the app's database singleton must reopen on them. */
fun forgetDatabase() {
    val f = `in`.jalrera.nearbyfriends.util.AppDatabase::class.java.getDeclaredField("instance")
    f.isAccessible = true
    (f.get(null) as `in`.jalrera.nearbyfriends.util.AppDatabase?)?.close()
    f.set(null, null)
}
