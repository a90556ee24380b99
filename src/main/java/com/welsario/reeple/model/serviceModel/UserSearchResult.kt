/*
 * Gson-mapped data classes for a user search response: the top level carries paging and cache
 * flags, a rank token, a status and the matched users, each wrapped in an entry holding its
 * position and a profile record. @SerializedName maps snake_case JSON keys to camelCase
 * properties, while unannotated fields use their own names.
 */
package com.welsario.reeple.model.serviceModel

import com.google.gson.annotations.SerializedName

/**
 * This model can be used when searching for users.
 */
data class UserSearchResult(
    @SerializedName("clear_client_cache")
    val clearClientCache: Boolean,
    @SerializedName("has_more")
    val hasMore: Boolean,
    val hashtags: List<Any>,
    val places: List<Any>,
    @SerializedName("rank_token")
    val rankToken: String,
    val status: String,
    val users: List<User>
) {
    /**
     * Pairs a result's position with its user; because the nested class is also named User, the
     * bare name User in this body refers to that inner profile class.
     */
    data class User(
        val position: Int,
        val user: User
    ) {
        /**
         * Holds one matched user's profile; the counts and latestReelMedia are Int, so their JSON
         * numbers must fit in Int range to parse.
         */
        data class User(
            val byline: String,
            @SerializedName("follower_count")
            val followerCount: Int,
            val following: Boolean,
            @SerializedName("full_name")
            val fullName: String,
            @SerializedName("has_anonymous_profile_picture")
            val hasAnonymousProfilePicture: Boolean,
            @SerializedName("is_private")
            val isPrivate: Boolean,
            @SerializedName("is_verified")
            val isVerified: Boolean,
            @SerializedName("latest_reel_media")
            val latestReelMedia: Int,
            @SerializedName("mutual_followers_count")
            val mutualFollowersCount: Int,
            @SerializedName("outgoing_request")
            val outgoingRequest: Boolean,
            val pk: String,
            @SerializedName("profile_pic_url")
            val profilePicUrl: String,
            val username: String
        )
    }
}
