/*
 * Tests the photo editor screens under Robolectric. This covers the photo pager with its filter
 * list, the photo drawer, rotation, save and cancel, the crop editor it opens for a result, and
 * filter specs loaded from JSON. Test photos are small solid PNGs written to the cache directory
 * and passed as file URIs inside image-info extras. Helpers idle the main looper until pages have
 * decoded their bitmaps before asserting.
 */
package com.kakao.fotolab.photoeditor

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GravityCompat
import com.kakao.fotolab.photoeditor.fragment.FilterListFragment
import com.kakao.fotolab.photoeditor.fragment.ImageListFragment
import com.kakao.fotolab.photoeditor.widget.PhotoImageView
import com.nostra13.universalimageloader.core.ImageLoader
import en.FilterLibrary
import model.ImageInfo
import net.daum.android.tistoryapp.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.StubServerRule
import testing.idleUntil
import zd.PhotoPageFragment
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoEditorTest {
    @get:Rule
    val server = StubServerRule()
    private val app = RuntimeEnvironment.getApplication()
    private val infosKey = "com.kakao.fotolab.photoeditor.EXTRA_IMAGE_INFOS"
    private val infoKey = "com.kakao.fotolab.photoeditor.EXTRA_IMAGE_INFO"

    @After
    fun stopLoader() {
        // The image loader is a shared singleton, so it is destroyed after each test whenever it
        // was initialised.
        if (ImageLoader.getInstance().isInited) ImageLoader.getInstance().destroy()
    }

    /** A 40 x 30 PNG of one colour. */
    private fun image(name: String, color: Int): String {
        // The 40 x 30 size is what the crop and save assertions below are worked from.
        val file = File(app.cacheDir, name)
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return "file://" + file.path
    }

    /**
     * The default opens two photos, red then blue. A non-empty list waits until the first page has
     * its source bitmap; an empty list returns at once, because no page will load.
     */
    private fun photos(keys: List<String> = listOf(image("a.png", Color.RED), image("b.png", Color.BLUE))): PhotoActivity {
        val intent = Intent(app, PhotoActivity::class.java).putParcelableArrayListExtra(infosKey, ArrayList(keys.map { ImageInfo(it) }))
            .putExtra("com.kakao.fotolab.photoeditor.EXTRA_OUTPUT_DIRECTORY", File(app.cacheDir, "out").path)
        val activity = Robolectric.buildActivity(PhotoActivity::class.java, intent).setup().get()
        if (keys.isNotEmpty()) idleUntil { activity.page(0).sourceBitmap != null }
        return activity
    }

    private fun PhotoActivity.page(index: Int) = supportFragmentManager.fragments.filterIsInstance<PhotoPageFragment>()
        .first { it.requireArguments().getInt("index") == index }.requireView() as PhotoImageView

    private fun PhotoActivity.item(list: Int, index: Int) = when (val f = supportFragmentManager.findFragmentById(list)) {
        is FilterListFragment -> f.recyclerView
        else -> (f as ImageListFragment).recyclerView
    }.getChildAt(index)

    /** Draws frames: the drawer slides in computeScroll. */
    private fun PhotoActivity.frames() = repeat(10) {
        // Each round advances time and then draws the window into a 1 x 1 bitmap; the draw pass
        // runs computeScroll, so the drawer only moves while frames are drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        window.decorView.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
    }

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun PhotoActivity.click(id: Int) = findViewById<View>(id).performClick().also { settle() }

    /**
     * Formats a rect with two decimals so float crop values compare as text; for example, 0.125
     * prints as 0.13.
     */
    private fun RectF.r() = "%.2f %.2f %.2f %.2f".format(left, top, right, bottom)

    private fun shown(bitmap: PhotoImageView) = (bitmap.drawable as BitmapDrawable).bitmap.getPixel(0, 0)

    @Test
    fun opensPagesWithFiltersAndSwipes() {
        val activity = photos()
        assertEquals("1/2", activity.findViewById<android.widget.TextView>(R.id.pe_page_number).text)
        assertEquals("2", activity.findViewById<android.widget.Button>(R.id.pe_list_button).text)
        assertEquals(listOf("original", "mono", "sepia", "warm", "invert"), activity.filterSet.filters.map { it.key })
        assertEquals(Color.RED, shown(activity.page(0)))
        assertEquals(View.GONE, activity.filterIntensityPanel.visibility)

        activity.viewPager.currentItem = 1
        settle()
        assertEquals(1, activity.currentIndex)
        assertEquals("2/2", activity.findViewById<android.widget.TextView>(R.id.pe_page_number).text)
    }

    @Test
    fun anEmptyListShowsAnErrorAndFinishes() {
        val activity = photos(emptyList())
        assertTrue(activity.isFinishing)
        assertEquals(app.getString(R.string.pe_invalid_image), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun drawerJumpsToATappedPhotoAndBackClosesIt() {
        val activity = photos()
        activity.click(R.id.pe_list_button)
        // The drawer moves only while frames are drawn, so each drawer action is followed by
        // frames().
        activity.frames()
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START))
        activity.item(R.id.photos_image_list, 1).performClick()
        activity.frames()
        assertEquals(1, activity.currentIndex)
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START))

        activity.click(R.id.pe_list_button)
        activity.frames()
        activity.onBackPressed()
        activity.frames()
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START) || activity.isFinishing)
    }

    @Test
    fun aFilterRendersThePageAndTheSeekBarSetsItsIntensity() {
        val activity = photos()
        // The filter item is clicked only after its thumbnail has a drawable, which shows the
        // filter list has been built.
        idleUntil { (activity.item(R.id.photos_filter_list, 1).findViewById<View>(R.id.pe_filter_image) as android.widget.ImageView).drawable != null }
        activity.item(R.id.photos_filter_list, 1).performClick()
        settle()
        val info = activity.currentImageInfo
        assertEquals("mono" to 1f, info.filterKey to info.intensity)
        assertEquals(View.VISIBLE, activity.filterIntensityPanel.visibility)
        val grey = shown(activity.page(0))
        // Mono at full intensity turns the red page grey, with equal red, green and blue.
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey))

        shadowOf(activity.intensitySeekBar).onSeekBarChangeListener.onProgressChanged(activity.intensitySeekBar, 51, true)
        // The progress is passed straight to the listener as a user change, and the page's
        // intensity must follow it.
        assertEquals(0.2f, activity.page(0).intensity, 0.001f)

        activity.click(R.id.pe_filter_button)
        assertFalse(activity.supportFragmentManager.findFragmentById(R.id.photos_filter_list)!!.isVisible)
        assertEquals(View.GONE, activity.filterIntensityPanel.visibility)
    }

    @Test
    fun rotateTurnsThePhotoClockwise() {
        val activity = photos()
        activity.click(R.id.pe_rotate_button)
        activity.click(R.id.pe_rotate_button)
        // Two clicks give 180, so each click adds 90 degrees; the page's matrix must equal the
        // view's own rotation matrix for that angle.
        assertEquals(180, activity.currentImageInfo.rotation)
        assertEquals(activity.page(0).createRotationMatrix(180f), activity.page(0).imageMatrix)
    }

    private fun editor(intent: Intent): EditorActivity {
        val activity = Robolectric.buildActivity(EditorActivity::class.java, intent).setup().get()
        // Waits until the crop handler has its image info, then settles so later steps see the
        // fitted crop box.
        idleUntil { activity.cropLayout.cropHandler.imageInfo != null }
        settle()
        return activity
    }

    private fun EditorActivity.drag(x: Float, y: Float, dx: Float, dy: Float) {
        val t = SystemClock.uptimeMillis()
        // Sends down, move and up events with the same time stamp. The move and the up are both at
        // the end point, so the gesture is a single step from (x, y) by (dx, dy).
        for ((action, f) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 1f, MotionEvent.ACTION_UP to 1f)) {
            cropLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x + dx * f, y + dy * f, 0))
        }
        settle()
    }

    private fun EditorActivity.result(): ImageInfo {
        findViewById<View>(R.id.pe_editor_btn_ok).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(this).resultCode)
        return shadowOf(this).resultIntent.getParcelableExtra(infoKey)!!
    }

    @Test
    fun theEditorsCropComesBackToThePhoto() {
        val activity = photos()
        activity.click(R.id.pe_edit_button)
        val started = shadowOf(activity).nextStartedActivityForResult
        // The edit button starts the editor for a result with request code 2000; the test then
        // builds that editor from the captured intent.
        assertEquals(2000, started.requestCode)
        val editor = editor(started.intent)
        editor.findViewById<View>(R.id.pe_editor_btn_ratio_1_1).performClick()
        settle()
        val result = editor.result()
        // A 1:1 crop of the 40 x 30 photo is a centred 30 x 30 square: left 5/40 = 0.125 and right
        // 35/40 = 0.875 of the width, over the full height.
        assertEquals("0.13 0.00 0.88 1.00", result.cropRect.r())

        // The editor's result is delivered by hand, and the page then decodes the cropped, 30 px
        // wide source.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra(infoKey, result))
        settle()
        assertEquals("0.13 0.00 0.88 1.00", activity.currentImageInfo.cropRect.r())
        assertEquals(30, activity.page(0).sourceBitmap.width)
    }

    @Test
    fun cropBoxResizesMovesFlipsRotatesAndResets() {
        val editor = editor(Intent().putExtra(infoKey, ImageInfo(image("c.png", Color.GREEN))))
        editor.onSaveInstanceState(Bundle())
        val box = RectF(editor.cropLayout.overlayView.cropRect)
        editor.drag(box.left, box.top, box.width() / 2, box.height() / 2)
        // Dragging the top-left corner by half the box leaves the lower-right quarter of the
        // photo: 20..40 by 15..30 in photo pixels.
        assertEquals("20.00 15.00 40.00 30.00", editor.cropLayout.cropHandler.cropInfo.originRect.r())
        val fitted = RectF(editor.cropLayout.overlayView.cropRect)
        editor.drag(fitted.centerX(), fitted.centerY(), fitted.width() / 2, 0f)
        // From the fitted box's centre, a rightward drag of half its width shifts the crop 10
        // photo pixels left, to 10..30.
        assertEquals("10.00 15.00 30.00 30.00", editor.cropLayout.cropHandler.cropInfo.originRect.r())

        editor.findViewById<View>(R.id.pe_editor_btn_flip).performClick()
        editor.findViewById<View>(R.id.pe_editor_btn_rotate).performClick()
        val turned = editor.result()
        assertEquals(90 to true, turned.rotation to turned.isFlipHorizontal)

        val again = editor(Intent().putExtra(infoKey, turned))
        again.findViewById<View>(R.id.pe_editor_btn_reset).performClick()
        assertEquals("0.00 0.00 1.00 1.00" to 0, again.result().let { it.cropRect.r() to it.rotation })
    }

    @Test
    fun anEditorWithoutAPhotoClosesCleanly() {
        val controller = Robolectric.buildActivity(EditorActivity::class.java, Intent()).setup()
        assertTrue(controller.get().isFinishing)
        controller.destroy()
    }

    @Test
    fun saveWritesTheChangedPhotosAndReturnsThem() {
        val activity = photos()
        activity.item(R.id.photos_filter_list, 1).performClick()
        activity.click(R.id.pe_rotate_button)
        activity.click(R.id.pe_save_button)
        // Save shows a progress dialog, and the test waits until the activity finishes.
        assertTrue(ShadowDialog.getLatestDialog() is android.app.ProgressDialog)
        idleUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val saved = shadowOf(activity).resultIntent.getParcelableArrayListExtra<ImageInfo>(infosKey)!!
        val jpeg = File(saved[0].outputPath).inputStream().use(BitmapFactory::decodeStream)
        // The first photo was rotated once, so its 40 x 30 source is written 30 wide and 40 high.
        assertEquals(30 to 40, jpeg.width to jpeg.height)
        val p = jpeg.getPixel(15, 20)
        // Its mono filter makes red and blue nearly equal; a difference under 8 is accepted.
        assertTrue(Math.abs(Color.red(p) - Color.blue(p)) < 8)
        assertEquals(null, saved[1].outputPath)

        activity.onRequestPermissionsResult(105, arrayOf("w"), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(app.getString(R.string.pe_write_permission_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun backAsksBeforeDroppingChanges() {
        val plain = photos()
        plain.click(R.id.pe_cancel_button)
        assertTrue(plain.isFinishing)

        val edited = photos()
        edited.click(R.id.pe_rotate_button)
        edited.onBackPressed()
        settle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // After a rotation, back asks for confirmation, and the activity stays open until the
        // positive button is pressed.
        assertEquals(app.getString(R.string.pe_photos_quit_confirm), shadowOf(dialog).message)
        assertFalse(edited.isFinishing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        assertTrue(edited.isFinishing)
    }

    @Test
    fun filterSpecsGiveColourMatricesAndBadSpecsNone() {
        val library = FilterLibrary.getInstance()
        val swap = library.loadFilters("""{"filters":[{"key":"swap","name":"Swap","matrix":[0,0,1,0,0, 0,1,0,0,0, 1,0,0,0,0, 0,0,0,1,0]}]}""", "")[0]
        val red = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 0, 0)) }
        // The matrix swaps red and blue, so full intensity turns (200, 0, 0) into (0, 0, 200). At
        // 0.25, the result is red 0.75 * 200 = 150 and blue 0.25 * 200 = 50.
        assertEquals(Color.rgb(0, 0, 200), swap.apply(red, 1f).getPixel(0, 0))
        assertEquals(Color.rgb(150, 0, 50), swap.apply(red, 0.25f).getPixel(0, 0))
        for (bad in listOf("", "{bad", """{"filters":[{"key":"k","matrix":[1,2]}]}""")) {
            // An empty string, broken JSON and a two-number matrix each yield an empty filter list
            // rather than an exception.
            assertTrue(library.loadFilters(bad, "").isEmpty())
        }
    }
}
