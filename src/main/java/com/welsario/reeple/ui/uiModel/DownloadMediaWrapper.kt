/*
 * Pairs a saved file with whether writing it to storage succeeded.
 */
package com.welsario.reeple.ui.uiModel

import java.io.File

class DownloadMediaWrapper(val isSuccess: Boolean, val file: File)
