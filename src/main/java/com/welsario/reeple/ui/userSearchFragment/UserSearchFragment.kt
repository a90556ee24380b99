/*
 * Fragment that searches for users through a SearchView in the activity's toolbar, shows the
 * results, keeps a list of previously opened users and navigates to a user when one is tapped.
 * onCreateView sets up the toolbar menu. onActivityCreated injects dependencies, builds the view
 * model through UserSearchFragmentFactory, observes its userSearchResult, and fills the record
 * list. Typed or submitted text goes from onOptionsItemSelected to callUserList, then to
 * viewModel.getSearchList. The LiveData emission comes back through loadSearchList, which swaps in
 * a new result adapter. Both adapters call back into this fragment, which saves the tapped user as
 * a record before navigating.
 */
package com.welsario.reeple.ui.userSearchFragment

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.mobiwise.materialintro.shape.Focus
import co.mobiwise.materialintro.shape.FocusGravity
import co.mobiwise.materialintro.shape.ShapeType
import co.mobiwise.materialintro.view.MaterialIntroView

import com.welsario.reeple.R
import com.welsario.reeple.app.Constant
import com.welsario.reeple.data.firebase.FirebaseLogType
import com.welsario.reeple.di.dataManager.componentFragment
import com.welsario.reeple.manager.DataManager
import com.welsario.reeple.manager.PreferencesManager
import com.welsario.reeple.manager.UserManager
import com.welsario.reeple.model.appModel.UserWrapper
import com.welsario.reeple.model.serviceModel.UserSearchResult
import com.welsario.reeple.model.types.PreferencesType
import com.welsario.reeple.ui.adapters.searchRecordRecyclerView.UserSearchRecordAdapter
import com.welsario.reeple.ui.adapters.searchRecordRecyclerView.UserSearchRecordListener
import com.welsario.reeple.ui.adapters.userSearchRecyclerView.UserSearchResultAdapter
import com.welsario.reeple.ui.adapters.userSearchRecyclerView.UserSearchResultListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.gson.GsonBuilder

import kotlinx.android.synthetic.main.fragment_user_search.view.*

import javax.inject.Inject

/**
 * Serves as the listener for both adapters, so result taps and record taps both lead to the same
 * navigation action carrying the user name.
 */
class UserSearchFragment : Fragment(), UserSearchResultListener, UserSearchRecordListener {

    companion object {
        fun newInstance(): UserSearchFragment = UserSearchFragment()
    }

    private lateinit var viewModel: UserSearchViewModel

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var dataManager: DataManager

