/*
 * Shows a permission-denied alert in a custom layout with a caller-supplied title and message. In
 * onCreate it makes the window background transparent, clears focus-blocking flags, and then fills
 * both text views.
 */
package com.welsario.reeple.ui.component

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import android.widget.TextView

import com.welsario.reeple.R

class DialogPermissionDenied(context: Context, private val messageTitle: String, private val message: String) : AlertDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_permission_denied)

        val dialogWindow = window
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        }
        // These lookups only find views after setContentView above, so they must stay below it.
        val dialogMessage = findViewById<TextView>(R.id.dialogMessage)
        val dialogTitle = findViewById<TextView>(R.id.dialogMessageTitle)
        dialogMessage.text=message
        dialogTitle.text=messageTitle
    }

}
