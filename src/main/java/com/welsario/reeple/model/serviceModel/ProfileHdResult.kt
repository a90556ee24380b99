/*
 * Holds the decoded form of a profile response: a status string plus one user record of counts,
 * flags, names and profile-picture data. Gson fills these classes by reflection, matching JSON
 * keys to the @SerializedName values or, where there is none, to the property name itself. The
 * data classes have no no-argument constructor, so Gson builds them without running the Kotlin
 * constructor. A key absent from the JSON therefore leaves a String or List property null despite
 * its non-null type, and leaves a numeric or Boolean property at 0 or false.
 */
package com.welsario.reeple.model.serviceModel

import com.google.gson.annotations.SerializedName

/**
 * Top-level wrapper: status is kept as the raw string from the response, and the user object is
 * nested under the key user.
 */
data class ProfileHdResult(
    val status: String,
    val user: User
) {
    /**
     * The Int fields take only 32-bit values; Gson rejects a larger number instead of truncating
     * it, so the user id pk is a Long. isCallToActionEnabled is typed Any, so Gson produces
     * whatever JSON shape arrives: a map, a Double, a String, a Boolean or null.
     */
    data class User(
        @SerializedName("account_type")
        val accountType: Int,
        @SerializedName("auto_expand_chaining")
        val autoExpandChaining: Boolean,
        val biography: String,
        @SerializedName("can_be_reported_as_fraud")
        val canBeReportedAsFraud: Boolean,
        @SerializedName("external_lynx_url")
        val externalLynxUrl: String,
        @SerializedName("external_url")
        val externalUrl: String,
        @SerializedName("follower_count")
        val followerCount: Int,
        @SerializedName("following_count")
        val followingCount: Int,
        @SerializedName("following_tag_count")
        val followingTagCount: Int,
        @SerializedName("full_name")
        val fullName: String,
        @SerializedName("has_anonymous_profile_picture")
        val hasAnonymousProfilePicture: Boolean,
        @SerializedName("has_highlight_reels")
        val hasHighlightReels: Boolean,
        @SerializedName("has_unseen_besties_media")
        val hasUnseenBestiesMedia: Boolean,
        @SerializedName("has_igtv_series")
        val hasIgtvSeries: Boolean,
        @SerializedName("hd_profile_pic_url_info")
        val hdProfilePicUrlInfo: HdProfilePicUrlInfo,
        @SerializedName("hd_profile_pic_versions")
        val hdProfilePicVersions: List<HdProfilePicVersion>,
        @SerializedName("highlight_reshare_disabled")
        val highlightReshareDisabled: Boolean,
        @SerializedName("include_direct_blacklist_status")
        val includeDirectBlacklistStatus: Boolean,
        @SerializedName("is_bestie")
        val isBestie: Boolean,
        @SerializedName("is_business")
        val isBusiness: Boolean,
        @SerializedName("is_call_to_action_enabled")
        val isCallToActionEnabled: Any,
        @SerializedName("is_favorite")
        val isFavorite: Boolean,
        @SerializedName("is_potential_business")
        val isPotentialBusiness: Boolean,
        @SerializedName("is_private")
        val isPrivate: Boolean,
        @SerializedName("is_verified")
        val isVerified: Boolean,
        @SerializedName("is_interest_account")
        val isInterestAccount: Boolean,
        @SerializedName("media_count")
        val mediaCount: Int,
        @SerializedName("mutual_followers_count")
        val mutualFollowersCount: Int,
        val pk: Long,
        @SerializedName("profile_pic_url")
        val profilePicUrl: String,
        @SerializedName("profile_pic_id")
        val profilePicId: String,
        @SerializedName("show_account_transparency_details")
        val showAccountTransparencyDetails: Boolean,
        @SerializedName("show_post_insights_entry_point")
        val showPostInsightsEntryPoint: Boolean,
        @SerializedName("show_post_insights_settings_entry_point")
        val showPostInsightsSettingsEntryPoint: Boolean,
        @SerializedName("total_ar_effects")
        val totalArEffects: Int,
        @SerializedName("total_igtv_videos")
        val totalIgtvVideos: Int,
        val username: String,
        @SerializedName("usertags_count")
        val usertagsCount: Int
    ) {
        // Decoded from the single hd_profile_pic_url_info object; height and width have no
        // @SerializedName, so the JSON keys must be exactly height, width and url.
        data class HdProfilePicUrlInfo(
            val height: Int,
            val url: String,
            val width: Int
        )

        // One entry of the hd_profile_pic_versions array, so {"height": 320, "url": "…", "width":
        // 320} becomes HdProfilePicVersion(320, "…", 320). It has the same three fields as
        // HdProfilePicUrlInfo but is a separate type, so values of the two types are not
        // interchangeable.
        data class HdProfilePicVersion(
            val height: Int,
            val url: String,
            val width: Int
        )
    }
}
