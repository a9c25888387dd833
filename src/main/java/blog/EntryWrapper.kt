package blog

import com.kakao.tistory.domain.entity.BlogItem

/** A row of the blog's post list. */
class EntryWrapper(val item: BlogItem)
