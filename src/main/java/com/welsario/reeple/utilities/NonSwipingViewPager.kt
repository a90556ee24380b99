/*
 * A ViewPager that ignores user touch, so pages change only from code. It also swaps its internal
 * scroller by reflection, so each programmatic page change jumps with zero duration.
 */
package com.welsario.reeple.utilities

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller

import androidx.viewpager.widget.ViewPager

class NonSwipingViewPager : ViewPager {
    constructor(context: Context) : super(context) {
        setMyScroller()
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setMyScroller()
    }
    private fun setMyScroller() {
        try {
            val viewpager: Class<*> = ViewPager::class.java
            // Reads the private ViewPager field by reflection; if the lookup or assignment fails,
            // the exception is printed and the default animated scroller stays.
            val scroller = viewpager.getDeclaredField("mScroller")
            scroller.isAccessible = true
            scroller[this] = MyScroller(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returning false from both touch hooks means a swipe never starts a drag, and the touch
     * passes back to other handlers.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return false
    }
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return false
    }
    inner class MyScroller(context: Context) : Scroller(context, DecelerateInterpolator()) {
        override fun startScroll(
            startX: Int,
            startY: Int,
            dx: Int,
            dy: Int,
            duration: Int
        ) {
            // The requested duration is replaced with 0, so even a smooth setCurrentItem finishes
            // instantly.
            super.startScroll(startX, startY, dx, dy, 0)
        }

    }
}
