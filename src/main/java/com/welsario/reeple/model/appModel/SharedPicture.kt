/*
 * Holds the list of image paths that saveSharedImagePath stores as JSON.
 */
package com.welsario.reeple.model.appModel

class SharedPicture(val sharedPath: MutableList<String?>)
