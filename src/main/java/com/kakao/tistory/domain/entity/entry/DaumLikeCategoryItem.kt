/*
 * A class with no properties or members; its instances carry no state.
 */
package com.kakao.tistory.domain.entity.entry

class DaumLikeCategoryItem
