/*
 * Exercises the search screen of MainActivity. Typing into the toolbar's SearchView lists matches
 * from the StandIn server. Tapping a result or a stored record saves it to the history in
 * PreferencesManager and opens destination_profile, and the remove button clears the history.
 * UserManager's history rules and MediaManager's deletion of shared pictures are also called
 * directly. Stored history is read back as a UserWrapper from the JSON under SearchedUser.
 */
package com.welsario.reeple

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.GsonBuilder
import com.welsario.reeple.manager.MediaManager
import com.welsario.reeple.manager.PreferencesManager
import com.welsario.reeple.manager.UserManager
import com.welsario.reeple.model.appModel.UserWrapper
import com.welsario.reeple.model.types.PreferencesType
import com.welsario.reeple.ui.mainActivity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UserSearchTest {

    private fun storedUserNames(): List<String> {
        val json = PreferencesManager.preferences.getString(PreferencesType.SearchedUser.key, null)
        // A missing preference gives null JSON, for which Gson's fromJson returns null, so the
        // elvis yields an empty list instead of throwing.
        return GsonBuilder().create().fromJson(json, UserWrapper::class.java)?.userList?.map { it.userName } ?: emptyList()
    }

    private fun MainActivity.search(text: String): View {
        // Expanding the search item first makes its SearchView exist. setQuery with submit false
        // only changes the text and relies on the screen's text listener.
        searchToolbar().menu.performIdentifierAction(R.id.search, 0)
        val searchView = searchToolbar().menu.findItem(R.id.search).actionView as SearchView
        searchView.setQuery(text, false)
        return currentSearchFragmentView()
    }

    @Test
    fun typedTextListsTheServiceMatchesAndEmptyTextShowsTheDescription() {
        val main = startMainActivity().get()
        val view = main.search("tur")
        val results = view.findViewById<RecyclerView>(R.id.recyclerUserSearch)
        waitUntil { results.adapter?.itemCount == 1 }
        // Measured and laid out by hand so the rows exist as children before getChildAt.
        results.measure(0, 0); results.layout(0, 0, 1000, 1000)
        assertEquals("alan.turing", results.getChildAt(0).findViewById<TextView>(R.id.txtUserName).text)
        assertEquals("Alan Turing", results.getChildAt(0).findViewById<TextView>(R.id.txtFullName).text)
        assertEquals(View.VISIBLE, results.getChildAt(0).findViewById<View>(R.id.imgVerified).visibility)
        assertEquals(View.VISIBLE, results.visibility)
        assertEquals(View.INVISIBLE, view.findViewById<View>(R.id.searchDescription).visibility)

        // An empty query hides the results (INVISIBLE) and shows the description again.
        main.search("")
        assertEquals(View.INVISIBLE, results.visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.searchDescription).visibility)
    }

    @Test
    fun clickOnAResultStoresTheRecordAndOpensTheProfile() {
        val main = startMainActivity().get()
        val results = main.search("ada").findViewById<RecyclerView>(R.id.recyclerUserSearch)
        waitUntil { results.adapter?.itemCount == 2 }
        results.measure(0, 0); results.layout(0, 0, 1000, 1000)
        // The row of the verified ada.lovelace, reused for adam.smith, loses its badge.
        val row = results.rebindFirstRow(1)
        assertEquals(View.GONE, row.findViewById<View>(R.id.imgVerified).visibility)
        row.performClick()

        // Only the clicked user is stored, since each Robolectric test starts with empty
        // preferences.
        assertEquals(listOf("adam.smith"), storedUserNames())
        val destination = main.searchNavController().currentBackStackEntry!!
        assertEquals(R.id.destination_profile, destination.destination.id)
        assertEquals("adam.smith", destination.arguments!!.getString("userName"))
        assertTrue(analyticsEvents().any { it.startsWith("user_search_click_event") && it.contains("username=adam.smith") })
        assertTrue(main.searchToolbar().navigationIcon != null)
    }

    @Test
    fun historyKeepsTenUsersNewestFirstWithoutRepeatingTheNewest() {
        val userManager = UserManager()
        for (n in 1..11) userManager.handleUserSearchRecord("user$n", "pic$n", n % 2 == 0)
        userManager.handleUserSearchRecord("user11", "pic11", false)

        // Eleven records exceed the cap of ten, so user1, the oldest, is dropped, leaving user11
        // down to user2. Repeating user11, already newest, adds no duplicate.
        assertEquals((11 downTo 2).map { "user$it" }, storedUserNames())
        val wrapper = GsonBuilder().create().fromJson(
            PreferencesManager.preferences.getString(PreferencesType.SearchedUser.key, null), UserWrapper::class.java)
        assertEquals(9, wrapper.userList.first.id)
        assertEquals(1, wrapper.userList.last.id)
        // The repeat leaves the newest record's picture as pic11.
        assertEquals("pic11", wrapper.userList.first.profilePicUrl)

        userManager.removeAllRecords()
        assertEquals(emptyList<String>(), storedUserNames())
    }

    @Test
    fun recordsAreListedAndTheRemoveButtonClearsThem() {
        UserManager().handleUserSearchRecord("grace.hopper", "pic", false)
        UserManager().handleUserSearchRecord("ada.lovelace", "pic", true)
        val main = startMainActivity().get()
        val view = main.currentSearchFragmentView()
        val records = view.findViewById<RecyclerView>(R.id.recyclerUserSearchRecord)
        val info = view.findViewById<TextView>(R.id.txtSearchInfo)
        val remove = view.findViewById<TextView>(R.id.txtRemoveRecords)
        assertEquals(2, records.adapter!!.itemCount)
        assertEquals(main.getString(R.string.search_record_info), info.text)
        assertEquals(View.VISIBLE, remove.visibility)

        records.measure(0, 0); records.layout(0, 0, 1000, 1000)
        // The row of the verified ada.lovelace, reused for grace.hopper, loses its badge.
        val row = records.rebindFirstRow(1)
        assertEquals(View.GONE, row.findViewById<View>(R.id.imgVerified).visibility)
        row.performClick()
        // Clicking the older record adds it again at the front, giving older, newer, older. Only a
        // repeat of the newest is skipped, as the history test shows.
        assertEquals(listOf("grace.hopper", "ada.lovelace", "grace.hopper"), storedUserNames())
        assertEquals("grace.hopper", main.searchNavController().currentBackStackEntry!!.arguments!!.getString("userName"))
        main.onBackPressed()
        idleFor(500)

        // Looked up again after back, since the search fragment's view may have been recreated.
        val searchView = main.currentSearchFragmentView()
        searchView.findViewById<View>(R.id.txtRemoveRecords).performClick()
        assertEquals(emptyList<String>(), storedUserNames())
        assertEquals(0, searchView.findViewById<RecyclerView>(R.id.recyclerUserSearchRecord).adapter!!.itemCount)
        assertEquals(main.getString(R.string.default_search_info), searchView.findViewById<TextView>(R.id.txtSearchInfo).text)
        assertEquals(View.INVISIBLE, searchView.findViewById<View>(R.id.txtRemoveRecords).visibility)
        assertTrue(analyticsEvents().any { it.startsWith("remove_search_records_event") })
    }

    @Test
    fun aRecreatedSearchViewKeepsOneSearchItem() {
        val main = startMainActivity().get()
        main.currentFragment(R.id.navHostUserSearch).recreateView()
        // Recreating the view must not add the search item again.
        assertEquals(1, main.searchToolbar().menu.size())
    }

    @Test
    fun openingTheSearchScreenDeletesSharedPictures() {
        val shared = File(RuntimeEnvironment.getApplication().cacheDir, "shared.jpg").apply { writeText("jpeg") }
        MediaManager().saveSharedImagePath(shared.path)
        // This file never existed, so no media scan is sent for it.
        MediaManager().saveSharedImagePath(File(shared.parent, "gone.jpg").path)

        startMainActivity()

        assertFalse(shared.exists())
        val scans = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents
            .filter { it.action == android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE }
        // Only the deleted file gets an ACTION_MEDIA_SCANNER_SCAN_FILE broadcast, telling the
        // media scanner that it is gone.
        assertEquals(listOf(shared.path), scans.map { it.data!!.path })
    }
}
