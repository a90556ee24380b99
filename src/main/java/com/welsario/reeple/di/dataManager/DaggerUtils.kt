/*
 * Shortcuts that fetch the application's Dagger component from an activity or fragment.
 */
package com.welsario.reeple.di.dataManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

val AppCompatActivity.componentActivity : ApplicationComponent get() = (this.application as DaggerApplication).applicationComponent
/**
 * Needs an attached fragment; with no activity the cast fails.
 */
val Fragment.componentFragment : ApplicationComponent get() = (this.activity?.application as DaggerApplication).applicationComponent
