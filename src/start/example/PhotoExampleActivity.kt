/*
 * Writes two sample PNGs to the cache and offers two buttons: one opens PhotoActivity with both
 * images, and the other opens EditorActivity with the first. Each result is reported in a status
 * line. A photo-list result shows the saved file names and the first saved image, and an editor
 * result shows the returned crop and rotation.
 */
package example

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.kakao.fotolab.photoeditor.EditorActivity
import com.kakao.fotolab.photoeditor.PhotoActivity
import model.ImageInfo
import java.io.File

/**
 * Opens the photo editor on two small images it writes, and shows what comes back:
 * `./start PhotoExampleActivity "click:Open photos" click:Mono click:pe_rotate_button click:pe_save_button`.
 */
class PhotoExampleActivity : Activity() {
    private lateinit var status: TextView
    private lateinit var result: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Two images with different background and corner colours, each returned by image as a
        // file URI string.
        val images = listOf(image("one.png", Color.rgb(30, 136, 229), Color.rgb(255, 152, 0)), image("two.png", Color.rgb(67, 160, 71), Color.WHITE))
        status = TextView(this)
        result = ImageView(this).apply { adjustViewBounds = true }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(Button(context).apply {
                text = "Open photos"
                setOnClickListener {
                    // Request code 1; each image becomes an ImageInfo, and saved files go to an
                    // edited folder under the cache directory.
                    this@PhotoExampleActivity.startActivityForResult(Intent(context, PhotoActivity::class.java)
                        .putParcelableArrayListExtra("com.kakao.fotolab.photoeditor.EXTRA_IMAGE_INFOS", ArrayList(images.map { ImageInfo(it) }))
                        .putExtra("com.kakao.fotolab.photoeditor.EXTRA_OUTPUT_DIRECTORY", File(cacheDir, "edited").path), 1)
                }
            })
            addView(Button(context).apply {
                text = "Open editor"
                setOnClickListener {
                    // Request code 2; opens the crop editor alone on the first image.
                    this@PhotoExampleActivity.startActivityForResult(Intent(context, EditorActivity::class.java)
                        .putExtra("com.kakao.fotolab.photoeditor.EXTRA_IMAGE_INFO", ImageInfo(images[0])), 2)
                }
            })
            addView(status)
            // Shown at 600 by 600 pixels.
            addView(result, LinearLayout.LayoutParams(600, 600))
        })
    }

    /** A 160 x 120 PNG: one colour with a square of another in its top-left corner. */
    private fun image(name: String, background: Int, corner: Int): String {
        val bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888)
        // The square covers 0 to 60 on both axes of the 160 by 120 bitmap.
        Canvas(bitmap).apply { drawColor(background); drawRect(0f, 0f, 60f, 60f, Paint().apply { color = corner }) }
        val file = File(cacheDir, name)
        // PNG is lossless, so the quality value 100 has no effect; use closes the stream.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // A file URI string, which is what ImageInfo is built from above.
        return "file://" + file.path
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Covers both requests: a cancel, or OK with no data.
        if (resultCode != RESULT_OK || data == null) {
            status.text = "Cancelled"
        } else if (requestCode == 1) {
            // The non-null assertion throws if the extra is missing.
            val infos = data.getParcelableArrayListExtra<ImageInfo>("com.kakao.fotolab.photoeditor.EXTRA_IMAGE_INFOS")!!
            // Photos without an output path are left out: two photos with one saved give "Saved 1
            // of 2: " followed by that file's name.
            val saved = infos.mapNotNull { it.outputPath }
            status.text = "Saved ${saved.size} of ${infos.size}: " + saved.joinToString { File(it).name }
            // Decodes and shows only the first saved file; the image stays as it was when none was
            // saved.
            saved.firstOrNull()?.let { result.setImageBitmap(File(it).inputStream().use(BitmapFactory::decodeStream)) }
        } else {
            // Any request code other than 1 lands here, which in this activity means the editor's
            // 2.
            val info = data.getParcelableExtra<ImageInfo>("com.kakao.fotolab.photoeditor.EXTRA_IMAGE_INFO")!!
            val r = info.cropRect
            // Each crop edge is printed with three decimals, and the rotation as an integer.
            status.text = "Crop %.3f, %.3f, %.3f, %.3f; rotation %d".format(r.left, r.top, r.right, r.bottom, info.rotation)
        }
    }
}
