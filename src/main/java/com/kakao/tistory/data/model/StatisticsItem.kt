package com.kakao.tistory.data.model

import com.kakao.tistory.domain.entity.TrendItem

/** One statistic of a blog; [exception] holds the error title when it could not be loaded. */
sealed class StatisticsItem {
    /**
     * This field lives on the base class, so every kind of statistic can carry an error title.
     */
    var exception: String? = null

    /** Daily views, oldest first. */
    class Trend : StatisticsItem() {
        val items: List<TrendItem> = emptyList()
    }

    /** Where visitors came from. */
    class RefererLog : StatisticsItem() {
        val items: List<Count> = emptyList()
    }

    /** What visitors searched for. */
    class RefererKeyword : StatisticsItem() {
        val items: List<Count> = emptyList()
    }

    /**
     * The row type shared by RefererLog and RefererKeyword.
     */
    class Count(val name: String? = null, val count: Int = 0)
}
