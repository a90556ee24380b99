/*
 * Pages image file paths out of the device media store for the gallery grid, newest first. Each
 * page request queries the store again and skips the fetchedCount rows already handed out.
 * clearGalleryFetchingData restarts paging from the newest picture.
 */
package com.welsario.reeple.ui.galleryFragment

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore

import androidx.lifecycle.ViewModel

import com.welsario.reeple.ui.uiModel.GalleryPicture

class GalleryViewModel : ViewModel() {
    /**
     * How many pictures have been handed out, so the next page starts after them.
     */
    private var fetchedCount = 0

    /**
     * The cursor is closed by use, and a null query result counts as 0.
     */
    fun getGallerySize(context: Context): Int = queryImages(context)?.use { it.count } ?: 0

    /**
     * Hands the next page of pictures, newest first, to onLoaded; an empty list once all are read.
     */
    fun getImagesFromGallery(context: Context, pageSize: Int, onLoaded: (List<GalleryPicture>) -> Unit) {
        val pictures = ArrayList<GalleryPicture>()
        queryImages(context)?.use { cursor ->
            val pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            // Example with 30 images and pageSize 25: the first call reads rows 0–24 and sets
            // fetchedCount to 25. The second reads 25–29. A third finds moveToPosition(30) false
            // and returns an empty list.
            if (cursor.moveToPosition(fetchedCount)) {
                do {
                    pictures.add(GalleryPicture(cursor.getString(pathColumn)))
                } while (pictures.size < pageSize && cursor.moveToNext())
            }
        }
        fetchedCount += pictures.size
        onLoaded(pictures)
    }

    fun clearGalleryFetchingData() {
        fetchedCount = 0
    }

    private fun queryImages(context: Context): Cursor? = context.contentResolver.query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        arrayOf(MediaStore.Images.Media.DATA),
        null,
        null,
        "${MediaStore.Images.Media.DATE_ADDED} DESC"
    )
}
