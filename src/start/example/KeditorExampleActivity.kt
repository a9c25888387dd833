/*
 * Builds a vertical list of the editor plug-in's views by inflating each binding into it and
 * setting its data and listeners. Every listener writes its callback's name and argument into the
 * status line at the top. The style and alignment callbacks also change the item shown and bind it
 * again, so the view redraws with the new value.
 */
package example

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.kakao.keditor.plugin.attrs.Alignment
import com.kakao.keditor.plugin.attrs.LoadingStatus
import com.kakao.keditor.plugin.attrs.Style
import com.kakao.keditor.plugin.attrs.item.MobileStyle
import com.kakao.keditor.plugin.databinding.KeItemBlockQuoteBinding
import com.kakao.keditor.plugin.databinding.KeItemContentSearchTvBinding
import com.kakao.keditor.plugin.databinding.KeToolbarHorizontalRuleMenuBinding
import com.kakao.keditor.plugin.databinding.KeToolbarImageMenuBinding
import com.kakao.keditor.plugin.itemspec.blockquote.BlockQuoteItem
import com.kakao.keditor.plugin.itemspec.contentsearch.entity.ContentItem
import com.kakao.keditor.plugin.itemspec.horizontalrule.HorizontalRuleItem
import com.kakao.keditor.plugin.itemspec.horizontalrule.HorizontalRuleMenuClickListener
import com.kakao.keditor.plugin.itemspec.menulistener.MediaMenuClickListener
import com.kakao.keditor.plugin.pluginspec.image.ImageItem

/** The editor plug-in's bindings with sample items: `./start KeditorExampleActivity click:ke_menu_horizontal_rule_style5`. */
class KeditorExampleActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One vertical list holds the status line and every view inflated below it.
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val status = TextView(this).apply { text = "Tap a menu button" }
        list.addView(status)
        setContentView(list)

        // Two content items: one has every field filled and is marked as loaded, and the other
        // leaves all fields but the title and one name blank and keeps its default loading status.
        for (item in listOf(
            ContentItem("Evening News", "Kim, Lee", "KBS", "Jan 1", "Mar 31", "Mon", "21:00")
                .apply { loadingStatus = LoadingStatus.Succeed.INSTANCE },
            ContentItem("Old Film", "Park", "EBS", "", "", "", ""),
        )) KeItemContentSearchTvBinding.inflate(layoutInflater, list, true).setItem(item)

        // The rule starts in style2; setStyle below replaces that style when a menu entry is
        // clicked.
        val rule = HorizontalRuleItem("style2")
        KeToolbarHorizontalRuleMenuBinding.inflate(layoutInflater, list, true).apply {
            setListener(object : HorizontalRuleMenuClickListener {
                // The item can be null; the style is then not set, but the binding still receives
                // it.
                override fun setStyle(item: HorizontalRuleItem?, style: String) {
                    status.text = "setStyle($style)"
                    item?.style = style
                    setHorizontalRule(item)
                }

                override fun removeItem() { status.text = "removeItem()" }
            })
            // Binds the rule and shows the menu before any click.
            setHorizontalRule(rule)
            setDisplayMenu(true)
        }

        // One image item shared by the callbacks below, which change it in place and bind it
        // again.
        val image = ImageItem(MobileStyle.Content, link = "https://example.com", style = Style.AlignCenter)
        KeToolbarImageMenuBinding.inflate(layoutInflater, list, true).apply {
            setMediaMenuListener(object : MediaMenuClickListener {
                override fun onMobileStyleChangeClicked(mobileStyle: MobileStyle) {
                    status.text = "onMobileStyleChangeClicked($mobileStyle)"
                    image.mobileStyle = mobileStyle
                    setImageItem(image)
                }

                override fun onAlignmentChanged(alignment: Alignment) {
                    status.text = "onAlignmentChanged($alignment)"
                    // Picks the Style after the one at the alignment's ordinal, wrapping at the
                    // end: ordinal 0 gives the Style at index 1, and ordinal size − 1 wraps to
                    // index 0.
                    image.style = Style.values()[(alignment.ordinal + 1) % Style.values().size]
                    setImageItem(image)
                }

                // These three callbacks only report that they were called.
                override fun onEditImageClicked() { status.text = "onEditImageClicked()" }
                override fun onLinkClicked() { status.text = "onLinkClicked()" }
                override fun onRemoveMenuClicked() { status.text = "onRemoveMenuClicked()" }
            })
            setImageItem(image)
            // Three style names for the menu, with image editing enabled.
            setImageStyles(listOf("origin", "content", "full"))
            setIsEnableImageEdit(true)
            setDisplayMenu(true)
        }

        // A block quote whose edit field gets its text set directly, not through the item.
        KeItemBlockQuoteBinding.inflate(layoutInflater, list, true).apply {
            setItem(BlockQuoteItem())
            keItemEdit.setText("A quoted line")
        }
    }
}
