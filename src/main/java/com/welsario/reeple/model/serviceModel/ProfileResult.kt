/*
 * Gives Gson a typed shape for a profile response, reached through graphql.user, with
 * @SerializedName mapping each snake_case key onto its property. Followers, followed accounts and
 * timeline media all use the one Edge class, so each number is read as, for example,
 * user.edgeFollowedBy.count. profilePicUrl and profilePicUrlHd are two independent fields, so
 * neither is derived from the other.
 */
package com.welsario.reeple.model.serviceModel

import com.google.gson.annotations.SerializedName

data class ProfileResult(
    val graphql: Graphql
) {
    data class Graphql(
        val user: User
    ) {
        data class User(
            val username: String,
            @SerializedName("full_name")
            val fullName: String,
            val biography: String,
            @SerializedName("is_verified")
            val isVerified: Boolean,
            @SerializedName("profile_pic_url")
            val profilePicUrl: String,
            @SerializedName("profile_pic_url_hd")
            val profilePicUrlHd: String,
            @SerializedName("edge_followed_by")
            val edgeFollowedBy: Edge,
            @SerializedName("edge_follow")
            val edgeFollow: Edge,
            @SerializedName("edge_owner_to_timeline_media")
            val edgeOwnerToTimelineMedia: Edge
        ) {
            /**
             * The followers, the followed and the media all come as an object with a count.
             */
            data class Edge(
                val count: Int
            )
        }
    }
}
