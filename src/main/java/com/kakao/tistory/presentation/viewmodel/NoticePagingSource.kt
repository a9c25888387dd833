package com.kakao.tistory.presentation.viewmodel

import com.kakao.tistory.domain.entity.entry.EntryItem
import paging.ListPagingSource
import repository.BlogRepository

/** The service's notices, page by page. */
class NoticePagingSource(blogRepository: BlogRepository) : ListPagingSource<EntryItem>({ blogRepository.notices(it) })
