package com.ralraria.chessup.tools

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.drawToBitmap
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandIns
import java.io.File
import java.time.Duration

/**
 * Starts the app the way its users do, under Robolectric, outside the unit-test suite (the class name
 * does not match surefire's test patterns): the stand-ins first (before Robolectric creates
 * ChessUpApplication from the manifest, so the app's clients point at them), then the activity.
 * Driven by system properties:
 *   launch.activity     activity class (default the manifest's launcher, com.ralraria.chessup.ui.LaunchActivity)
 *   launch.actions      ';'-separated script, e.g. "tree;click:Tap me;shot:after.png"
 *                       (default "tree;shot:launch.png")
 *   launch.interactive  "true": afterwards read the same commands from stdin, one per line, until "quit"
 * Commands: tree | click:<text> | shot:<file.png> | wait:<ms>
 * Clicks find a View whose text equals <text> (performClick) or a Compose semantics node whose text
 * or content description equals <text> (its OnClick action) - no compose ui-test needed.
 */
@RunWith(LaunchActivity.Runner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LaunchActivity {
    /** Starts the stand-ins before Robolectric sets up the application of the first test. */
    class Runner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
        init { StandIns.start().forEach { (k, v) -> println("stand-in $k = $v") } }

        /** The test sees the stand-ins started here (its own copy of standin.* would be unstarted). */
        override fun createClassLoaderConfig(method: org.junit.runners.model.FrameworkMethod) =
            org.robolectric.internal.bytecode.InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("standin.").build()
    }

    private lateinit var activity: Activity
    private val outDir = File(System.getProperty("screenshot.dir", "target/screenshots")).apply { mkdirs() }

    @Test
    fun launch() {
        val name = System.getProperty("launch.activity")?.takeIf { it.isNotBlank() } ?: "com.ralraria.chessup.ui.LaunchActivity"
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(name) as Class<out Activity>
        val controller = Robolectric.buildActivity(cls).setup()
        activity = controller.get()
        idle(300)
        println("launched ${activity.javaClass.name} (application ${activity.application.javaClass.name})")
        val script = System.getProperty("launch.actions")?.takeIf { it.isNotBlank() } ?: "tree;shot:launch.png"
        script.split(';').map { it.trim() }.filter { it.isNotEmpty() }.forEach(::run)
        if (System.getProperty("launch.interactive") == "true") {
            println("commands: tree | click:<text> | shot:<file.png> | wait:<ms> | quit")
            while (true) {
                print("> "); System.out.flush()
                val line = readLine()?.trim() ?: break
                if (line == "quit" || line == "exit") break
                if (line.isNotEmpty()) runCatching { run(line) }.onFailure { println("error: $it") }
            }
        }
        controller.pause().stop().destroy()
    }

    private fun run(cmd: String) {
        val op = cmd.substringBefore(':')
        val arg = cmd.substringAfter(':', "")
        when (op) {
            "tree" -> dump(activity.window.decorView, 0)
            "click" -> { click(arg); idle(500); println("clicked '$arg'") }
            "shot" -> {
                val f = File(outDir, arg.ifEmpty { "launch.png" })
                f.outputStream().use { activity.window.decorView.drawToBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("screenshot ${f.absolutePath}")
            }
            "wait" -> idle(arg.toLongOrNull() ?: 500)
            else -> println("unknown command '$cmd'")
        }
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun views(v: View): Sequence<View> = sequence {
        yield(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(views(v.getChildAt(i)))
    }

    private fun nodes(n: SemanticsNode): Sequence<SemanticsNode> = sequence {
        yield(n); n.children.forEach { yieldAll(nodes(it)) }
    }

    private fun texts(n: SemanticsNode): List<String> =
        (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (n.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())

    private fun click(text: String) {
        val root = activity.window.decorView
        views(root).filterIsInstance<TextView>().firstOrNull { it.text.toString() == text && it.isShown }?.let {
            it.performClick(); return
        }
        for (owner in views(root).filterIsInstance<ViewRootForTest>()) {
            val node = nodes(owner.semanticsOwner.rootSemanticsNode).firstOrNull {
                text in texts(it) && it.config.getOrNull(SemanticsActions.OnClick) != null
            }
            if (node != null) { node.config[SemanticsActions.OnClick].action?.invoke(); return }
        }
        error("nothing clickable with text '$text'")
    }

    private fun dump(v: View, depth: Int) {
        val pad = "  ".repeat(depth)
        val id = if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("${v.id}") else null
        val text = (v as? TextView)?.text?.let { " \"$it\"" } ?: ""
        println("$pad${v.javaClass.simpleName}${id?.let { " #$it" } ?: ""}$text [${v.width}x${v.height}]")
        if (v is ViewRootForTest) nodes(v.semanticsOwner.rootSemanticsNode).forEach { n ->
            val t = texts(n)
            val tag = n.config.getOrNull(SemanticsProperties.TestTag)
            val clickable = n.config.getOrNull(SemanticsActions.OnClick) != null
            if (t.isNotEmpty() || tag != null || clickable)
                println("$pad  (compose) ${t.joinToString(" | ") { "\"$it\"" }}${tag?.let { " tag=$it" } ?: ""}${if (clickable) " clickable" else ""} ${n.boundsInRoot}")
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }
}
