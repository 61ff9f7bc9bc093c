/*
 * Inflates every layout and opens every raw resource that the app declares itself, under an
 * AppCompatActivity with the app's theme. own() matches R's field names to the file names in
 * src/main/res, which skips library resources. The stub FragmentFactory is set before create(),
 * because some layouts create fragments while they inflate.
 */
package com.ralraria.chessup

import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ResourcesTest {

    @Test
    fun everyAppLayoutInflatesAndEveryRawResourceOpens() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // activity_main and ble_firmware_updates add fragments while inflating. The app's own
        // fragments need Hilt, so plain fragments stand in for them; NavHostFragment stays real and
        // reads the navigation graph.
        controller.get().supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className.startsWith("com.ralraria.")) Fragment()
                else super.instantiate(classLoader, className)
        }
        val activity = controller.create().get()
        val inflater = LayoutInflater.from(ContextThemeWrapper(activity, R.style.Theme_ChessUp))

        val layouts = own(R.layout::class.java, "layout")
        layouts.forEach { field ->
            val view = inflater.inflate(field.getInt(null), FrameLayout(activity), false)
            assertNotNull(field.name, view)
        }
        // This runs work posted during inflation before the raw resources are checked.
        shadowOf(Looper.getMainLooper()).idle()   // the nav host's move to its start destination

        own(R.raw::class.java, "raw").forEach { field ->
            val bytes = activity.resources.openRawResource(field.getInt(null)).use { it.readBytes() }
            assertTrue(field.name, bytes.isNotEmpty())
        }
        // eco2 must also parse as JSON with an openings array; JSONObject throws on malformed
        // text.
        val openings = activity.resources.openRawResource(R.raw.eco2).bufferedReader()
            .use { JSONObject(it.readText()) }.getJSONArray("openings")
        assertTrue(openings.length() > 30)
    }

    /** R also lists the libraries' resources; the app's own are the files in src/main/res/[dir]. */
    private fun own(type: Class<*>, dir: String): List<java.lang.reflect.Field> {
        // The relative path resolves against the working directory, so it must be the module root;
        // list() returns null otherwise and !! fails.
        val names = File("src/main/res/$dir").list()!!.map { it.substringBefore('.') }.toSet()
        // Equal sizes mean every file's base name found a field of that name in R.
        return type.fields.filter { it.name in names }.also { assertEquals(names.size, it.size) }
    }
}
