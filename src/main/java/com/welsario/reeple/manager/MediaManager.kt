/*
 * Saves images in two ways. saveSharedImagePath appends a path to a JSON list kept in shared
 * preferences under the SharedProfilePicture key, which needs PreferencesManager.with to have run
 * first. saveImageToDevice writes a bitmap as a JPEG into a per-app folder of the public Pictures
 * directory and reports success as a Boolean.
 */
package com.welsario.reeple.manager

import android.graphics.Bitmap
import android.os.Environment
import com.welsario.reeple.model.appModel.SharedPicture
import com.welsario.reeple.model.types.PreferencesType
import com.google.gson.GsonBuilder
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject

class MediaManager @Inject constructor() {
    fun saveSharedImagePath(path: String) {
        val jsonString = PreferencesManager.preferences.getString(PreferencesType.SharedProfilePicture.getKey(), null)
        var sharedPicture = GsonBuilder().create().fromJson(jsonString, SharedPicture::class.java)
        // Gson yields null when the key is absent, so the first call starts with an empty list.
        if (sharedPicture == null) {
            val sharedPathList: MutableList<String?> = ArrayList()
            sharedPicture = SharedPicture(sharedPathList)
        }
        // No duplicate check is made, so saving the same path twice stores it twice.
        sharedPicture.sharedPath.add(path)
        PreferencesManager.put(sharedPicture, PreferencesType.SharedProfilePicture.getKey())
    }

    fun saveImageToDevice(bitmap: Bitmap, appName: String, fileName: String): Boolean {

        return try {
            val nameToSave: String = "$fileName.jpg"
            // For example, appName "Gallery" and fileName "a" give Pictures/Gallery/a.jpg. An
            // existing file with that name is overwritten.
            val fileDirectory = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/$appName")
            var success = true
            if (!fileDirectory.exists()) {
                success = fileDirectory.mkdirs()
            }
            if (success) {
                val imageFile = File(fileDirectory, nameToSave)
                // A write failure is logged and returns false.
                try {
                    val fout = FileOutputStream(imageFile)
                    // Quality 100 is the highest JPEG setting. The result of compress is ignored,
                    // so true is returned whenever no exception is thrown.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout)
                    fout.close()
                    true
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            } else {
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
