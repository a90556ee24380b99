/*
 * The launcher component is loaded by name and built as a plain Activity, drawn, and its view tree
 * printed. The activity it starts after the idle is then built the same way. show draws the decor
 * view into a bitmap, writes it relative to the working directory and prints one indented line per
 * visible view.
 */
package com.welsario.reeple

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as its users do, from the launcher activity, with the web service stand-in
 * running, and shows its first screens: a PNG of each under app/target/screens and its view tree.
 * Not one of the tests: README gives the command that runs it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    private fun show(activity: Activity, name: String) {
        val root = activity.window.decorView
        // createBitmap throws on a zero width or height, so the activity must already be laid out,
        // as setup() leaves it.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== $name: ${file.absolutePath}")
        printTree(root, 0)
    }

    private fun printTree(view: View, depth: Int) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (view.visibility != View.VISIBLE) return
        // View.NO_ID is -1, so only views with an id get a #name.
        val id = if (view.id > 0) view.resources.getResourceEntryName(view.id) else ""
        val text = if (view is TextView && view.text.isNotEmpty()) " \"${view.text}\"" else ""
        println("  ".repeat(depth) + view.javaClass.simpleName + (if (id.isEmpty()) "" else " #$id") + text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTree(view.getChildAt(i), depth + 1)
    }

    @Test
    fun start() {
        StandIn.ensureRunning()
        val application = RuntimeEnvironment.getApplication()
        val launch = application.packageManager.getLaunchIntentForPackage(application.packageName)!!
        // Loading by class name starts whatever the manifest marks as launcher without naming that
        // class in code.
        val splash = Robolectric.buildActivity(Activity::class.java.classLoader!!
            .loadClass(launch.component!!.className).asSubclass(Activity::class.java), launch).setup().get()
        show(splash, "1-splash")
        // 2 s of looper time lets a delayed start of the next activity fire, so
        // nextStartedActivity then holds its intent.
        idleFor(2000)
        val next = shadowOf(splash).nextStartedActivity
        val main = Robolectric.buildActivity(Activity::class.java.classLoader!!
            .loadClass(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
        idleFor(1000)
        show(main, "2-main")
    }
}
