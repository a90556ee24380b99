/*
 * Shows the users from a UserSearchResult in a RecyclerView and reports a tapped row to a
 * listener. The listener gets the user name, picture URL and verified flag. Each entry in
 * searchResultList.users wraps the actual fields in a nested user object, which setData reads.
 * onCreateViewHolder inflates item_user_search_list, and the view holder finds its four child
 * views once. onBindViewHolder passes the entry at the position, plus the shared listener, to
 * setData. The result object is fixed at construction.
 */
package com.welsario.reeple.ui.adapters.userSearchRecyclerView

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.welsario.reeple.R
import com.welsario.reeple.model.serviceModel.UserSearchResult
import com.bumptech.glide.Glide

import de.hdodenhof.circleimageview.CircleImageView

class UserSearchResultAdapter(
    private var searchResultList: UserSearchResult,
    var onClickListener: UserSearchResultListener
) : RecyclerView.Adapter<UserSearchResultAdapter.UserSearchResultViewHolder>() {

    /**
     * one_line_searchlist is the same view as itemView. The !! throws if it is null, though
     * onCreateViewHolder always passes an inflated view.
     */
    class UserSearchResultViewHolder(var one_line_searchlist: View?) : RecyclerView.ViewHolder(
        one_line_searchlist!!
    ) {

        /**
         * The cast throws ClassCastException unless the row layout's root is a LinearLayout.
         */
        var user_search_item = itemView as LinearLayout
        var profilePicture = user_search_item.findViewById<CircleImageView>(R.id.imgProfilePicture)
        var userName = user_search_item.findViewById<TextView>(R.id.txtUserName)
        var fullName = user_search_item.findViewById<TextView>(R.id.txtFullName)
        var isVerified = user_search_item.findViewById<ImageView>(R.id.imgVerified)


        fun setData(
            searchResult: UserSearchResult.User,
            onClickListener: UserSearchResultListener
        ) {
            userName.text = searchResult.user.username
            fullName.text = searchResult.user.fullName
            // Both visibility branches reset state left by the previous user bound to this
            // recycled holder.
            if (searchResult.user.isVerified) {
                isVerified.visibility = View.VISIBLE
            } else {
                isVerified.visibility = View.GONE
            }
            Glide.with(user_search_item.context).load(searchResult.user.profilePicUrl).into(profilePicture)

            // The click handler is replaced on every bind, so it always reports the user currently
            // bound. The ?. call never skips here because the constructor already rejected null.
            one_line_searchlist?.setOnClickListener {
                onClickListener.userSearchClick(
                    searchResult.user.username,
                    searchResult.user.profilePicUrl,
                    searchResult.user.isVerified
                )
            }
        }//end of setData

    }//end of UserSearchResultViewHolder


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserSearchResultViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_user_search_list, parent, false)
        return UserSearchResultViewHolder(
            view
        )
    }


    /**
     * The row count is the size of the users list inside the search result; an empty list shows no
     * rows.
     */
    override fun getItemCount(): Int = searchResultList.users.size

    override fun onBindViewHolder(holder: UserSearchResultViewHolder, position: Int) {
        // The entry passed here is the wrapper, so setData reaches the fields through its nested
        // user.
        holder.setData(searchResultList.users[position], onClickListener)
    }

}//end of UserSearchResultAdapter
