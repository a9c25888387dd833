package gi

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

/** The title a screen's own top bar shows. */
class TopViewModel : ViewModel() {
    /**
     * Compose state, so readers recompose on setText, the only writer.
     */
    var title by mutableStateOf("")
        private set

    fun setText(text: String) {
        title = text
    }
}
