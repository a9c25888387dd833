/*
 * Builds a screen of sample widgets for the start launcher to drive. Two read-more text views
 * share one long text and write to a status line when their label is clicked. Three image views
 * get solid bitmaps of fixed sizes, and a list shows three grey rows. All content is set in code
 * after the layout is inflated.
 */
package example

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.kakao.android.base.ui.widget.ReadMoreTextView
import net.daum.android.tistoryapp.R

/** The base widgets with their attributes: `./start WidgetExampleActivity click:"… more"`. */
class WidgetExampleActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.example_widgets)
        val status = findViewById<TextView>(R.id.example_status)
        // Three copies of the sentence make the text long enough for both read-more views to cut
        // it.
        val text = "A long paragraph that the widget cuts down to its maximum length and ends with the label. ".repeat(3)
        for (id in listOf(R.id.example_read_more, R.id.example_read_more_lines)) {
            findViewById<ReadMoreTextView>(id).apply {
                this.text = text
                // Both views write the same status text, so a screen report shows the click
                // whichever label was used.
                onClickCallback = callback.OnClickCallback { status.text = "more clicked" }
            }
        }
        findViewById<ImageView>(R.id.example_rounded).setImageBitmap(solid(Color.rgb(0, 150, 136), 200, 100))
        findViewById<ImageView>(R.id.example_width_based).setImageBitmap(solid(Color.rgb(63, 81, 181), 100, 100))
        findViewById<ImageView>(R.id.example_square).setImageBitmap(solid(Color.rgb(255, 152, 0), 100, 100))
        findViewById<RecyclerView>(R.id.example_list).adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 3
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(TextView(parent.context).apply { setBackgroundColor(Color.LTGRAY) }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = "Item ${position + 1}"
            }
        }
    }

    /**
     * Returns a new ARGB bitmap of the given size filled with one colour; the rounded view gets a
     * 200 x 100 image and the other two get squares.
     */
    private fun solid(color: Int, width: Int, height: Int) =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
}
