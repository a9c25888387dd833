/*
 * Runs an activity under Robolectric from a command read from target/start-args. The first line
 * names the activity, lines starting with extra: become intent extras, and every other line is a
 * step. After the launch and after each step, the launcher lets looper and background work settle
 * and follows any activity that was started or finished. It then appends a report of toasts,
 * dialog text, screen text and a screenshot path. Activities form a stack of controllers whose top
 * is the current one.
 */
package launcher

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The app's start in its host: `./start <Activity> [extra:KEY=VALUE]... [step]...` (see README).
 * Not a test; surefire's default run skips it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartLauncher {
    /**
     * Report text for every step, written to disk only once, in start().
     */
    private val out = StringBuilder()
    /**
     * Controllers in launch order; the last one is the current activity, and the first one is
     * never removed.
     */
    private val stack = ArrayList<ActivityController<out Activity>>()
    private var shot = 0
    /**
     * Toast count at the previous report, so each report prints a toast only when a new one has
     * appeared.
     */
    private var toasts = 0

    private val current get() = stack.last().get()

    @Test
    fun start() {
        val args = File("target/start-args").readLines().filter { it.isNotEmpty() }
        try {
            run(args)
        } finally {
            File("target/start-output.txt").writeText(out.toString())
        }
    }

    private fun run(args: List<String>) {
        StartSetup.before()
        val cls = activityClass(args.first())
        val intent = Intent(StartSetup.context(), cls)
        // Extras are applied before the launch wherever they appear, while all other arguments run
        // afterwards as steps in their given order.
        args.drop(1).filter { it.startsWith("extra:") }.forEach { putExtra(intent, cls, it.removePrefix("extra:")) }
        launch(intent)
        report("launch")
        for (step in args.drop(1).filterNot { it.startsWith("extra:") }) {
            when {
                step.startsWith("click:") -> click(step.removePrefix("click:"))
                // Splits at the first equals sign only, so the text may contain more; without one,
                // the field is set to an empty string.
                step.startsWith("type:") -> step.removePrefix("type:").split("=", limit = 2).let { type(it[0], it.getOrElse(1) { "" }) }
                step == "back" -> @Suppress("DEPRECATION") current.onBackPressed()
                step == "wait" -> Unit
                else -> throw IllegalArgumentException("unknown step $step")
            }
            settle()
            follow()
            report(step)
        }
    }

    private fun activityClass(name: String): Class<out Activity> {
        val manifest = File("src/main/AndroidManifest.xml").readText()
        val declared = Regex("""<activity[^>]*android:name="([^"]+)"""").findAll(manifest).map { it.groupValues[1] }.toList()
        // A manifest entry matches by full name or by the part after its last dot. Failing that,
        // the compiled classes are searched by simple name, and as a last resort the argument is
        // taken as a full class name.
        val full = declared.firstOrNull { it == name || it.substringAfterLast('.') == name }
            ?: findClass(name) ?: name
        @Suppress("UNCHECKED_CAST")
        return Class.forName(full) as Class<out Activity>
    }

    /** A class by its simple name, looked up among the compiled classes. */
    private fun findClass(simpleName: String): String? = listOf("target/classes", "target/test-classes").map(::File)
        .flatMap { root -> root.walk().filter { it.name == "$simpleName.class" }.map { it.relativeTo(root).path } }
        .firstOrNull()?.removeSuffix(".class")?.replace(File.separatorChar, '.')

    private fun putExtra(intent: Intent, cls: Class<*>, extra: String) {
        val (name, value) = extra.split("=", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        // A name that matches a static String constant is replaced by that constant's value, so
        // extra:EXTRA_X=... uses the real key; otherwise the name itself is the key.
        val key = keyConstant(cls, name) ?: name
        // The first matching branch wins: the setup hook, then true or false as Boolean, then
        // digits with a trailing L as Long ("-12L" gives -12), then Type.CONSTANT as an enum, and
        // anything else, including a plain number, as a String.
        when {
            StartSetup.putExtra(intent, key, value) -> Unit
            value == "true" || value == "false" -> intent.putExtra(key, value.toBoolean())
            Regex("-?\\d+L").matches(value) -> intent.putExtra(key, value.dropLast(1).toLong())
            Regex("[A-Z]\\w*\\.[A-Z_0-9]+").matches(value) -> {
                val enumClass = Class.forName(findClass(value.substringBefore('.'))!!)
                @Suppress("UNCHECKED_CAST")
                intent.putExtra(key, java.lang.Enum.valueOf(enumClass as Class<out Enum<*>>, value.substringAfter('.')))
            }
            else -> intent.putExtra(key, value)
        }
    }

    /** The value of a String constant named like the extra, in the activity, its companion or its bases. */
    private fun keyConstant(cls: Class<*>, name: String): String? {
        // Walks from the activity up through its superclasses, checking each class and its nested
        // classes, such as a companion, for a static field.
        var c: Class<*>? = cls
        while (c != null) {
            for (holder in listOf(c) + c.declaredClasses.toList()) {
                val field = holder.declaredFields.firstOrNull { it.name == name && it.type == String::class.java }
                if (field != null && java.lang.reflect.Modifier.isStatic(field.modifiers)) {
                    field.isAccessible = true
                    return field.get(null) as String
                }
            }
            c = c.superclass
        }
        return null
    }

    private fun launch(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        stack.add(Robolectric.buildActivity(cls, intent).setup())
        settle()
        follow()
    }

    /** Lets background work finish and runs what it posted to the main thread. */
    private fun settle() {
        // Each of five rounds advances the main looper by 200 ms of fake time, then sleeps 100 ms
        // of real time so background threads can post. The final idle runs whatever they posted
        // last.
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS)
            Thread.sleep(100)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Follows a started activity, and returns from a finished one with its result. */
    private fun follow() {
        // Reading the next started activity removes it from the shadow's queue, so each start is
        // handled once.
        val started = shadowOf(current).nextStartedActivityForResult
        if (started != null) {
            val component = started.intent.component
            if (component == null) {
                out.append("opened: ${started.intent.action} ${started.intent.dataString ?: ""}\n")
            } else {
                launch(started.intent)
                return
            }
        }
        // The first activity is never popped: a finished root activity stays current and is
        // reported as finished.
        if (current.isFinishing && stack.size > 1) {
            val finished = stack.removeAt(stack.size - 1).get()
            val done = shadowOf(finished)
            out.append("finished, back to ${current.javaClass.simpleName}\n")
            // Delivers the finished activity's result code and data to the new top as the result
            // for the intent that started it.
            shadowOf(current).receiveResult(finished.intent, done.resultCode, done.resultIntent)
            settle()
        }
    }

    private fun windows(): List<View> {
        val dialog: Dialog? = ShadowDialog.getLatestDialog()
        val root = current.window.decorView
        // A showing dialog comes first, so clicks and typing reach it before the activity behind
        // it.
        return if (dialog != null && dialog.isShowing) listOf(dialog.window!!.decorView, root) else listOf(root)
    }

    private fun views(root: View): Sequence<View> = sequence {
        if (!root.isShown) return@sequence
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i)))
    }

    /**
     * Finds each Compose host in the shown view tree and measures and lays it out so its semantics
     * are current. It then flattens the unmerged semantics tree, so no node is hidden by merging
     * into its parent.
     */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun composeNodes(root: View): List<SemanticsNode> = views(root).filterIsInstance<ViewRootForTest>()
        .onEach { it.measureAndLayoutForTest() }
        .flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }.toList()

    private fun nodes(node: SemanticsNode): Sequence<SemanticsNode> = sequence {
        yield(node)
        node.children.forEach { yieldAll(nodes(it)) }
    }

    /**
     * Editable text takes priority over displayed text, which takes priority over content
     * description. Several parts are joined with spaces, and null means the node has none of the
     * three.
     */
    private fun nodeText(node: SemanticsNode): String? =
        (node.config.getOrNull(SemanticsProperties.EditableText)?.text
            ?: node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
            ?: node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" "))

    private fun idName(view: View): String? =
        if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null

    private fun click(target: String) {
        for (root in windows()) {
            spanClick(root, target)?.let { return }
            // Candidates are tried from strongest to weakest: a clickable view with the id, any
            // view with the id, a TextView whose whole text equals the target, then a content
            // description.
            val view = views(root).firstOrNull { idName(it) == target && it.isClickable }
                ?: views(root).firstOrNull { idName(it) == target }
                ?: views(root).firstOrNull { it is TextView && it.text.toString() == target }
                ?: views(root).firstOrNull { it.contentDescription?.toString() == target }
            if (view != null) {
                var clickable: View? = view
                // The click goes to the nearest clickable ancestor, so a label inside a clickable
                // row clicks the row; with no clickable ancestor, it goes to the matched view.
                while (clickable != null && !clickable.isClickable) clickable = clickable.parent as? View
                (clickable ?: view).performClick()
                return
            }
            // A node with the text and its own click action is preferred. Otherwise, the first
            // node with the text is used, and the click goes to its nearest ancestor with a click
            // action, itself included.
            val node = composeNodes(root).firstOrNull { nodeText(it) == target && it.config.contains(SemanticsActions.OnClick) }
                ?: composeNodes(root).firstOrNull { nodeText(it) == target }?.let { n ->
                    generateSequence(n) { it.parent }.firstOrNull { it.config.contains(SemanticsActions.OnClick) }
                }
            if (node != null) {
                node.config[SemanticsActions.OnClick].action!!.invoke()
                return
            }
        }
        throw IllegalArgumentException("nothing to click named $target")
    }

    /** A clickable span whose text is the target, such as a "more" label inside a longer text. */
    private fun spanClick(root: View, target: String): Unit? {
        // A span matches only when the exact text it covers equals the target, so a label inside a
        // long paragraph can be clicked by that label alone.
        for (view in views(root).filterIsInstance<TextView>()) {
            val text = view.text as? android.text.Spanned ?: continue
            val span = text.getSpans(0, text.length, android.text.style.ClickableSpan::class.java)
                .firstOrNull { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) == target } ?: continue
            return span.onClick(view)
        }
        return null
    }

    private fun type(target: String, text: String) {
        for (root in windows()) {
            val field = views(root).filterIsInstance<EditText>()
                .firstOrNull { idName(it) == target || it.hint?.toString() == target }
            if (field != null) {
                field.setText(text)
                return
            }
            // A Compose field matches by its text or test tag; when none matches, the first node
            // in this window that accepts text is used.
            val node = composeNodes(root).firstOrNull {
                it.config.contains(SemanticsActions.SetText) && (nodeText(it) == target || it.config.getOrNull(SemanticsProperties.TestTag) == target)
            } ?: composeNodes(root).firstOrNull { it.config.contains(SemanticsActions.SetText) }
            if (node != null) {
                node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
                return
            }
        }
        throw IllegalArgumentException("no field named $target")
    }

    private fun report(step: String) {
        val activity = current
        out.append("== ${++shot} after $step: ${activity.javaClass.simpleName}${if (activity.isFinishing) " (finished)" else ""}\n")
        val shown = ShadowToast.shownToastCount()
        // Only the latest toast is printed, even when several appeared since the previous report.
        if (shown > toasts) out.append("toast: ${ShadowToast.getTextOfLatestToast()}\n")
        toasts = shown
        val dialog = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog.isShowing) {
            out.append("dialog: ").append(texts(dialog.window!!.decorView).joinToString(" | ")).append('\n')
        }
        out.append("texts: ").append(texts(activity.window.decorView).joinToString(" | ")).append('\n')
        out.append("screen: ").append(screenshot(activity)).append('\n')
    }

    private fun texts(root: View): List<String> =
        views(root).filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotBlank() }.toList() +
            composeNodes(root).mapNotNull(::nodeText).filter { it.isNotBlank() }

    private fun screenshot(activity: Activity): String {
        val root = activity.window.decorView
        // A view that has not been laid out has zero size, so a 1080 x 1920 bitmap is used
        // instead.
        val width = if (root.width > 0) root.width else 1080
        val height = if (root.height > 0) root.height else 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        val file = File("target/screens/%02d-%s.png".format(shot, activity.javaClass.simpleName))
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }
}
