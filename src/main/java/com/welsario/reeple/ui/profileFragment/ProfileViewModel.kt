/*
 * Holds profile screen state in LiveData fields that the screen observes. callProfileResult asks
 * DataManager for a user's profile and posts either the result or the error message.
 * saveImageToDevice writes a bitmap as a JPEG into an appName subfolder of the public Pictures
 * folder. It then posts the outcome to one of two fields, chosen by Type.
 */
package com.welsario.reeple.ui.profileFragment

import android.graphics.Bitmap
import android.os.Environment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.welsario.reeple.data.remote.service.ServiceCallBack
import com.welsario.reeple.manager.DataManager
import com.welsario.reeple.model.serviceModel.ProfileResult
import com.welsario.reeple.model.types.Type
import com.welsario.reeple.ui.uiModel.DownloadMediaWrapper

import java.io.File
import java.io.FileOutputStream

class ProfileViewModel(val dataManager: DataManager) : ViewModel() {

    var profileResult = MutableLiveData<ProfileResult>()
    var errorResponse = MutableLiveData<String>()
    var isProfilePictureDownload = MutableLiveData<DownloadMediaWrapper>()
    var shareProfilePath = MutableLiveData<String>()

    /**
     * postValue can be called from any thread, so the callback works wherever it runs; observers
     * see only the latest posted value.
     */
    fun callProfileResult(userName: String) {
        dataManager.getProfilePhoto(userName, object : ServiceCallBack<ProfileResult> {
            override fun onResponse(response: ProfileResult) {
                profileResult.postValue(response)
            }

            override fun onError(message: String) {
                errorResponse.postValue(message)
            }
        })
    }

    /**
     * FileOutputStream truncates an existing file, so a repeated name overwrites it; e.g. fileName
     * "avatar" and appName "App" give Pictures/App/avatar.jpg.
     */
    fun saveImageToDevice(bitmap: Bitmap, appName: String, fileName: String, type: Type) {
        val fileNameSaved: String = "$fileName.jpg"
        val path: String = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()
        val dir: File = File("$path/$appName")
        val file: File
        var result = false

        // mkdirs runs only when the folder is missing; if it can't be created, nothing is written
        // and result stays false.
        if (dir.exists() || dir.mkdirs()) {
            val fOut: FileOutputStream
            file = File(dir, fileNameSaved)
            try {
                fOut = FileOutputStream(file)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
                fOut.close()
                result = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // The File object is still built here so both branches below have a path to post, even
            // though nothing was written.
            file = File(dir, fileNameSaved)
        }
        // Download posts the outcome flag with the file, Share posts only the path.
        when (type) {
            Type.Download -> isProfilePictureDownload.postValue(DownloadMediaWrapper(result, file))
            Type.Share -> shareProfilePath.postValue(file.path)
        }
    }
}
