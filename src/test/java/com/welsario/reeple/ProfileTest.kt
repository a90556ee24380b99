/*
 * Drives the profile screen of MainActivity under Robolectric, backed by the StandIn server. Most
 * tests open a profile by navigating the search NavController with a userName argument and wait
 * until its data is bound. They then tap download or share, or recreate the view, and check views,
 * toasts, files under the public Pictures folder, started intents, preferences and logged
 * analytics events. Two tests call MediaManager and Gson with no UI. Time passes through waitUntil
 * and idleFor from TestSupport, which run the main looper while network and image loading work on
 * other threads.
 */
package com.welsario.reeple

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.karumi.dexter.DexterActivity
import com.google.gson.GsonBuilder
import com.welsario.reeple.manager.MediaManager
import com.welsario.reeple.manager.PreferencesManager
import com.welsario.reeple.model.serviceModel.ProfileHdResult
import com.welsario.reeple.model.types.PreferencesType
import com.welsario.reeple.ui.SharedViewModel
import com.welsario.reeple.ui.component.DialogPermissionDenied
import com.welsario.reeple.ui.mainActivity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import androidx.lifecycle.ViewModelProvider
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    /**
     * The 500 ms idle lets navigation and the fragment's first frame run, but the service data may
     * not have arrived yet, so callers that need it chain openedProfile.
     */
    private fun openProfile(userName: String): MainActivity {
        val main = startMainActivity().get()
        main.searchNavController().navigate(R.id.next_action, Bundle().apply { putString("userName", userName) })
        idleFor(500)
        return main
    }

    /**
     * Lookups are confined to the fragment shown in the search nav host, because the search row
     * layouts reuse ids such as txtUserName and txtFullName.
     */
    private fun MainActivity.text(id: Int) = currentSearchFragmentView().findViewById<TextView>(id).text.toString()

    /**
     * txtFullName stays empty until the profile response is bound, so a non-empty value marks
     * arrival. waitUntil fails after 15 s otherwise, which is why the unknown-user test skips
     * this.
     */
    private fun MainActivity.openedProfile(): MainActivity {
        waitUntil { text(R.id.txtFullName).isNotEmpty() }
        return this
    }

    /**
     * Saved pictures go to its Reeple folder and shared ones to ReepleShare, as the assertions
     * below check.
     */
    private fun picturesDir() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)

    @Test
    fun profileShowsTheServiceData() {
        val main = openProfile("ada.lovelace").openedProfile()
        assertEquals("ada.lovelace", main.text(R.id.txtUserName))
        assertEquals("Ada Lovelace", main.text(R.id.txtFullName))
        assertEquals("Poet of numbers.", main.text(R.id.txtUserBio))
        assertEquals("125000", main.text(R.id.txtFollowersCount))
        assertEquals("180", main.text(R.id.txtFollowingCount))
        assertEquals("342", main.text(R.id.txtMediaCount))
        assertEquals("ada.lovelace", main.findViewById<TextView>(R.id.txtUserNameToolbar).text)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.imgVerifiedToolbar).visibility)
        // This is waited for rather than asserted, since the texts being set does not prove the
        // bar is already hidden.
        waitUntil { main.currentSearchFragmentView().findViewById<View>(R.id.progressBarProfile).visibility == View.GONE }
    }

    @Test
    fun downloadWithPermissionSavesThePictureAndTellsTheGallery() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val main = openProfile("alan.turing").openedProfile()
        // The activity-scoped SharedViewModel. galleryInserted only gets a value once the saved
        // picture has been handed to the gallery, which is the signal waited for.
        val inserted = ViewModelProvider(main).get(SharedViewModel::class.java).galleryInserted
        val download = main.findViewById<ImageView>(R.id.imgDownloadProfilePicture)

        download.performClick()
        waitUntil { inserted.value != null }

        val saved = File(inserted.value!!.path)
        assertEquals(File(picturesDir(), "Reeple"), saved.parentFile)
        // The expected name is the user name with its dots escaped, an underscore, one or more
        // digits and .jpg.
        assertTrue(saved.name.matches(Regex("alan\\.turing_\\d+\\.jpg")))
        assertTrue(saved.length() > 0)
        assertEquals(main.getString(R.string.saved_message), ShadowToast.getTextOfLatestToast())
        assertEquals(R.drawable.ic_ok_white_24dp, shadowOf(download.drawable).createdFromResId)
        assertTrue(!download.isClickable)
        assertTrue(analyticsEvents().any { it.startsWith("download_profile_picture_event") && it.contains("username=alan.turing") })
    }

    @Test
    fun aFailedSaveBringsTheDownloadButtonBack() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // A plain file named Reeple where the folder belongs makes the save fail. mkdirs runs
        // first because Pictures may not exist yet in a fresh sandbox.
        picturesDir().mkdirs()
        File(picturesDir(), "Reeple").writeText("a file where the folder should be")
        val main = openProfile("alan.turing").openedProfile()
        val download = main.findViewById<ImageView>(R.id.imgDownloadProfilePicture)

        download.performClick()
        // Waiting for VISIBLE implies the button is not visible while the save runs. After the
        // failure it must be back and clickable, with no success toast.
        waitUntil { download.visibility == View.VISIBLE }
        assertEquals(View.GONE, main.findViewById<View>(R.id.progressBarDownloadProfile).visibility)
        assertTrue(download.isClickable)
        assertNotEquals(main.getString(R.string.saved_message), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun downloadWithPermissionDeniedShowsTheDenialToast() {
        val main = openProfile("alan.turing").openedProfile()
        val download = main.findViewById<View>(R.id.imgDownloadProfilePicture)

        // After an earlier denial the rationale dialog shows and the request ends, so a later tap asks again.
        main.tapWithRationale(download, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        assertTrue(ShadowDialog.getLatestDialog() is DialogPermissionDenied)

        // With the rationale flag cleared, this tap starts DexterActivity. Robolectric only
        // records that start, so the test builds the activity from the recorded intent.
        download.performClick()
        idleFor(100)

        val request = shadowOf(main).nextStartedActivity
        assertEquals(DexterActivity::class.java.name, request.component!!.className)
        val dexter = Robolectric.buildActivity(DexterActivity::class.java, request).setup().get()
        val permissionRequest = shadowOf(dexter).lastRequestedPermission
        // -1 is PackageManager.PERMISSION_DENIED, so Dexter reports a denial.
        dexter.onRequestPermissionsResult(permissionRequest.requestCode, permissionRequest.requestedPermissions, intArrayOf(-1))
        idleFor(100)

        assertEquals(main.getString(R.string.permission_denied_write_message), ShadowToast.getTextOfLatestToast())
        assertTrue(analyticsEvents().any { it.startsWith("permission_request_event") && it.contains("allow=false") })
        // isNullOrEmpty also covers a Pictures folder that was never created, where listFiles
        // gives null.
        assertTrue(picturesDir().listFiles().isNullOrEmpty())
    }

    @Test
    fun shareSavesThePictureStartsTheChooserAndStoresThePath() {
        val main = openProfile("grace.hopper").openedProfile()
        main.findViewById<View>(R.id.imgShareProfilePic).performClick()
        var chooser: Intent? = null
        // nextStartedActivity removes the intent it returns, so it is kept the moment it is
        // non-null.
        waitUntil { chooser = shadowOf(main).nextStartedActivity; chooser != null }

        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        val share = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/jpeg", share.type)
        assertEquals(main.getString(R.string.share_body), share.getStringExtra(Intent.EXTRA_TEXT))
        val path = share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.path!!
        assertEquals(File(picturesDir(), "ReepleShare"), File(path).parentFile)
        assertTrue(File(path).length() > 0)
        // Checked with contains, so the stored string only has to include this path.
        assertTrue(PreferencesManager.preferences.getString(PreferencesType.SharedProfilePicture.key, null)!!.contains(path))
    }

    @Test
    fun aRecreatedProfileViewKeepsOneToolbarLayoutAndSharesOnce() {
        val main = openProfile("grace.hopper").openedProfile()
        // Detach and attach give the same fragment a new view. The toolbar must still hold the
        // share button in exactly one child, not one per view creation.
        main.currentFragment(R.id.navHostUserSearch).recreateView()
        assertEquals(1, main.searchToolbar().childrenHolding(R.id.imgShareProfilePic))

        main.findViewById<View>(R.id.imgShareProfilePic).performClick()
        waitUntil { shadowOf(main).nextStartedActivity != null }
        idleFor(500)
        // After the first chooser is taken, 500 ms more must start nothing else, so one tap shares
        // once.
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun leavingBeforeThePicturesArriveIsSafe() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val main = openProfile("katherine.j").openedProfile()
        main.findViewById<View>(R.id.imgDownloadProfilePicture).performClick()
        main.findViewById<View>(R.id.imgShareProfilePic).performClick()
        main.onBackPressed()
        main.currentFragment(R.id.navHostUserSearch).parentFragmentManager.executePendingTransactions()
        // The real sleep gives the background loads time to finish while the looper is stopped.
        // Their results are then delivered by idleFor after the fragment is gone.
        Thread.sleep(1000)
        idleFor(100)
        assertEquals(R.id.destination_usersearch, main.searchNavController().currentDestination!!.id)
    }

    @Test
    fun saveImageToDeviceWritesTheJpegAndReportsAFailedWrite() {
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        assertTrue(MediaManager().saveImageToDevice(bitmap, "Reeple", "picture"))
        assertTrue(File(picturesDir(), "Reeple/picture.jpg").length() > 0)

        // As in the failed-save test, a file blocking the folder makes the write fail, which is
        // reported as false instead of thrown.
        File(picturesDir(), "Blocked").writeText("a file where the folder should be")
        assertFalse(MediaManager().saveImageToDevice(bitmap, "Blocked", "picture"))
    }

    @Test
    fun hdProfileTakesAUserIdBeyond32Bits() {
        // 12345678901 does not fit an Int (max 2147483647), so pk must be read as a Long.
        val result = GsonBuilder().create().fromJson("{\"status\":\"ok\",\"user\":{\"pk\":12345678901}}", ProfileHdResult::class.java)
        assertEquals(12345678901L, result.user.pk)
    }

    @Test
    fun unknownUserLeavesTheScreenEmpty() {
        // There is no openedProfile here because this user's full name never fills. Both buttons
        // are tapped to show they start nothing without data.
        val main = openProfile("nobody.here")
        idleFor(2000)
        assertEquals("", main.text(R.id.txtFullName))
        main.findViewById<View>(R.id.imgDownloadProfilePicture).performClick()
        main.findViewById<View>(R.id.imgShareProfilePic).performClick()
        assertNull(shadowOf(main).nextStartedActivity)
    }
}
