/*
 * Robolectric tests of the gallery page inside MainActivity. TestMediaStore is registered under
 * MediaStore.AUTHORITY, so the gallery's media queries read the files each test writes to the
 * cache directory. startGallery must run first in every test: it resets the shared image list,
 * writes the files, registers the provider, optionally grants the read permission and launches
 * MainActivity. grid() then lays the RecyclerView out so its rows can be clicked. The tests cover
 * paging, selection and deletion, the full-screen view, refresh, view recreation and the
 * permission prompt.
 */
package com.welsario.reeple

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.karumi.dexter.DexterActivity
import com.welsario.reeple.ui.SharedViewModel
import com.welsario.reeple.ui.component.DialogPermissionDenied
import com.welsario.reeple.ui.mainActivity.MainActivity
import com.welsario.reeple.ui.uiModel.GalleryPicture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The host's media store: the images that a test puts in it, answered newest first as asked.
 */
class TestMediaStore : ContentProvider() {
    companion object {
        /**
         * Kept in the companion and so shared by all tests; startGallery clears it, and it holds
         * files oldest first.
         */
        val images = mutableListOf<File>()
    }

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor {
        // The uri, projection and selection are ignored; every query gets one DATA column listing
        // all paths.
        val cursor = MatrixCursor(arrayOf(MediaStore.Images.Media.DATA))
        // Only the exact sort string GalleryViewModel passes yields newest first; any other order
        // returns the list as inserted.
        val ordered = if (sortOrder == "${MediaStore.Images.Media.DATE_ADDED} DESC") images.reversed() else images
        ordered.forEach { cursor.addRow(arrayOf(it.path)) }
        return cursor
    }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class GalleryTest {

    private fun startGallery(pictureCount: Int, granted: Boolean = true): MainActivity {
        val dir = RuntimeEnvironment.getApplication().cacheDir
        TestMediaStore.images.clear()
        // picture1 is the oldest and pictureN the newest. Real files are written so that deleting
        // them can be checked.
        for (n in 1..pictureCount) TestMediaStore.images.add(File(dir, "picture$n.jpg").apply { writeText("jpeg") })
        // Registered under MediaStore.AUTHORITY, so the content resolver routes the gallery's
        // queries here.
        Robolectric.setupContentProvider(TestMediaStore::class.java, MediaStore.AUTHORITY)
        // With granted false the permission is left ungranted, which keeps the fetch prompt on
        // screen.
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        return startMainActivity().get()
    }

    private fun MainActivity.galleryView(): View = currentFragment(R.id.navHostGallery).requireView()

    private fun MainActivity.grid(): RecyclerView = galleryView().findViewById<RecyclerView>(R.id.recyclerGalleryPictures).apply {
        // A manual measure and layout makes the RecyclerView create its child views, which
        // getChildAt needs.
        measure(0, 0); layout(0, 0, 1000, 1000)
    }

    @Test
    fun gridShowsTheFirstPageAndLoadsTheNextOnScrollingToTheEnd() {
        val main = startGallery(30)
        val grid = main.grid()
        assertEquals(View.GONE, main.galleryView().findViewById<View>(R.id.lnFetchGallery).visibility)
        // 25 of the 30 pictures make up the first page, and the fetch prompt is hidden because the
        // permission was granted.
        assertEquals(25, grid.adapter!!.itemCount)

        // Scrolling far past the end loads the next page, adding the remaining 5.
        grid.scrollBy(0, 100_000)
        idleFor(100)
        assertEquals(30, grid.adapter!!.itemCount)

        // A picture posted to the shared view model is appended to the grid without a reload.
        ViewModelProvider(main).get(SharedViewModel::class.java).galleryInserted.value = GalleryPicture("/new.jpg")
        idleFor(100)
        assertEquals(31, grid.adapter!!.itemCount)
    }

    @Test
    fun selectedPicturesAreDeletedWithTheirItemsNewestFirst() {
        val main = startGallery(5)
        val grid = main.grid()
        val delete = main.findViewById<View>(R.id.imgDeleteImages)
        assertEquals(View.GONE, delete.visibility)

        // Newest first, child 0 is images[4], child 1 is images[3] and child 2 is images[2]. The
        // long press selects images[4]. The two taps on child 1 select images[3] and then deselect
        // it. The tap on child 2 selects images[2]. These taps toggle instead of opening because a
        // selection already exists.
        grid.getChildAt(0).performLongClick()
        assertEquals(View.VISIBLE, delete.visibility)
        grid.getChildAt(1).performClick()
        grid.getChildAt(1).performClick()
        grid.getChildAt(2).performClick()
        idleFor(100)
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById<View>(R.id.viewSelectedItem).visibility)

        delete.performClick()
        idleFor(100)

        // Five minus the two selected leaves three; images[3], deselected again, must still exist.
        assertEquals(3, grid.adapter!!.itemCount)
        assertFalse(TestMediaStore.images[4].exists())
        assertFalse(TestMediaStore.images[2].exists())
        assertTrue(TestMediaStore.images[3].exists())
        assertEquals(View.GONE, delete.visibility)
        assertEquals(main.getString(R.string.deleted), ShadowToast.getTextOfLatestToast())
        assertTrue(analyticsEvents().any { it.startsWith("delete_images_from_gallery") })
    }

