/*
 * Builds the main screen: it inflates the layout, injects its fields, and wires a non-swiping
 * pager whose pages, search at index 0 and gallery at 1, change only through the bottom
 * navigation. The search page's toolbar is bound to its own navigation host. An application-open
 * analytics event is sent once per onCreate.
 */
package com.welsario.reeple.ui.mainActivity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.viewpager.widget.PagerAdapter

import com.welsario.reeple.R
import com.welsario.reeple.data.firebase.FirebaseLogType
import com.welsario.reeple.di.dataManager.componentActivity
import com.welsario.reeple.manager.DataManager
import com.welsario.reeple.utilities.NonSwipingViewPager
import com.welsario.reeple.utilities.rootDestinations
import com.google.android.material.bottomnavigation.BottomNavigationView

import javax.inject.Inject

class MainActivity : AppCompatActivity() {

    @Inject
    lateinit var dataManager: DataManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Injection follows setContentView. Reading the lateinit dataManager before this line
        // throws UninitializedPropertyAccessException.
        componentActivity.inject(this)

        // Each page of the layout holds its own toolbar over its own navigation host, so the
        // pager only shows the pages it already holds and keeps both alive.
        val viewPager = findViewById<NonSwipingViewPager>(R.id.viewPagerMain)
        viewPager.adapter = object : PagerAdapter() {
            // The page count is the number of views already in the pager's layout, so a new page
            // means a new child there.
            override fun getCount() = viewPager.childCount
            override fun isViewFromObject(view: View, page: Any) = view == page
            // Nothing is inflated or added: the existing child at that index becomes its own page
            // object, which isViewFromObject then matches by identity.
            override fun instantiateItem(container: ViewGroup, position: Int): Any = container.getChildAt(position)
            // Left empty so pages are never taken out of the pager and keep their state while
            // hidden.
            override fun destroyItem(container: ViewGroup, position: Int, page: Any) {}
        }

        // The search page's toolbar shows an Up arrow on the profile, none on the root destinations.
        val navHostUserSearch = supportFragmentManager.findFragmentById(R.id.navHostUserSearch) as NavHostFragment
        findViewById<Toolbar>(R.id.toolbar_usersearch)
            .setupWithNavController(navHostUserSearch.navController, AppBarConfiguration(rootDestinations))

        findViewById<BottomNavigationView>(R.id.bottomNavigation).setOnNavigationItemSelectedListener { item ->
            viewPager.currentItem = if (item.itemId == R.id.destination_gallery) 1 else 0
            true
        }

        // LaunchTest expects an application_open event after startup.
        FirebaseLogType.ApplicationOpen().sendFirebaseLog()
    }
}
