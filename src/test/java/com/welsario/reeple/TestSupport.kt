/*
 * Helpers shared by the test classes. They start MainActivity against the StandIn server, let time
 * pass, reach the search nav host's current fragment and toolbar, read analytics events from the
 * log, and simulate a permission rationale and row reuse. waitUntil runs real time, up to 15 s,
 * until a condition holds. idleFor only advances Robolectric's clock.
 */
package com.welsario.reeple

import android.os.Looper
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.karumi.dexter.DexterActivity
import com.welsario.reeple.ui.mainActivity.MainActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import standin.webservice.WebServiceStandIn
import java.net.BindException
import java.net.URI

/**
 * Starts the web service stand-in once, at the address that the reeple.baseUrl setting gives the app.
 */
object StandIn {
    /**
     * Set by the first ensureRunning and kept even when start threw BindException, so later calls
     * return at once.
     */
    private var server: WebServiceStandIn? = null

    fun ensureRunning() {
        if (server != null) return
        server = WebServiceStandIn()
        try {
            server!!.start(URI(System.getProperty("reeple.baseUrl")).port)
        } catch (alreadyServing: BindException) {
            // Another test sandbox of this run already serves on that port.
        }
    }
}

/**
 * Runs the main looper until condition holds, while the network and Glide work on their threads.
 */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 15_000
    while (true) {
        // idle() runs only tasks already due. The 20 ms sleep gives worker threads time to post
        // results before the next round.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        // Fails the test with timed out on the first check past the 15 s deadline.
        assertTrue("timed out", System.currentTimeMillis() < end)
        Thread.sleep(20)
    }
}

/**
 * postDelayed work within millis fires without real waiting, but work on other threads is not
 * waited for.
 */
fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis))

fun startMainActivity(): ActivityController<MainActivity> {
    StandIn.ensureRunning()
    // setup() runs create, start and resume and makes the activity visible. The extra second lets
    // delayed startup work run.
    return Robolectric.buildActivity(MainActivity::class.java).setup().also { idleFor(1000) }
}

fun MainActivity.searchNavController(): NavController =
    (supportFragmentManager.findFragmentById(R.id.navHostUserSearch) as NavHostFragment).navController

fun MainActivity.searchToolbar(): Toolbar = findViewById(R.id.toolbar_usersearch)

/**
 * The primary navigation fragment of the host's child manager is the destination on screen, and !!
 * fails the test when there is none.
 */
fun MainActivity.currentFragment(navHostId: Int): Fragment =
    (supportFragmentManager.findFragmentById(navHostId) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

fun MainActivity.currentSearchFragmentView(): View = currentFragment(R.id.navHostUserSearch).requireView()

/**
 * Destroys the fragment's view and creates it again, as the fragment manager does for a fragment that it keeps.
 */
fun Fragment.recreateView() {
    // commitNow makes each step complete before returning, so the view is destroyed before it is
    // created again.
    parentFragmentManager.beginTransaction().detach(this).commitNow()
    parentFragmentManager.beginTransaction().attach(this).commitNow()
}

/**
 * How many of the toolbar's own children hold a view with this id.
 */
fun Toolbar.childrenHolding(id: Int) = (0 until childCount).count { getChildAt(it).findViewById<View>(id) != null }

fun analyticsEvents(): List<String> =
    ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }

/**
 * Taps the view while Android asks for the permission's rationale, as after an earlier denial, and
 * lets Dexter's activity take the request.
 */
fun MainActivity.tapWithRationale(view: View, permission: String) {
    val packageManager = shadowOf(RuntimeEnvironment.getApplication().packageManager)
    packageManager.setShouldShowRequestPermissionRationale(permission, true)
    view.performClick()
    idleFor(100)
    // Robolectric only records started activities, so DexterActivity is built by hand from the
    // recorded intent while the rationale flag is still true.
    Robolectric.buildActivity(DexterActivity::class.java, shadowOf(this).nextStartedActivity).setup()
    idleFor(100)
    packageManager.setShouldShowRequestPermissionRationale(permission, false)
}

/**
 * Binds the first row again to the item at position, as scrolling reuses a row, and returns it.
 */
@Suppress("UNCHECKED_CAST")
fun RecyclerView.rebindFirstRow(position: Int): View {
    // The caller must have measured and laid out the list, or there is no child at 0.
    val row = getChildAt(0)
    (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(getChildViewHolder(row), position)
    return row
}
