/*
 * Base for activities that use data binding. onCreate sets layoutId as the content and binds its
 * lifecycle, and default view models come from MainApplication's factory. binding is lateinit, so
 * reading it before onCreate runs throws UninitializedPropertyAccessException.
 */
package common

import android.os.Bundle
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.updatePadding
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.kakao.tistory.app.MainApplication

/** Shows [layoutId] through data binding as [binding]; view models come from the app's factory. */
abstract class BaseActivity(@Suppress("UNUSED_PARAMETER") type: Int) : AppCompatActivity() {
    abstract val layoutId: Int
    open val isActionBarEnabled = false

    lateinit var binding: ViewDataBinding
        private set

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = (application as MainApplication).viewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, layoutId)
        // A lifecycle owner lets LiveData used in the layout's expressions update the views.
        binding.lifecycleOwner = this
    }

    fun setActionBarVisible(visible: Boolean) {
        supportActionBar?.run { if (visible) show() else hide() }
    }

    fun registerBackCallback(onBack: () -> Unit) {
        // Each call adds another callback tied to this activity's lifecycle. The most recently
        // added enabled callback handles back in place of the default behaviour.
        onBackPressedDispatcher.addCallback(this) { onBack() }
    }

    /**
     * Changes only the top padding of the root view and keeps its other sides.
     */
    fun setTopPadding(top: Int) = binding.root.updatePadding(top = top)

    fun setBottomPadding(bottom: Int) = binding.root.updatePadding(bottom = bottom)
}
