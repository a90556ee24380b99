/*
 * Combines the profile-photo, user-search and location-media service contracts into one interface,
 * so a single object serves all three request kinds.
 */
package com.welsario.reeple.data.remote

import com.welsario.reeple.data.remote.service.locationMediaResultService.LocationMediaResultService
import com.welsario.reeple.data.remote.service.profilePhotoService.ProfilePhotoService
import com.welsario.reeple.data.remote.service.searchListService.SearchListService

interface ApiHelper :
    ProfilePhotoService, SearchListService, LocationMediaResultService