    @Test
    fun tapShowsThePictureFullScreen() {
        val main = startGallery(2)
        // With nothing selected, a tap opens the picture in a dialog that uses a zoomable
        // SubsamplingScaleImageView.
        main.grid().getChildAt(1).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(dialog.findViewById<View>(R.id.imgGalleryPicture) is SubsamplingScaleImageView)
    }

    @Test
    fun refreshReloadsFromTheFirstPage() {
        val main = startGallery(30)
        val grid = main.grid()
        grid.scrollBy(0, 100_000)
        idleFor(100)
        assertEquals(30, grid.adapter!!.itemCount)

        main.findViewById<View>(R.id.imgRefreshGallery).performClick()
        // The refresh button restarts paging, so only the first 25 come back.
        assertEquals(25, grid.adapter!!.itemCount)

        // Appended last, so under the newest-first sort it becomes row 0; the file itself is never
        // written.
        TestMediaStore.images.add(File("/newest.jpg"))
        val refreshLayout = main.galleryView().findViewById<SwipeRefreshLayout>(R.id.refreshLayoutGallery)
        // Setting isRefreshing does not call the listener, so the test reads the private mListener
        // by reflection and calls onRefresh as a swipe would.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refreshLayout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Still 25, because paging restarts at the newest of the now 31 rows.
        assertEquals(25, grid.adapter!!.itemCount)
        assertFalse(refreshLayout.isRefreshing)
        // One event comes from the button and one from the swipe.
        assertTrue(analyticsEvents().count { it.startsWith("refresh_gallery_event") } == 2)
    }

    @Test
    fun aRecreatedGalleryViewKeepsOneToolbarLayout() {
        val main = startGallery(2)
        main.currentFragment(R.id.navHostGallery).recreateView()
        // Recreating the gallery fragment's view must not stack a second layout holding the
        // refresh button in the toolbar.
        assertEquals(1, main.findViewById<Toolbar>(R.id.toolbar_gallery).childrenHolding(R.id.imgRefreshGallery))
    }

    @Test
    fun withoutPermissionThePromptAsksAndADenialShowsItsToast() {
        // Without the read permission the fetch prompt is visible from the start.
        val main = startGallery(3, granted = false)
        val prompt = main.galleryView().findViewById<View>(R.id.lnFetchGallery)
        assertEquals(View.VISIBLE, prompt.visibility)

        // After an earlier denial the rationale dialog shows and the request ends, so the prompt asks again.
        main.tapWithRationale(prompt, Manifest.permission.READ_EXTERNAL_STORAGE)
        assertTrue(ShadowDialog.getLatestDialog() is DialogPermissionDenied)

        prompt.performClick()
        idleFor(100)
        // Dexter requests the permission through its own activity, so the test builds the started
        // DexterActivity and answers its request by hand.
        val dexter = Robolectric.buildActivity(DexterActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val request = shadowOf(dexter).lastRequestedPermission
        // The answer -1 for the requested permission leads to the denial toast checked below.
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(-1))
        idleFor(100)

        assertEquals(main.getString(R.string.permission_denied_read_message), ShadowToast.getTextOfLatestToast())
        // The prompt stays visible, so the user can ask again.
        assertEquals(View.VISIBLE, prompt.visibility)
    }
}
