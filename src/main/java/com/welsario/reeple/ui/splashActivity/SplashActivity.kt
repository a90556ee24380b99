/*
 * Shows an animated logo, applies the saved app language, and opens MainActivity once the
 * animation ends. The language is read through PreferencesManager as a JSON string and falls back
 * to Turkish. It is set as the JVM default locale and on the resources configuration before the
 * end listener is attached.
 */
package com.welsario.reeple.ui.splashActivity

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.welsario.reeple.R
import com.welsario.reeple.manager.PreferencesManager
import com.welsario.reeple.model.types.LanguageType
import com.welsario.reeple.model.types.PreferencesType
import com.welsario.reeple.ui.mainActivity.MainActivity
import com.google.gson.GsonBuilder

import java.util.Locale

class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        val animation = AnimationUtils.loadAnimation(this, R.anim.splash_animation)
        val splashLogo = findViewById<ImageView>(R.id.splashLogo)
        splashLogo.animation = animation

        val preferences: String? = PreferencesManager.preferences
            .getString(PreferencesType.ApplicationLanguage.getKey(), null)

        // If nothing is stored, fromJson returns null for the null string, so the elvis operator
        // picks Turkish.
        val language: String = GsonBuilder().create().fromJson(
            preferences, String::class.java
        ) ?: LanguageType.Turkish.getLanguage()

        val locale = Locale(language)
        val config = Configuration(resources.configuration)
        Locale.setDefault(locale)
        config.setLocale(locale)

        // Pushes the new locale into this activity's resources so later string lookups use it.
        resources.updateConfiguration(config, resources.displayMetrics)

        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                startActivity(Intent(baseContext, MainActivity::class.java))
                // finish drops the splash from the back stack, so pressing Back in MainActivity
                // does not return here.
                finish()
            }

            override fun onAnimationStart(animation: Animation?) {}
        })
    }
}
