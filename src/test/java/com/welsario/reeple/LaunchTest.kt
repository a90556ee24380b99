/*
 * Robolectric tests of app start-up. They cover the splash screen applying the stored or default
 * language and opening MainActivity, and the application's install-referrer check, done once. They
 * also cover the main screen's two pager pages and bottom navigation, the info dialog's language
 * switch, the one-time search hint, and banners hidden when no ad fills. Preferences are written
 * by their PreferencesType keys before an activity starts.
 */
package com.welsario.reeple

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import co.mobiwise.materialintro.view.MaterialIntroView
import com.google.android.gms.ads.AdView
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.welsario.reeple.di.dataManager.DaggerApplication
import com.welsario.reeple.manager.PreferencesManager
import com.welsario.reeple.model.types.PreferencesType
import com.welsario.reeple.ui.mainActivity.MainActivity
import com.welsario.reeple.ui.splashActivity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    @Test
    fun splashAppliesStoredLanguageAndOpensMainWhenAnimationEnds() {
        // The value comes before the key; "de" is German's code in LanguageType.
        PreferencesManager.put("de", PreferencesType.ApplicationLanguage.key)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Idling lets the splash animation end, which starts MainActivity and finishes the splash.
        idleFor(2000)

        assertTrue(splash.isFinishing)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals("de", Locale.getDefault().language)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // The German search title shows that the stored language reached MainActivity's resources
        // as well as Locale.
        assertEquals("Suchen", main.searchToolbar().title)
    }

    @Test
    fun splashUsesTurkishWithoutStoredLanguage() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // With no language stored, the fallback is Turkish, "tr".
        assertEquals("tr", Locale.getDefault().language)
    }

    @Test
    fun installReferrerIsAskedUntilTheFlagIsStored() {
        // The application was created for this test: the host has no Play Store, so the outcome
        // is an unsupported feature, logged and marked as checked.
        val application = RuntimeEnvironment.getApplication() as DaggerApplication
        assertTrue(analyticsEvents().any { it.startsWith("referrer_event") && it.contains("referrer_url=InstallReferrerResponse.FEATURE_NOT_SUPPORTED") })
        assertEquals("true", PreferencesManager.preferences.getString(PreferencesType.CheckedReferrer.key, null))

        ShadowLog.clear()
        // This second onCreate runs with the CheckedReferrer flag already stored, so no new
        // referrer event may appear.
        application.onCreate()
        assertTrue(analyticsEvents().none { it.startsWith("referrer_event") })
    }

    @Test
    fun mainScreenHoldsBothPagesAndSwitchesThemFromTheBottomNavigation() {
        ShadowLog.clear()
        val main = startMainActivity().get()
        val pager = main.findViewById<ViewPager>(R.id.viewPagerMain)
        val bottomNavigation = main.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        assertNotNull(main.findViewById(R.id.toolbar_gallery))
        // At the search root the toolbar has no Up arrow, because it is one of the root
        // destinations MainActivity passes to its toolbar.
        assertNull(main.searchToolbar().navigationIcon)
        assertEquals(R.id.destination_usersearch, main.searchNavController().currentDestination!!.id)
        assertTrue(analyticsEvents().any { it.startsWith("application_open") })

        bottomNavigation.selectedItemId = R.id.destination_gallery
        // Gallery maps to pager index 1 and search back to 0, matching MainActivity's listener.
        assertEquals(1, pager.currentItem)
        bottomNavigation.selectedItemId = R.id.destination_usersearch
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun infoDialogStoresTheChosenLanguageAndRestartsFromTheSplash() {
        val controller = startMainActivity()
        val main = controller.get()
        main.findViewById<View>(R.id.imgOpenInfoDialog).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertNotNull(dialog.findViewById<TextView>(R.id.txtPrivacyPolicy))

        // Position 2 is expected to be German: saving must store "de".
        dialog.findViewById<Spinner>(R.id.spinnerLanguage).setSelection(2)
        idleFor(100)
        dialog.findViewById<Button>(R.id.btnSaveLanguage).performClick()

        // The raw preference holds the code wrapped in quotes, so reading it back needs
        // PreferencesManager rather than a plain getString.
        assertEquals("\"de\"", PreferencesManager.preferences.getString(PreferencesType.ApplicationLanguage.key, null))
        assertEquals(SplashActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // Saving starts SplashActivity and finishes MainActivity, so start-up runs again with the
        // new language.
        assertTrue(main.isFinishing)
    }

    @Test
    fun searchHintIsShownOncePerUsageId() {
        fun hints(activity: MainActivity) =
            (activity.window.decorView as ViewGroup).children.count { it is MaterialIntroView }
        val first = startMainActivity()
        assertEquals(1, hints(first.get()))
        // The first activity is fully destroyed before the second start, so the hint's shown state
        // must outlive the activity.
        first.pause().stop().destroy()
        assertEquals(0, hints(startMainActivity().get()))
    }

    @Test
    fun bannersHideAgainWhenNoAdIsFilled() {
        val main = startMainActivity().get()
        for (id in listOf(R.id.adViewUserSearchProfile, R.id.adViewGallery)) {
            val banner = main.findViewById<AdView>(id)
            // Each banner has a listener attached and stays GONE, since no ad is filled in the
            // test.
            assertNotNull(banner.adListener)
            assertEquals(View.GONE, banner.visibility)
        }
    }
}
