package com.ralraria.chessup.tools

import android.app.Activity
import android.content.ClipboardManager
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.geometry.Rect as ComposeRect
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.toSize
import androidx.core.view.drawToBitmap
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowView
import org.robolectric.android.internal.AndroidTestEnvironment
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.junit.runners.model.FrameworkMethod
import org.junit.runners.model.Statement
import org.robolectric.internal.ShadowProvider
import org.robolectric.pluginapi.Sdk
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import javax.inject.Named
import java.security.Provider
import java.security.Security
import java.util.concurrent.atomic.AtomicReference
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.robolectric.manifest.AndroidManifest
import org.robolectric.pluginapi.config.ConfigurationStrategy
import com.ralraria.chessup.common.data.AppSession
import com.ralraria.chessup.data.encryption.EncryptionManager
import com.ralraria.chessup.stockfish.engine.EngineController
import com.ralraria.chessup.ChessUpApplication
import com.zenlavia.chessup.ble.BleBoardRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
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
 * Commands: tree | click:<text> | type:<id, hint or label>=<text> (an EditText, else a Compose text field) | shot:<file.png> | wait:<ms>
 *   | user:<email>=<password> (an account in the backend stand-in, to sign in with) | facebook:<email>=<First> <Last>
 *   | longclick:<text or view id> | refresh (a pull down on the shown list) | back (the system back)
 *   | open:<activity class> (the shown activity starts it, as the app's beta entry does)
 *   | the commands of the parties outside the app (the board, Google, the picker, the browser, chess.com, a friend: LaunchHosts)
 * Clicks tap as a finger does, into the top window (a shown dialog of the shown activity takes every tap): a touch down
 * and up on a View whose text equals <text> or on the View with that id (e.g. image_avatar), the OnClick action of a
 * Compose semantics node whose text, content description or test tag equals <text> (no compose ui-test needed), a touch
 * on such a node that is only a label; else at <x>,<y> (window pixels, as the tree shows Compose bounds; in a shown
 * dialog, its window's) or on a board square such as e2 (by the board's file and rank labels). A disabled control is not
 * tapped; one outside the window is first scrolled into it, a list scrolled on to an item it has not made yet. The
 * tree is the windows as drawn at that moment. The launcher is the device: media to play, paced frames, a network,
 * shared storage (DeviceHost; files the app saves go to target/storage),
 * the window drawn while a view animation runs, toasts and the clipboard's new text printed, the back key, the system's
 * permission screen over the activity that asked (shown by tree; click:Allow or click:Don't allow answers it, LaunchHosts).
 * An activity the app starts is created and becomes the one shown (the one it replaces is stopped).
 */
@RunWith(LaunchActivity.Runner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)   // the JDK's TLS (Firebase's installation call, the Lichess stand-in's HTTPS pages)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [DeviceHost.Online::class, LaunchHosts.PageScripts::class])
class LaunchActivity {
    /**
     * Starts the stand-ins before Robolectric sets up the application of the first test, and has Robolectric
     * create the manifest's content providers before Application.onCreate, as Android does (Firebase's
     * FirebaseInitProvider, androidx.startup's InitializationProvider).
     */
    open class Runner(testClass: Class<*>) : RobolectricTestRunner(testClass, defaultInjector()
        .bind(AndroidSandbox.TestEnvironmentSpec::class.java, AndroidSandbox.TestEnvironmentSpec(Environment::class.java)).build()) {
        private val crash = AtomicReference<Throwable>()

        init {
            // the JDK's TLS classes are set up before Robolectric puts Conscrypt first among the providers: after, their EC
            // groups fail to initialise and every HTTPS call through HttpsURLConnection throws an Error (Firebase's calls)
            javax.net.ssl.SSLContext.getDefault().socketFactory.createSocket().close()
            StandIns.start().forEach { (k, v) -> println("stand-in $k = $v") }
            // Android's last handler (RuntimeInit's) logs an uncaught exception as a FATAL EXCEPTION and ends the app;
            // Crashlytics hands each one on to it, and with none calls System.exit(1), which ended the whole test JVM
            // without a word. Here the app's crash is printed as Android logs it and fails the test it happened in.
            Thread.setDefaultUncaughtExceptionHandler { thread, e ->
                System.err.println("FATAL EXCEPTION: ${thread.name}")
                e.printStackTrace()
                crash.compareAndSet(null, e)
            }
        }

        override fun methodBlock(method: FrameworkMethod): Statement = super.methodBlock(method).let { test ->
            object : Statement() {
                override fun evaluate() {
                    crash.set(null)
                    test.evaluate()
                    crash.get()?.let { throw AssertionError("the app crashed: $it", it) }
                }
            }
        }

        /** The stand-ins stay outside the sandbox, so a test sees the ones started here (e.g. the backend's store). */
        override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
            InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("standin.").build()
    }

    class Environment(@Named("runtimeSdk") runtimeSdk: Sdk, @Named("compileSdk") compileSdk: Sdk,
        shadowProviders: Array<ShadowProvider>, plugins: Array<TestEnvironmentLifecyclePlugin>,
    ) : AndroidTestEnvironment(runtimeSdk, compileSdk, shadowProviders, plugins) {
        init { setInstallContentProviders(true) }

        /**
         * Without Conscrypt, BouncyCastle serves the app's "AES/CBC/PKCS7Padding" cipher; like Android's providers it
         * takes a PBKDF2 key of its own making, not the JDK's (whose key it reads as PBE and fails), so its PBKDF2 comes first.
         */
        override fun setUpApplicationState(tmpDirName: String?, configuration: ConfigurationStrategy.Configuration, appManifest: AndroidManifest?) {
            if (configuration.get(ConscryptMode.Mode::class.java) == ConscryptMode.Mode.OFF) {
                val bc = BouncyCastleProvider()
                Security.insertProviderAt(object : Provider("PBKDF2-BC", "1", "BouncyCastle's PBKDF2 first") {
                    init { put("SecretKeyFactory.PBKDF2WithHmacSHA1", bc.getService("SecretKeyFactory", "PBKDF2WithHmacSHA1").className) }
                }, 1)
            }
            super.setUpApplicationState(tmpDirName, configuration, appManifest)
        }

        /**
         * The native engine lives as long as the JVM, an app as long as its test: an app's engine ends with it, as with
         * its process on a device, so the next app's StockfishRepositoryImpl starts the only command loop on
         * EngineController's queue (two loops take its commands out of order) and gets no reply of a search left over.
         */
        override fun tearDownApplication() {
            if (EngineController.isEngineThreadRunning) {
                runBlocking { EngineController.shutdownEngine() }
                val deadline = System.currentTimeMillis() + 10_000
                while (EngineController.isEngineThreadRunning && System.currentTimeMillis() < deadline) Thread.sleep(10)
            }
            endBoardLink()
            super.tearDownApplication()
        }

        /**
         * The app's Bluetooth work ends with it too (its board repository's coroutines are cancelled): the main looper
         * outlives the app, and a scan or connect loop left running took the next test's stand-in board.
         */
        private fun endBoardLink() {
            fun Any.field(name: String): Any? = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)
            val component = (RuntimeEnvironment.getApplication() as? ChessUpApplication)?.generatedComponent() ?: return
            val repository = component.field("provideBleRepositoryProvider")?.field("instance") as? BleBoardRepositoryImpl ?: return
            (repository.field("scope") as CoroutineScope).cancel()
        }
    }

    internal lateinit var activity: Activity
    internal val controllers = mutableListOf<ActivityController<out Activity>>()
    private val hosts = LaunchHosts(this)
    private val outDir = File(System.getProperty("screenshot.dir", "target/screenshots")).apply { mkdirs() }

    @Test
    fun launch() {
        val name = System.getProperty("launch.activity")?.takeIf { it.isNotBlank() } ?: "com.ralraria.chessup.ui.LaunchActivity"
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(name) as Class<out Activity>
        DeviceHost.sounds(); DeviceHost.frames(); ShadowView.setUseRealViewAnimations(true)
        DeviceHost.storage(File("target/storage")) { println("file saved: ${it.path} (${it.length()} bytes)") }
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)!!
        clipboard.addPrimaryClipChangedListener { println("clipboard: ${clipboard.primaryClip?.getItemAt(0)?.text}") }
        show(Robolectric.buildActivity(cls).setup())
        idle(3000)
        println("launched ${activity.javaClass.name} (application ${activity.application.javaClass.name})")
        val script = System.getProperty("launch.actions")?.takeIf { it.isNotBlank() } ?: "tree;shot:launch.png"
        script.split(';').map { it.trim() }.filter { it.isNotEmpty() }.forEach(::run)
        if (System.getProperty("launch.interactive") == "true") {
            println("commands: tree | click:<text, id, x,y or square> | longclick:<text or id> | refresh | back | open:<activity class> | type:<id, hint or label>=<text> | user:<email>=<password> | facebook:<email>=<First> <Last> | shot:<file.png> | wait:<ms> | ${LaunchHosts.HELP} | quit")
            while (true) {
                print("> "); System.out.flush()
                val line = readLine()?.trim() ?: break
                if (line == "quit" || line == "exit") break
                if (line.isNotEmpty()) runCatching { run(line) }.onFailure { println("error: $it") }
            }
        }
        controllers.reversed().forEach { c -> runCatching { if (c.get().isFinishing) c.destroy() else c.pause().stop().destroy() } }
    }

    private fun show(controller: ActivityController<out Activity>) {
        if (::activity.isInitialized) controllers.last().pause().stop()
        controllers += controller
        activity = controller.get()
        println("activity ${activity.javaClass.name}")
    }

    /** Creates the activities the app has started since (others, e.g. a browser, are only named). */
    private fun follow() {
        while (true) {
            val intent = shadowOf(activity.application).nextStartedActivity ?: return
            if (hosts.answers(intent)) continue
            val cls = intent.component?.className?.let { runCatching { Class.forName(it) }.getOrNull() }
            if (cls == null || !Activity::class.java.isAssignableFrom(cls)) { println("started outside the app: $intent"); continue }
            @Suppress("UNCHECKED_CAST")
            show(Robolectric.buildActivity(cls as Class<out Activity>, intent).setup())
        }
    }

    private fun run(cmd: String) {
        val op = cmd.substringBefore(':')
        val arg = cmd.substringAfter(':', "")
        when (op) {
            "tree" -> { draw(); println("[${activity.javaClass.simpleName}]"); dump(activity.window.decorView, 0)
                dialogs().forEach { println("[dialog]"); dump(it, 1) }
                hosts.permissionsAsked()?.let { println("[permission request] ${it.joinToString()}: \"Allow\" | \"Don't allow\"") } }
            "click" -> { if (hosts.permissionTap(arg) || click(arg)) println("clicked '$arg'"); idle(1000) }
            "user" -> { addUser(arg.substringBefore('='), arg.substringAfter('=')); println("stand-in account ${arg.substringBefore('=')}") }
            "facebook" -> { System.setProperty(standin.facebook.FacebookStandIn.USER, arg); println("stand-in Facebook user $arg") }
            "type" -> { type(arg.substringBefore('='), arg.substringAfter('=')); println("typed into '${arg.substringBefore('=')}'") }
            "shot" -> {
                val f = File(outDir, arg.ifEmpty { "launch.png" })
                val shot = activity.window.decorView.drawToBitmap()
                val canvas = Canvas(shot)
                dialogs().forEach { d -> at(d).let { canvas.drawBitmap(d.drawToBitmap(), it.left.toFloat(), it.top.toFloat(), null) } }
                f.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("screenshot ${f.absolutePath}")
            }
            "wait" -> idle(arg.toLongOrNull() ?: 500)
            "longclick" -> { longClick(arg); println("long-pressed '$arg'"); idle(1000) }
            "refresh" -> { pull(); println("pulled down"); idle(1000) }
            "back" -> { back(); println("back"); idle(1000) }
            "open" -> { activity.startActivity(Intent(activity, Class.forName(arg))); println("opened $arg"); idle(1000) }
            else -> if (!hosts.run(op, arg)) println("unknown command '$cmd'")
        }
    }

    /** Lets [ms] pass on the main looper's clock and in real time (network replies arrive on other threads). */
    internal fun idle(ms: Long) {
        for (step in 0 until ms step 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            follow()
            hosts.settle()
            uncover()
            toasts()
            drawAnimations()
            Thread.sleep(50)
        }
    }

    /**
     * The shown activity's shown dialogs (a DialogFragment's, a Compose Dialog's), the last on top: others' are not on the screen.
     * Robolectric lists a dialog again at each show(), a device shows it once (the firmware ProgressDialog is shown twice).
     */
    private fun dialogs(): List<View> = ShadowDialog.getShownDialogs().distinct().filter { d ->
        d.isShowing && (d.ownerActivity ?: generateSequence(d.context) { (it as? ContextWrapper)?.baseContext }.firstOrNull { it is Activity }) === activity
    }.mapNotNull { it.window?.decorView }

    /** The shown windows, the top one last: the activity's, then its dialogs'. */
    private fun windows(): List<View> = listOf(activity.window.decorView) + dialogs()

    /** Lays out and draws the windows as a frame on a device does (a Compose screen lays out and updates its semantics as it draws). */
    private fun draw() = windows().filter { it.isLaidOut }.forEach {
        if (it.isLayoutRequested) {
            it.measure(MeasureSpec.makeMeasureSpec(it.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(it.height, MeasureSpec.EXACTLY))
            it.layout(it.left, it.top, it.right, it.bottom)
        }
        it.drawToBitmap()
    }

    /** The Compose text fields typed into, by the label, placeholder or test tag they were found by (a placeholder goes once typed into). */
    private val typedFields = mutableMapOf<String, Int>()

    /**
     * Types into the shown text field with that hint, or into the one that is (or is inside) the view with that id; else
     * into the shown Compose text field whose label, placeholder or test tag that is, that was typed into by it, or that holds
     * that text (its SetText action: the text replaced, as a user selects it and types).
     */
    private fun type(field: String, text: String) {
        val all = (dialogs() + activity.window.decorView).flatMap { views(it).toList() }.filter { it.isShown }
        val edit = all.filterIsInstance<EditText>().firstOrNull { it.hint?.toString() == field }
            ?: all.firstOrNull { it.id > 0 && runCatching { it.resources.getResourceEntryName(it.id) }.getOrNull() == field }
                ?.let { v -> views(v).filterIsInstance<EditText>().firstOrNull() }
        if (edit != null) return edit.setText(text)
        val node = all.filterIsInstance<ViewRootForTest>().flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }.firstOrNull { n ->
            n.config.getOrNull(SemanticsActions.SetText) != null && (n.id == typedFields[field] || n.config.getOrNull(SemanticsProperties.EditableText)?.text == field ||
                nodes(n).any { field in texts(it) || it.config.getOrNull(SemanticsProperties.TestTag) == field })
        } ?: error("no text field '$field'")
        typedFields[field] = node.id
        node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text))
    }

    /** An account the backend stand-in knows, its password stored as the app sends it (AES with the CMS aesConfig). */
    private fun addUser(email: String, password: String) {
        StandIns.backend!!.store.users[email.lowercase()] = mutableMapOf("_id" to email, "user" to mutableMapOf<String, Any?>(
            "firstName" to email.substringBefore('@'), "lastName" to "", "screenName" to email.substringBefore('@'), "email" to email, "userID" to email, "auxID" to "aux-$email",
            "pwHash" to EncryptionManager.aesEncryptMessage(AppSession.aesConfig, password), "isEligibleAge" to true,
            "skillLevel" to 1.0, "authType" to 4.0, "timeStamp" to "0"))
    }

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

    /**
     * Taps what shows [text] as a finger does (the top window's first): a View, a clickable Compose node, a View by id, a
     * Compose label, a point or square. False when it is disabled, and not tapped.
     */
    private fun click(text: String, pages: Int = 10): Boolean {
        draw()
        val shown = windows().reversed()
        shown.flatMap { views(it).toList() }.filterIsInstance<TextView>().filter { it.text.toString() == text && it.isShown }
            .let { found -> found.firstOrNull { it.isClickable } ?: found.firstOrNull() }?.let { return tap(it, text) }
        val nodes = shown.flatMap { w -> views(w).filterIsInstance<ViewRootForTest>().flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }.map { w to it } }
        val named = nodes.filter { (_, n) -> text in texts(n) || n.config.getOrNull(SemanticsProperties.TestTag) == text }
        named.firstOrNull { (_, n) -> n.config.getOrNull(SemanticsActions.OnClick) != null }?.let { (w, n) -> return tap(w, n, text) }
        byId(text)?.let { return tap(it, text) }
        named.firstOrNull()?.let { (w, n) -> return tap(w, n, text) }
        point(text)?.let { (x, y) -> tap(x, y); return true }
        if (pages > 0 && scrollOn()) return click(text, pages - 1) // further on in a list, as a user scrolls on to it
        error("nothing clickable with text '$text'")
    }

    /** Scrolls the top window's lists that make only the items in view (a RecyclerView, a lazy list) on by a page; false when none can. */
    private fun scrollOn(): Boolean {
        val top = windows().last()
        val recyclers = views(top).filterIsInstance<RecyclerView>().filter { it.isShown && (it.canScrollVertically(1) || it.canScrollHorizontally(1)) }.toList()
        val lists = views(top).filterIsInstance<ViewRootForTest>().flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }.filter { n ->
            SemanticsActions.ScrollToIndex in n.config && SemanticsActions.ScrollBy in n.config &&
                (n.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) ?: n.config.getOrNull(SemanticsProperties.HorizontalScrollAxisRange))
                    ?.let { it.value() < it.maxValue() } == true
        }.toList()
        recyclers.forEach { it.scrollBy(if (it.canScrollHorizontally(1)) it.width else 0, if (it.canScrollVertically(1)) it.height else 0) }
        lists.forEach { n -> n.config[SemanticsActions.ScrollBy].action?.invoke(n.boundsInWindow.width, n.boundsInWindow.height) }
        if (recyclers.isEmpty() && lists.isEmpty()) return false
        idle(500); draw()
        return true
    }

    /**
     * A finger on [view] (on a label inside a clickable item, a tab or a list row, it taps the item), scrolled into the window
     * first (its ScrollView or RecyclerView); a disabled one is not tapped.
     */
    private fun tap(view: View, name: String): Boolean {
        val item = generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable } ?: view
        if (!item.isEnabled) return false.also { println("'$name' is disabled") }
        val seen = Rect()
        if (view.rootView === windows().last() && !(view.getGlobalVisibleRect(seen) && seen.width() == view.width && seen.height() == view.height))
            view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        onTop(view.rootView, name, at[0] + view.width / 2f, at[1] + view.height / 2f).let { (x, y) -> tap(x, y) }
        return true
    }

    /**
     * A finger on [node] of [window], scrolled into the window first (its Compose scrollable or lazy list): its click
     * action, a label is touched; a disabled one is not tapped.
     */
    private fun tap(window: View, node: SemanticsNode, name: String): Boolean {
        if (SemanticsProperties.Disabled in node.config) return false.also { println("'$name' is disabled") }
        if (window === windows().last()) scrollTo(node, window)
        val click = node.config.getOrNull(SemanticsActions.OnClick)?.action
        if (window === windows().last() && click != null) click()
        else node.boundsInWindow.center.let { onTop(window, name, it.x, it.y) }.let { (x, y) -> tap(x, y) }
        return true
    }

    /**
     * Scrolls the Compose containers of [node] of [window] (a scrollable column or row, a lazy list) until it shows whole in
     * the window, a finger's width from its top and bottom, in their middle: as a user brings it (and what is next to it) into view.
     */
    private fun scrollTo(node: SemanticsNode, window: View) {
        val margin = 48 * window.resources.displayMetrics.density
        fun box(axis: SemanticsPropertyKey<*>) = generateSequence(node.parent) { it.parent }.firstOrNull { axis in it.config && SemanticsActions.ScrollBy in it.config }
        repeat(3) {
            val whole = ComposeRect(node.positionInWindow, node.size.toSize())
            val seen = node.boundsInWindow
            val across = box(SemanticsProperties.HorizontalScrollAxisRange).takeIf { seen.width < whole.width - 1 }
            val down = box(SemanticsProperties.VerticalScrollAxisRange)
                .takeIf { seen.height < whole.height - 1 || whole.top < margin || whole.bottom > window.height - margin }
            if (across == null && down == null) return
            across?.let { it.config[SemanticsActions.ScrollBy].action?.invoke(whole.center.x - it.boundsInWindow.center.x, 0f) }
            down?.let { it.config[SemanticsActions.ScrollBy].action?.invoke(0f, whole.center.y - it.boundsInWindow.center.y) }
            idle(500); draw()
            if (node.positionInWindow == whole.topLeft) return
        }
    }

    /** Where a user's finger lands in the top window for [x], [y] of [window] (a control under a dialog: the dialog takes it). */
    private fun onTop(window: View, name: String, x: Float, y: Float): Pair<Float, Float> {
        val top = windows().last()
        if (window !== top) println("'$name' is under a dialog")
        val (from, to) = at(window) to at(top)
        return x + from.left - to.left to y + from.top - to.top
    }

    /** Where [window] is on the screen: a dialog's where its gravity puts it (Robolectric lays every window out at 0,0). */
    private fun at(window: View): Rect = Rect().also {
        val params = window.layoutParams as WindowManager.LayoutParams
        val screen = activity.window.decorView
        Gravity.apply(params.gravity, window.width, window.height, Rect(0, 0, screen.width, screen.height), params.x, params.y, it)
    }

    // ---- what a user does without a text to click: a view by id, a tap at a point or on a square, a long press,
    // a pull to refresh, the system back ----

    /** The shown View (in a shown dialog first) whose id's resource name is [name]. */
    private fun byId(name: String): View? = (dialogs() + activity.window.decorView).flatMap { views(it).toList() }
        .firstOrNull { it.isShown && it.id > 0 && runCatching { it.resources.getResourceEntryName(it.id) }.getOrNull() == name }

    /** Where a user taps for "<x>,<y>" (window pixels), or for a board square such as "e2": its file's and its rank's labels. */
    private fun point(where: String): Pair<Float, Float>? {
        Regex("(\\d+),(\\d+)").matchEntire(where)?.let { return it.groupValues[1].toFloat() to it.groupValues[2].toFloat() }
        if (!Regex("[a-h][1-8]").matches(where)) return null
        // a square's node holds the labels drawn on it: a file letter on the bottom row, a rank digit on the left column
        fun square(label: String) = views(activity.window.decorView).filterIsInstance<ViewRootForTest>()
            .flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }.firstOrNull { n ->
                n.config.getOrNull(SemanticsActions.OnClick) != null && n.size.width == n.size.height &&
                    texts(n).let { t -> label in t && t.all { it.length == 1 && it[0] in "abcdefgh12345678" } }
            }?.boundsInWindow
        val file = square(where.take(1)) ?: return null
        val rank = square(where.drop(1)) ?: return null
        return onTop(activity.window.decorView, where, file.center.x, rank.center.y)
    }

    /** A finger down at [x], [y] (in the top dialog, else the activity's window), held [hold] ms, and up. */
    private fun tap(x: Float, y: Float, hold: Long = 50) {
        val root = dialogs().lastOrNull() ?: activity.window.decorView
        val down = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        idle(hold)
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
    }

    /** A long press on the View with that text or id (or the long-clickable one it is in), or on a Compose node with that text. */
    private fun longClick(name: String) {
        val view = (dialogs() + activity.window.decorView).flatMap { views(it).toList() }
            .firstOrNull { it.isShown && (it as? TextView)?.text?.toString() == name } ?: byId(name)
        if (view != null) { (generateSequence(view) { it.parent as? View }.firstOrNull { it.isLongClickable } ?: view).performLongClick(); return }
        val node = (dialogs() + activity.window.decorView).flatMap { views(it).toList() }.filterIsInstance<ViewRootForTest>().flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }
            .firstOrNull { name in texts(it) && it.config.getOrNull(SemanticsActions.OnLongClick) != null } ?: error("nothing to long-press with '$name'")
        node.config[SemanticsActions.OnLongClick].action?.invoke()
    }

    /** A finger pulls the shown refreshable list down from its top (the layout refreshes when let go past its spinner's distance). */
    private fun pull() {
        val layout = views(activity.window.decorView).filterIsInstance<SwipeRefreshLayout>().firstOrNull { it.isShown } ?: error("nothing to pull down")
        val at = IntArray(2).also { layout.getLocationInWindow(it) }
        val x = at[0] + layout.width / 2f
        var y = at[1] + 10f
        val root = activity.window.decorView
        val down = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        repeat(12) {
            idle(50); y += layout.resources.displayMetrics.density * 25
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0))
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
    }

    /**
     * A screen draws a frame of a running view animation (a pull to refresh's spinner, whose end starts the refresh):
     * Robolectric draws no frames, so the window is drawn at the frame's time. The animation runs only through these
     * draws (real view animations): Robolectric's own runner started it unseen by the view, whose end (View.onAnimationEnd,
     * the spinner's listener) then never came.
     */
    private fun drawAnimations() {
        val root = activity.window.decorView
        if (root.width == 0 || views(root).none { it.animation != null }) return
        val frame = View::class.java.getDeclaredField("mAttachInfo").apply { isAccessible = true }.get(root) ?: return
        frame.javaClass.getDeclaredField("mDrawingTime").apply { isAccessible = true }.setLong(frame, SystemClock.uptimeMillis())
        root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
    }

    private var toastsShown = 0

    /** Prints a toast as it shows, as a user reads it. */
    private fun toasts() {
        if (ShadowToast.shownToastCount() > toastsShown) println("toast: ${ShadowToast.getTextOfLatestToast()}")
        toastsShown = ShadowToast.shownToastCount()
    }

    /** The system back: the back key, down and up, to the top window (a shown dialog, else the activity). */
    private fun back() {
        val root = dialogs().lastOrNull() ?: activity.window.decorView
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) root.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
    }

    /** An activity that finishes without starting another (back, Done) shows the one under it again. */
    private fun uncover() {
        if (!activity.isFinishing) return
        val under = controllers.dropLast(1).lastOrNull { !it.get().isFinishing } ?: return
        controllers.removeAt(controllers.lastIndex).pause().stop().destroy()
        while (controllers.last() !== under) controllers.removeAt(controllers.lastIndex).destroy()
        activity = under.restart().resume().get()
        println("activity ${activity.javaClass.name}")
    }

    private fun dump(v: View, depth: Int) {
        if (v.visibility != View.VISIBLE) return // not drawn (a gone view keeps the size of its last layout)
        val pad = "  ".repeat(depth)
        val id = if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("${v.id}") else null
        val text = (v as? TextView)?.text?.let { " \"$it\"" } ?: ""
        println("$pad${v.javaClass.simpleName}${id?.let { " #$it" } ?: ""}$text [${v.width}x${v.height}]")
        if (v is ViewRootForTest) nodes(v.semanticsOwner.rootSemanticsNode).forEach { n ->
            val t = texts(n) + listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text) // a text field's text as typed
            val tag = n.config.getOrNull(SemanticsProperties.TestTag)
            val clickable = n.config.getOrNull(SemanticsActions.OnClick) != null
            if (t.isNotEmpty() || tag != null || clickable)
                println("$pad  (compose) ${t.joinToString(" | ") { "\"$it\"" }}${tag?.let { " tag=$it" } ?: ""}${if (clickable) " clickable" else ""} ${n.boundsInWindow}")
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }
}
