/*
 * Specializes the generic ItemListModel to DaumLikeCategoryItem elements and adds no members of
 * its own.
 */
package com.kakao.tistory.domain.entity

import com.kakao.tistory.domain.entity.common.ItemListModel
import com.kakao.tistory.domain.entity.entry.DaumLikeCategoryItem

class DaumLikeCategoryItemListModel : ItemListModel<DaumLikeCategoryItem>()
