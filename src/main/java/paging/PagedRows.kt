package paging

import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** One-line rows over paged items: [text] shows an item, [click] gets a clicked one. */
class PagedRows<T : Any>(private val text: (T) -> CharSequence, private val click: (T) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val presenter = object : PagingDataPresenter<T>() {
        // Any paging change redraws every row.
        override suspend fun presentPagingDataEvent(event: PagingDataEvent<T>) = notifyDataSetChanged()
    }

    /** Shows [data]'s items; suspends while they are shown. */
    suspend fun show(data: PagingData<T>) = presenter.collectFrom(data)

    /**
     * Gives back the list so the call can be chained.
     */
    fun into(list: RecyclerView) = list.also { it.layoutManager = LinearLayoutManager(it.context); it.adapter = this }

    override fun getItemCount() = presenter.size

    /**
     * The padding is in raw pixels, not dp.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(32, 24, 32, 24) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Reading an item asks for the next page near the end.
        val item = presenter[position] ?: return
        (holder.itemView as TextView).text = text(item)
        // Set on each bind, so a recycled row reports the item it now shows.
        holder.itemView.setOnClickListener { click(item) }
    }
}
