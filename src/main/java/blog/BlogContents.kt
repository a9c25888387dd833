package blog

import com.kakao.tistory.domain.entity.BlogItem
import com.kakao.tistory.domain.entity.common.Result
import com.kakao.tistory.domain.entity.entry.EntryItem
import com.kakao.tistory.domain.entity.entry.EntryVisibilityType
import com.kakao.tistory.presentation.viewmodel.BlogViewModel
import com.kakao.tistory.presentation.viewmodel.BlogViewModel.Companion.toBlogItems

/** Loads the queried blog's posts: the first page, or the next one while more are being loaded. */
suspend fun loadBlogContents(viewModel: BlogViewModel) = with(viewModel) {
    // Page 1 is asked for unless more are being loaded and a next page exists.
    val page = if (isMoreLoading) nextPage ?: 1 else 1
    // A null query is sent as an empty blog name.
    when (val result = entryRepository.entries(lastQuery.orEmpty(), page, false)) {
        is Result.Success -> {
            val items = toBlogItems(result.data).map(::EntryWrapper)
            // The list is cleared only once a first page arrives, so a failed reload keeps the old
            // posts.
            if (page == 1) postItems.clear()
            postItems.addAll(items)
        }
        is Result.Fail -> handleError(result.errorModel)
    }
    // Reset on both success and failure, so the next end-of-list trigger can load again.
    isMoreLoading = false
    stopLoading()
}

/** Changes the post's visibility on the server, then shows the changed post at [position]. */
suspend fun updateEntryVisibility(post: EntryItem, viewModel: BlogViewModel, blogName: String, type: EntryVisibilityType, position: Int) {
    // A post without a password sends an empty one.
    when (val result = viewModel.entryRepository.changeVisibility(post.password.orEmpty(), post, type)) {
        is Result.Success -> viewModel.postItems[position] = EntryWrapper(BlogItem.Post(result.data))
        is Result.Fail -> viewModel.handleError(result.errorModel)
    }
}
