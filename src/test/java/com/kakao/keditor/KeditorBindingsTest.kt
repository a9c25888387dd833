/*
 * Robolectric tests that inflate the editor plugin's generated data-binding classes and check what
 * their views show and which listener methods their clicks call. Each test sets binding variables,
 * then calls `idle()` or `executePendingBindings()` before asserting, because setters only
 * schedule a rebind and do not apply it. Listener stubs append strings to the shared `calls` list,
 * so one ordered list comparison checks both which callbacks ran and in what order. The last test
 * checks that the merged mapper resolves plugin layouts by their root tag, and that the font and
 * tracker mappers contribute no layouts.
 */
package com.kakao.keditor

import android.app.Activity
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.kakao.editortracker.DataBinderMapperImpl as TrackerMapper
import com.kakao.keditor.kfont.DataBinderMapperImpl as FontMapper
import com.kakao.keditor.plugin.R
import com.kakao.keditor.plugin.attrs.Alignment
import com.kakao.keditor.plugin.attrs.LoadingStatus
import com.kakao.keditor.plugin.attrs.Style
import com.kakao.keditor.plugin.attrs.item.MobileStyle
import com.kakao.keditor.plugin.databinding.*
import com.kakao.keditor.plugin.itemspec.blockquote.BlockQuoteItem
import com.kakao.keditor.plugin.itemspec.contentsearch.entity.ContentItem
import com.kakao.keditor.plugin.itemspec.horizontalrule.HorizontalRuleItem
import com.kakao.keditor.plugin.itemspec.horizontalrule.HorizontalRuleMenuClickListener
import com.kakao.keditor.plugin.itemspec.menulistener.MediaMenuClickListener
import com.kakao.keditor.plugin.pluginspec.image.ImageItem
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KeditorBindingsTest {
    /**
     * `setup()` moves the activity through create, start and resume, so its themed context can
     * inflate the plugin layouts.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val inflater = LayoutInflater.from(activity)
    /**
     * JUnit creates a new test-class instance for each test method, so this list starts empty in
     * every test.
     */
    private val calls = mutableListOf<String>()

    /**
     * Runs the queued main-looper tasks, which is where a binding applies its pending variable
     * changes.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun shown(view: View) = view.visibility == View.VISIBLE
    private fun text(view: TextView) = view.text.toString()

    @Test
    fun contentSearchRowShowsTheProgrammeAndItsTimes() {
        val binding = KeItemContentSearchTvBinding.inflate(inflater)
        // With the loading status set to `Succeed`, the image placeholder is expected to be gone.
        binding.setItem(ContentItem("News", "Kim", "KBS", "2024.01.01", "2024.02.01", "Mon", "21:00")
            .apply { loadingStatus = LoadingStatus.Succeed.INSTANCE })
        idle()
        // The expected values show the layout joining day and time with a space, and start and end
        // dates with " ~ ".
        assertEquals(listOf("News", "Kim", "KBS", "Mon 21:00", "2024.01.01 ~ 2024.02.01"), with(binding) {
            listOf(keItemContentSearchTitle, keItemContentSearchActorsDesc, keItemContentSearchChannelDesc,
                keItemContentSearchTimeDesc, keItemContentSearchStartTimeDesc).map(::text)
        })
        assertTrue(shown(binding.keItemContentSearchStartTimeDesc) && shown(binding.keItemContentSearchTimeDivider))
        assertEquals(View.GONE, binding.keItemContentSearchImagePlaceholder.visibility)

        // The second item has empty actors, channel, end date, day and time and no `Succeed`
        // status. The time reads "-", the start-time view and divider are hidden, and the
        // placeholder is shown.
        binding.setItem(ContentItem("Film", "", "", "2024.01.01", "", "", ""))
        // Applies the new item synchronously, so no looper idle is needed before the checks.
        binding.executePendingBindings()
        assertEquals("-", text(binding.keItemContentSearchTimeDesc))
        assertEquals(View.GONE, binding.keItemContentSearchStartTimeDesc.visibility)
        assertEquals(View.GONE, binding.keItemContentSearchTimeDivider.visibility)
        assertTrue(shown(binding.keItemContentSearchImagePlaceholder))
    }

    @Test
    fun horizontalRuleMenuSelectsTheItemsStyleAndReportsClicks() {
        val binding = KeToolbarHorizontalRuleMenuBinding.inflate(inflater)
        binding.executePendingBindings()
        // Before `displayMenu` is set, the whole menu is expected to be gone.
        assertEquals(View.GONE, binding.root.visibility)
        val item = HorizontalRuleItem("style3")
        binding.setListener(object : HorizontalRuleMenuClickListener {
            override fun setStyle(item: HorizontalRuleItem?, style: String) { calls += "${item?.style} -> $style" }
            override fun removeItem() { calls += "remove" }
        })
        binding.setHorizontalRule(item)
        binding.setDisplayMenu(true)
        idle()
        assertTrue(shown(binding.root))
        val styles = with(binding) {
            listOf(keMenuHorizontalRuleStyle1, keMenuHorizontalRuleStyle2, keMenuHorizontalRuleStyle3, keMenuHorizontalRuleStyle4,
                keMenuHorizontalRuleStyle5, keMenuHorizontalRuleStyle6, keMenuHorizontalRuleStyle7, keMenuHorizontalRuleStyle8)
        }
        // Converts each selected view's index to a 1-based number, so the item's "style3" should
        // select only the third view (index 2 becomes 3).
        assertEquals(listOf(3), styles.indices.filter { styles[it].isSelected }.map { it + 1 })
        // The eighth view reports "style8" together with the item's current style "style3", giving
        // the first expected entry.
        styles[7].performClick()
        binding.keBtnDelete.performClick()
        assertEquals(listOf("style3 -> style8", "remove"), calls)
    }

    @Test
    fun imageMenuShowsOfferedSizesAndReportsEachButton() {
        val binding = KeToolbarImageMenuBinding.inflate(inflater)
        binding.setMediaMenuListener(object : MediaMenuClickListener {
            override fun onMobileStyleChangeClicked(mobileStyle: MobileStyle) { calls += mobileStyle.str }
            override fun onAlignmentChanged(alignment: Alignment) { calls += alignment.name }
            override fun onEditImageClicked() { calls += "edit" }
            override fun onLinkClicked() { calls += "link" }
            override fun onRemoveMenuClicked() { calls += "remove" }
        })
        // A `Full` mobile style with right alignment; `link` is null, so the link button should
        // start unselected.
        val item = ImageItem(MobileStyle.Full, link = null, style = Style.AlignRight)
        binding.setImageItem(item)
        binding.setImageStyles(listOf("full", "origin"))
        binding.setIsEnableImageEdit(true)
        binding.setDisplayMenu(true)
        binding.executePendingBindings()
        with(binding) {
            // Offering "full" and "origin" shows the origin-centre and match-parent buttons and
            // hides fit-content. Edit is visible because image editing is enabled.
            assertEquals(listOf(true, false, true, true), listOf(keBtnImageOriginCenter, keBtnImageFitContent, keBtnImageMatchParent, keBtnImageEdit).map(::shown))
            // Only the match-parent button is selected, matching the item's `Full` style.
            assertEquals(listOf(false, true, false), listOf(keBtnImageOriginCenter, keBtnImageMatchParent, keBtnLink).map { it.isSelected })
            // The alignment icon uses its drawable level as the alignment's ordinal, so a
            // level-list can pick the icon.
            assertEquals(Alignment.Right.ordinal, imageAlign.drawable.level)
            // Every button is clicked, including the hidden fit-content one, because
            // `performClick` also fires on gone views. This yields the full expected callback
            // sequence.
            listOf(keBtnImageOriginCenter, keBtnImageFitContent, keBtnImageMatchParent, imageAlign, keBtnImageEdit, keBtnLink, keBtnDelete)
                .forEach { it.performClick() }
        }
        assertEquals(listOf("origin", "content", "full", "Right", "edit", "link", "remove"), calls)

        // After the item becomes a GIF with a link and only "full" is offered, edit is hidden,
        // link is selected and the match-parent button is gone.
        item.isGif = true
        item.link = "https://example.com"
        binding.setImageItem(item)
        binding.setImageStyles(listOf("full"))
        binding.executePendingBindings()
        assertEquals(View.GONE, binding.keBtnImageEdit.visibility)
        assertTrue(binding.keBtnLink.isSelected)
        assertEquals(View.GONE, binding.keBtnImageMatchParent.visibility)
    }

    @Test
    fun blockQuoteExposesItsFieldsAndKeepsTheItem() {
        val binding = KeItemBlockQuoteBinding.inflate(inflater)
        // The generated fields must be the same view objects that `findViewById` returns from the
        // root.
        assertSame(binding.root.findViewById<View>(R.id.ke_item_edit), binding.keItemEdit)
        assertSame(binding.root.findViewById<View>(R.id.quote_image), binding.quoteImage)
        val item = BlockQuoteItem()
        binding.setItem(item)
        assertSame(item, binding.item)
        // Binding a root that already has a binding is expected to return that binding, not a new
        // one.
        assertSame(binding, DataBindingUtil.bind<ViewDataBinding>(binding.root))
    }

    @Test
    fun mergedMapperBindsPluginLayoutsAndTheOtherMappersAddNone() {
        // Inflating without data binding leaves a plain view. `bind` must then find the layout
        // through the root's tag in the merged mapper.
        val plain = inflater.inflate(R.layout.ke_item_block_quote, null)
        assertTrue(DataBindingUtil.bind<ViewDataBinding>(plain) is KeItemBlockQuoteBindingImpl)
        // A layout tag that no mapper knows must make `bind` throw `IllegalArgumentException`
        // rather than return null.
        val unknown = View(activity).apply { tag = "layout/ke_unknown_0" }
        assertThrows(IllegalArgumentException::class.java) { DataBindingUtil.bind<ViewDataBinding>(unknown) }
        // Each module mapper gives id 0 and a null binder for the plugin layout, maps BR id 0 to
        // "_all", and depends only on the base adapters mapper.
        for (mapper in listOf(FontMapper(), TrackerMapper())) {
            assertEquals(0, mapper.getLayoutId("layout/ke_item_block_quote_0"))
            assertNull(mapper.getDataBinder(null, plain, R.layout.ke_item_block_quote))
            assertEquals("_all", mapper.convertBrIdToString(0))
            assertTrue(mapper.collectDependencies().single() is androidx.databinding.library.baseAdapters.DataBinderMapperImpl)
        }
    }
}
