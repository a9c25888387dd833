package screen

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import com.kakao.tistory.app.MainApplication

/** Shows [Content]; view models come from the app's factory. */
abstract class BaseComposeActivity(@Suppress("UNUSED_PARAMETER") type: Int) : AppCompatActivity() {
    /**
     * Every view model made for this activity comes from the app's factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = (application as MainApplication).viewModelFactory

    /** False where the screen draws its own top bar. */
    open val isTopBarVisible = true

    @Composable
    abstract fun Content(modifier: Modifier)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hidden before setContent; with no action bar this does nothing.
        if (!isTopBarVisible) supportActionBar?.hide()
        setContent { Content(Modifier) }
    }
}
