/*
 * Base screen that sets a shared toolbar layout and then inflates the subclass's layout into the
 * toolbar's content container during onCreate. The toolbar shows only when a subclass overrides
 * shouldShowToolbar to return true. The back button forwards to the back-pressed dispatcher, and
 * the right button takes its label and click action from setRightIconType and
 * setOnRightIconClickListener. Each resume calls trackTiara, which subclasses override to send
 * their page view.
 */
package base

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.kakao.tistory.app.MainApplication
import net.daum.android.tistoryapp.R
import tiara.TiaraListener
import toolbar.RightIcon

/** Shows [getLayoutId] under a toolbar with a back button and one right button; view models come from the app's factory. */
abstract class BaseToolbarActivity(@Suppress("UNUSED_PARAMETER") type: Int) : AppCompatActivity() {
    /** Whether this screen's analytics track clicks and impressions. */
    class TiaraTrackerBuilder {
        var disableClickEventTracking = false
        var disableImpressionEventTracking = false
    }

    /**
     * One builder per activity, handed out by getTiaraTrackerBuilder so subclasses can switch
     * click or impression tracking off.
     */
    private val tiaraTrackerBuilder = TiaraTrackerBuilder()

    /**
     * By-viewModels lookups use the application's factory; the application must be a
     * MainApplication, or the cast throws.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = (application as MainApplication).viewModelFactory

    abstract fun getLayoutId(): Int

    open fun shouldShowToolbar() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The base layout must be set first, because every findViewById call below looks inside
        // it.
        setContentView(R.layout.activity_toolbar_base)
        findViewById<View>(R.id.toolbar).isVisible = shouldShowToolbar()
        // attachToRoot is true, so the subclass layout is added straight into toolbar_content.
        layoutInflater.inflate(getLayoutId(), findViewById(R.id.toolbar_content), true)
        findViewById<View>(R.id.toolbar_left).setOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    override fun onResume() {
        super.onResume()
        trackTiara(object : TiaraListener {})
    }

    /** Shows the back button. */
    fun setLeftIconType(@Suppress("UNUSED_PARAMETER") type: Int) {
        findViewById<View>(R.id.toolbar_left).isVisible = true
    }

    fun setRightIconType(icon: RightIcon) = findViewById<TextView>(R.id.toolbar_right).run {
        setText(icon.label)
        isVisible = true
    }

    fun setOnRightIconClickListener(onClick: () -> Unit) =
        findViewById<View>(R.id.toolbar_right).setOnClickListener { onClick() }

    fun getTiaraTrackerBuilder() = tiaraTrackerBuilder

    fun showToast(message: String?) {
        // A null message shows no toast.
        if (message != null) Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun showToast(@StringRes message: Int) = showToast(getString(message))

    fun setProgressDialogVisibility(visible: Boolean) {
        findViewById<View>(R.id.toolbar_progress).isVisible = visible
    }

    /** Sends the screen's page view. */
    open fun trackTiara(tiaraListener: TiaraListener) {}
}
