/*
 * Scans one file into the media store through a MediaScannerConnection. scanner stores the file
 * and connects, the connected callback starts the scan, and scan completion disconnects. Each call
 * to scanner replaces the stored file and connection.
 */
package com.welsario.reeple.utilities

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri

import java.io.File

class SingleMediaScanner() : MediaScannerConnection.MediaScannerConnectionClient {
    private var mediaScannerConnection: MediaScannerConnection? = null
    private var mFile: File? = null

    fun scanner(context: Context?, file: File?) {
        mFile = file
        mediaScannerConnection = MediaScannerConnection(context, this)
        mediaScannerConnection?.run {
            connect()
        }
    }

    override fun onMediaScannerConnected() {
        mediaScannerConnection?.run {
            scanFile(mFile?.absolutePath, null)
        }
    }

    override fun onScanCompleted(path: String?, uri: Uri?) {
        mediaScannerConnection?.run {
            disconnect()
        }
    }


}