    private var viewInstance: View? = null
    private var toolbar: Toolbar? = null
    /**
     * The menu item's view, looked up only after inflateMenu so it exists; it is the target of the
     * search intro and is null if the toolbar was not found.
     */
    private var searchViewToolbar: View? = null
    private var userSearchResultAdapter: UserSearchResultAdapter? = null
    private var userSearchRecordAdapter: UserSearchRecordAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewInstance = inflater.inflate(R.layout.fragment_user_search, container, false)
        // The toolbar belongs to the activity, not this fragment's view, so its menu is cleared
        // and inflated again on every view creation.
        toolbar = requireActivity().findViewById(R.id.toolbar_usersearch)
        toolbar?.menu?.clear()
        toolbar?.inflateMenu(R.menu.toolbar_menu_searchprofile)
        // The toolbar is not this fragment's options menu, so its clicks are routed to
        // onOptionsItemSelected by hand.
        toolbar?.setOnMenuItemClickListener { onOptionsItemSelected(it) }
        searchViewToolbar = toolbar?.findViewById(R.id.search)
        return viewInstance
    }

    override fun onStart() {
        super.onStart()
        // Set on every start because the activity's shared toolbar may still show another screen's
        // title.
        toolbar?.setTitle(R.string.user_search_title)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must run before the factory is built: dataManager is lateinit, and reading it earlier
        // would throw.
        componentFragment.inject(this)
        viewModel = ViewModelProviders.of(this, UserSearchFragmentFactory(dataManager))
            .get(UserSearchViewModel::class.java)
        // Tied to the view lifecycle so the observer is dropped with the view; each emission
        // replaces the result adapter.
        viewModel.userSearchResult.observe(viewLifecycleOwner, Observer<UserSearchResult> { data ->
            loadSearchList(data)
        })

        context?.let { viewModel.removeAllSharedData(it) }
        // Order matters: the default text is set first, and initUserSearchRecordList switches to
        // the searched text only when stored records exist.
        showDefaultInfo()
        initUserSearchRecordList()
        // Runs after the record list is loaded, because the second intro depends on whether
        // txtRemoveRecords was made visible.
        checkAndShowSearchIntro()

        // After the records are cleared, the reload finds an empty list, so it keeps the default
        // info and hides this button again.
        requireView().txtRemoveRecords.setOnClickListener {
            userManager.removeAllRecords()
            initUserSearchRecordList()
            showDefaultInfo()
            FirebaseLogType.RemoveSearchRecordsEvent().sendFirebaseLog()
        }

        // The ad view is shown before loading finishes and is hidden again only if loading fails.
        if (Constant.IS_SHOW_ADS) {
            val adRequest = AdRequest.Builder().build()
            requireView().adViewUserSearchProfile.loadAd(adRequest)
            requireView().adViewUserSearchProfile.visibility = View.VISIBLE
            requireView().adViewUserSearchProfile.adListener = object : AdListener() {
                override fun onAdFailedToLoad(errorCode: Int) {
                    super.onAdFailedToLoad(errorCode)
                    requireView().adViewUserSearchProfile.visibility = View.GONE
                }
            }
        }
    }

    private fun checkAndShowSearchIntro() {
        MaterialIntroView.Builder(activity as Activity)
            .enableDotAnimation(true)
            .enableIcon(false)
            .setFocusGravity(FocusGravity.CENTER)
            .setFocusType(Focus.MINIMUM)
            .setDelayMillis(500)
            .enableFadeAnimation(true)
            .setInfoText(getString(R.string.intro_message_search))
            .setShape(ShapeType.CIRCLE)
            .setTarget(searchViewToolbar)
            .setUsageId("intro_search")
            .setTargetPadding(380)
            .setIdempotent(true)
            .enableDotAnimation(false)
            .show()

        // The remove-records intro is offered only when stored records exist, which is when this
        // button is visible.
        if (requireView().txtRemoveRecords.visibility == View.VISIBLE) {
            MaterialIntroView.Builder(activity as Activity)
                .enableDotAnimation(true)
                .enableIcon(false)
                .setFocusGravity(FocusGravity.RIGHT)
                .setFocusType(Focus.MINIMUM)
                .setDelayMillis(500)
                .enableFadeAnimation(true)
                .setInfoText(getString(R.string.intro_message_remove_record))
                .setShape(ShapeType.CIRCLE)
                .setTarget(requireView().txtRemoveRecords)
                .setUsageId("intro_remove_record")
                .setTargetPadding(290)
                .setIdempotent(true)
                .enableDotAnimation(false)
                .show()
        }
    }

    /**
     * A null result sets a null adapter, which empties the list instead of keeping stale results;
     * the layout manager is recreated on every emission.
     */
    private fun loadSearchList(userSearchResult: UserSearchResult?) {
        userSearchResultAdapter = if (userSearchResult != null) UserSearchResultAdapter(
            userSearchResult,
            this
        ) else null
        requireView().recyclerUserSearch.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        requireView().recyclerUserSearch.adapter = userSearchResultAdapter
        userSearchResultAdapter?.notifyDataSetChanged()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Assumes the clicked item's action view is a SearchView; the query listener is replaced
        // on every click.
        val searchView = item.actionView as SearchView
        item.expandActionView()

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                searchView.clearFocus()
                // setQuery with empty text fires onQueryTextChange(""), which hides the list; the
                // callUserList(query) below then shows it again and starts the search.
                searchView.setQuery("", false)
                item.collapseActionView()
                Log.d("SEARCH1", query.toString())
                query?.let { callUserList(query) }
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                Log.d("SEARCH2", newText.toString())
                // Every keystroke triggers a search, and clearing the text hides the results and
                // shows the description.
                newText?.let { callUserList(newText) }
                return true
            }
        })
        return super.onOptionsItemSelected(item)
    }

    fun callUserList(query: String) {
        if (requireView().recyclerUserSearch != null) {
            // An empty query starts no search and only swaps the results for the description text.
            if (query != "") {
                requireView().searchDescription.visibility = View.INVISIBLE
                requireView().recyclerUserSearch.visibility = View.VISIBLE

                viewModel.getSearchList(query, "user")

            } else {
                requireView().recyclerUserSearch.visibility = View.INVISIBLE
                requireView().searchDescription.visibility = View.VISIBLE
            }
        }
    }

    override fun userSearchClick(userName: String, profilePicUrl: String, isVerified: Boolean) {
        // The user is stored as a search record before navigating, so it appears in the record
        // list on return.
        userManager.handleUserSearchRecord(userName, profilePicUrl, isVerified)

        val action = UserSearchFragmentDirections.nextAction().apply {
            setUserName(userName)
        }

        FirebaseLogType.UserSearchClickEvent(userName).sendFirebaseLog()
        findNavController().navigate(action)
    }

    override fun userRecordClick(userName: String, profilePicUrl: String, isVerified: Boolean) {
        // Same flow as userSearchClick, but logs a record-click event before navigating.
        userManager.handleUserSearchRecord(userName, profilePicUrl, isVerified)

        FirebaseLogType.UserRecordClickEvent(userName).sendFirebaseLog()
        val action = UserSearchFragmentDirections.nextAction().apply {
            setUserName(userName)
        }

        findNavController().navigate(action)
    }

    private fun initUserSearchRecordList() {
        val recordString =
            PreferencesManager.preferences
                .getString(PreferencesType.SearchedUser.getKey(), null)
        // With no stored value, recordString is null and Gson returns null, so preList falls back
        // to an empty list and the default info stays.
        val preWrapper = GsonBuilder().create().fromJson(recordString, UserWrapper::class.java)
        val preList = preWrapper?.userList?.toMutableList() ?: mutableListOf()
        userSearchRecordAdapter = UserSearchRecordAdapter(preList, this)
        requireView().recyclerUserSearchRecord.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        requireView().recyclerUserSearchRecord.adapter = userSearchRecordAdapter
        userSearchRecordAdapter?.notifyDataSetChanged()
        if (preList.isNotEmpty()) {
            showSearchedInfo()
        }
    }

    private fun showSearchedInfo() {
        requireView().txtSearchInfo?.text = getString(R.string.search_record_info)
        requireView().txtRemoveRecords?.visibility = View.VISIBLE
    }

    private fun showDefaultInfo() {
        requireView().txtSearchInfo?.text = getString(R.string.default_search_info)
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        requireView().txtRemoveRecords?.visibility = View.INVISIBLE
    }
}
