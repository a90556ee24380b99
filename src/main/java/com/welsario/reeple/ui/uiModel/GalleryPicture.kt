/*
 * Holds a gallery image path and a mutable selection flag that data-class equality ignores.
 */
package com.welsario.reeple.ui.uiModel

data class GalleryPicture(val path: String){
    var isSelected: Boolean = false
}
