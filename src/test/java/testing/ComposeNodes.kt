@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package testing

import android.app.Activity
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import kotlin.coroutines.ContinuationInterceptor

/**
 * Compose keeps its main-thread dispatchers, with the Choreographer they took and their "already scheduled"
 * flags, for the whole run, while Robolectric gives each test a new Choreographer and an empty main queue:
 * this drops the thread's one and points the kept one at the new Choreographer before each test.
 */
class ComposeFramesRule : ExternalResource() {
    override fun before() {
        fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }
        (field("currentThread").get(null) as ThreadLocal<*>).remove()
        val main = AndroidUiDispatcher.Main[ContinuationInterceptor]
        field("choreographer").set(main, Choreographer.getInstance())
        // A stale true flag would make the dispatcher wait on a queue from an earlier test and
        // never post again.
        field("scheduledTrampolineDispatch").setBoolean(main, false)
        field("scheduledFrameDispatch").setBoolean(main, false)
    }
}

/** Runs the main looper, frames included, until [done] holds: server answers arrive from other threads. */
fun waitFor(done: () -> Boolean) {
    // Unlike idleUntil, each step advances the clock 20 ms, so delayed posts and frames run. It
    // fails after about 5 seconds.
    val end = System.currentTimeMillis() + 5000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS)
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
}

/** The Compose nodes on an activity's screen, found as a user finds them: by their text or field tag. */
private fun View.composeRoots(): Sequence<ViewRootForTest> = sequence {
    if (this@composeRoots is ViewRootForTest) yield(this@composeRoots)
    // Walks the decor view only, so views in other windows, such as dialogs, are not found.
    if (this@composeRoots is ViewGroup) for (i in 0 until childCount) yieldAll(getChildAt(i).composeRoots())
}

private fun SemanticsNode.all(): Sequence<SemanticsNode> = sequenceOf(this) + children.asSequence().flatMap { it.all() }

fun Activity.nodes() = window.decorView.composeRoots()
    .flatMap { it.measureAndLayoutForTest(); it.semanticsOwner.unmergedRootSemanticsNode.all() }.toList()

val SemanticsNode.text
    get() = config.getOrNull(SemanticsProperties.EditableText)?.text ?: config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

fun Activity.texts() = nodes().mapNotNull { it.text }

/**
 * index picks among nodes with equal text. Too few matches throws.
 */
fun Activity.node(text: String, index: Int = 0) = nodes().filter { it.text == text }[index]

fun Activity.field(tag: String) = nodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

/** Clicks the shown [text], or the clickable that holds it. */
fun Activity.click(text: String, index: Int = 0) {
    // Climbs from the text node to the nearest node with OnClick. None throws
    // NoSuchElementException.
    generateSequence(node(text, index)) { it.parent }.first { SemanticsActions.OnClick in it.config }
        .config[SemanticsActions.OnClick].action!!.invoke()
    // One 20 ms step runs the click's local effects. Server answers still need idleUntil.
    shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS)
}

fun Activity.type(tag: String, text: String) {
    field(tag).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS)
}
