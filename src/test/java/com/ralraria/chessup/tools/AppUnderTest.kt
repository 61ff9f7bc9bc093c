package com.ralraria.chessup.tools

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.ralraria.chessup.common.data.AppSession
import com.ralraria.chessup.data.LoginRepository
import com.ralraria.chessup.data.encryption.EncryptionManager
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandIns
import java.time.Duration
import java.util.UUID

/** The started app (ChessUpApplication from the manifest) as job tests reach it: its singletons, the main looper, a signed-in user. */
object AppUnderTest {
    /** The Hilt singleton the component keeps in its field [provider] ("provideLoginRepositoryProvider") or builds in its method. */
    @Suppress("UNCHECKED_CAST")
    fun <T> singleton(provider: String): T {
        val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent()
        val field = component.javaClass.declaredFields.find { it.name == provider }
            ?: return component.javaClass.getDeclaredMethod(provider).apply { isAccessible = true }.invoke(component) as T
        return (field.apply { isAccessible = true }.get(component) as javax.inject.Provider<T>).get()
    }

    /** The manifest's content providers that Robolectric leaves uncreated until asked for (Picasso takes its context from its provider). */
    fun startProviders() {
        org.robolectric.Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java, "com.ralraria.chessup.com.squareup.picasso")
    }

    fun idle(ms: Long = 10) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Runs the main looper until [condition] (the app's network and Room work runs on other threads). */
    fun waitUntil(timeoutMs: Long = 20_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(5)
        }
    }

    /** An email account in the backend stand-in, signed in through the app's LoginRepository as LoginActivity does; returns its email. */
    fun signIn(password: String = "password1"): String {
        waitUntil { AppSession.aesConfig != null } // fetched from the CMS at start
        val email = "u${System.nanoTime()}@mail.example"
        StandIns.backend!!.store.users[email] = mutableMapOf("_id" to UUID.randomUUID().toString(), "user" to mutableMapOf<String, Any?>(
            "firstName" to "Ann", "lastName" to "Lee", "screenName" to "ann${System.nanoTime()}", "email" to email,
            "auxID" to "aux-$email", "userID" to "id-$email", "isEligibleAge" to true, "skillLevel" to 1, "timeStamp" to "0", "authType" to 4, "pwHash" to EncryptionManager.aesEncryptMessage(message = password)))
        runBlocking { singleton<LoginRepository>("provideLoginRepositoryProvider").login(email, password) }!!
        return email
    }

    /** The window roots shown now (activities, dialogs), topmost last. */
    @Suppress("UNCHECKED_CAST")
    fun roots(): List<View> = Class.forName("android.view.WindowManagerGlobal").let { c ->
        val global = c.getMethod("getInstance").invoke(null)
        (c.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>).toList()
    }

    private fun views(v: View): Sequence<View> = sequence {
        yield(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(views(v.getChildAt(i)))
    }

    private fun nodes(n: SemanticsNode): Sequence<SemanticsNode> = sequence { yield(n); n.children.forEach { yieldAll(nodes(it)) } }

    /** Compose nodes of every window, topmost window first. */
    private fun allNodes() = roots().reversed().asSequence().flatMap { views(it) }.filterIsInstance<ViewRootForTest>()
        .flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }

    private fun texts(n: SemanticsNode) = (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
        (n.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())

    /** How many Compose nodes show [text] (as text or content description). */
    fun count(text: String) = allNodes().count { text in texts(it) }

    /** Clicks the Compose node (topmost window first) showing [text], or its nearest clickable ancestor. */
    fun click(text: String) {
        var node: SemanticsNode? = allNodes().firstOrNull { text in texts(it) } ?: error("nothing shows '$text'")
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }
}
