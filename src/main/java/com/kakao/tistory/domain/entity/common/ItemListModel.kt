/*
 * One page of items with the next page number; both start null.
 */
package com.kakao.tistory.domain.entity.common

open class ItemListModel<T> {
    var items: List<T>? = null
    var nextPage: Int? = null
}
