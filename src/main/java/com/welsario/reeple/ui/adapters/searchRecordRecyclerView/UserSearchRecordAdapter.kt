/*
 * Shows a fixed list of User records in a RecyclerView, one row per user, and passes a tap on a
 * row to the given listener. onCreateViewHolder inflates item_user_record_list. The view holder
 * looks up the picture, name and verified-badge views once, when it is built. onBindViewHolder
 * then hands the user at that position, plus the one shared listener, to setData.
 */
package com.welsario.reeple.ui.adapters.searchRecordRecyclerView

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.welsario.reeple.R
import com.welsario.reeple.model.appModel.User
import com.bumptech.glide.Glide

import de.hdodenhof.circleimageview.CircleImageView

class UserSearchRecordAdapter(
    private var userRecordList: List<User>,
    var onClickListener: UserSearchRecordListener
) :
    RecyclerView.Adapter<UserSearchRecordAdapter.UserSearchRecordViewHolder>() {

    /**
     * The !! throws if a null view is passed; onCreateViewHolder always passes a freshly inflated
     * view.
     */
    class UserSearchRecordViewHolder(private var oneItem: View?) : RecyclerView.ViewHolder(oneItem!!) {

        /**
         * The cast throws ClassCastException unless the layout's root is a LinearLayout.
         */
        var userItem = itemView as LinearLayout
        var profilePicture: CircleImageView = userItem.findViewById(R.id.imgProfilePicture)
        var userName: TextView = userItem.findViewById(R.id.txtUserName)
        var isVerified: ImageView = userItem.findViewById(R.id.imgVerified)

        fun setData(user: User, userSearchRecordListener: UserSearchRecordListener) {
            userName.text = user.userName
            Glide.with(userItem.context).load(user.profilePicUrl).into(profilePicture)
            // Both branches are needed because holders are recycled. A row that last showed a
            // verified user would otherwise keep its badge. GONE also frees the badge's space.
            if (user.isVerified) {
                isVerified.visibility = View.VISIBLE
            } else {
                isVerified.visibility = View.GONE
            }

            // The listener is set again on every bind and captures this user, so a recycled row
            // reports the user it shows now.
            userItem.setOnClickListener {
                userSearchRecordListener.userRecordClick(
                    user.userName,
                    user.profilePicUrl,
                    user.isVerified
                )
            }


        }//end of setData
    }//end of UserSearchRecordViewHolder

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserSearchRecordViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies
        // layout params.
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_user_record_list, parent, false)
        return UserSearchRecordViewHolder(view)
    }


    override fun getItemCount() = userRecordList.size


    override fun onBindViewHolder(holder: UserSearchRecordViewHolder, position: Int) {
        // position is in 0 until getItemCount(), so the index stays within userRecordList.
        holder.setData(userRecordList[position], onClickListener)
    }

}
