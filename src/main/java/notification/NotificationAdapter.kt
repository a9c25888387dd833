/*
 * Shows notification rows as plain TextViews built in code. The items come from a
 * PagingDataPresenter, and every paging event redraws the whole list. Banner rows get a coloured
 * background. A click passes the item to the constructor's callback.
 */
package notification

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import androidx.recyclerview.widget.RecyclerView
import com.kakao.tistory.domain.entity.NotificationItem
import net.daum.android.tistoryapp.R

/** The notifications tab's rows; binding a row near the end loads the next page. */
class NotificationAdapter(private val onClick: (NotificationItem) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = object : PagingDataPresenter<NotificationItem>() {
        // Each event, whatever its range, triggers a full notifyDataSetChanged instead of
        // item-level updates.
        override suspend fun presentPagingDataEvent(event: PagingDataEvent<NotificationItem>) = notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val padding = resources.getDimensionPixelSize(R.dimen.notification_row_padding)
        setPadding(padding, padding, padding, padding)
    }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null item (a placeholder) binds nothing, so the recycled row keeps what it showed
        // before.
        val item = items[position] ?: return
        (holder.itemView as TextView).apply {
            text = item.title
            // The background is set in both cases because rows are recycled; otherwise a banner's
            // colour would carry over to a notification row.
            setBackgroundColor(if (item is NotificationItem.Banner) ContextCompat.getColor(context, R.color.notification_banner) else Color.TRANSPARENT)
            setOnClickListener { onClick(item) }
        }
    }
}
