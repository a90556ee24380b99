/*
 * Shows an info dialog with a language picker, a contact link and a privacy policy link. The
 * spinner reports each pick into selectedLanguageIndex. The save button then maps that index to a
 * language code, applies it to the resources and default locale, stores it, and restarts at the
 * splash screen. The two texts open mail and browser activities.
 */
package com.welsario.reeple.ui.component

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView

import com.welsario.reeple.R
import com.welsario.reeple.manager.PreferencesManager
import com.welsario.reeple.model.types.LanguageType
import com.welsario.reeple.model.types.PreferencesType
import com.welsario.reeple.ui.splashActivity.SplashActivity

import java.util.Locale

class InfoDialog(context: Context, private val activity: Activity) : AlertDialog(context), AdapterView.OnItemSelectedListener {
    /**
     * Holds the spinner position last reported by onItemSelected. It starts at 0, so saving before
     * any report maps to Turkish.
     */
    var selectedLanguageIndex: Int=0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_info)

        val dialogWindow = window
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // Clearing both flags lets the dialog window take focus and work with the input
            // method, which these flags would otherwise block.
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)

        }
        val txtContactMe = findViewById<TextView>(R.id.txtContactMe)
        val txtPrivacyPolicy =findViewById<TextView>(R.id.txtPrivacyPolicy)
        val spinnerLanguage =findViewById<Spinner>(R.id.spinnerLanguage)
        val saveLanguageButton =findViewById<Button>(R.id.btnSaveLanguage)
        // Only the position is kept, so the entry order in language_array must match the index
        // mapping in setLocale.
        val adapter: ArrayAdapter<CharSequence> = ArrayAdapter.createFromResource(context,
                R.array.language_array, R.layout.item_spinner_language)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerLanguage.adapter=adapter
        spinnerLanguage.onItemSelectedListener=this
        saveLanguageButton.setOnClickListener{
            setLocale()
        }
        txtContactMe.setOnClickListener {
            val intent = Intent(Intent.ACTION_SENDTO)
            // A mailto URI holding only the address makes ACTION_SENDTO match mail apps, and the
            // chooser lets the user pick one.
            intent.data = Uri.fromParts("mailto", context.getString(R.string.mail_contact_reeple), null)

            context.startActivity(Intent.createChooser(intent, context.getString(R.string.message_choose_mail_app)))
        }
        txtPrivacyPolicy.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.app-site.example/reeple/privacypolicy.html"))
            context.startActivity(intent)
        }
    }

    // Applies the chosen language, stores it and restarts from the splash screen
    private fun setLocale() {
        // Starting as Turkish means any index outside 0 to 5 still yields a valid code.
        var selectedLanguage= LanguageType.Turkish.language
        val locale:Locale
        val configuration: Configuration
        // Maps the position to a language code. For example, position 2 gives
        // LanguageType.German.language and 5 gives Portuguese.
        when (selectedLanguageIndex) {
            0 -> {
                selectedLanguage=LanguageType.Turkish.language
            }
            1 -> {
                selectedLanguage=LanguageType.English.language
            }
            2 -> {
                selectedLanguage=LanguageType.German.language
            }
            3 -> {
                selectedLanguage=LanguageType.Spain.language
            }
            4 -> {
                selectedLanguage=LanguageType.France.language
            }
            5 -> {
                selectedLanguage=LanguageType.Portuguese.language
            }
        }
        locale = Locale(selectedLanguage)
        // Copying the current configuration changes only the locale. updateConfiguration then
        // makes later resource lookups use it, and setDefault aligns Locale-based formatting.
        configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        Locale.setDefault(locale)
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
        // Stores the code under the ApplicationLanguage preference key.
        PreferencesManager.put(selectedLanguage,PreferencesType.ApplicationLanguage.key)
        // Starting SplashActivity and finishing the current activity rebuilds the screens, so
        // their text loads in the new locale.
        activity.startActivity(Intent(activity,SplashActivity::class.java))
        activity.finish()
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        selectedLanguageIndex=position
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

}
