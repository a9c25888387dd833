package com.kakao.tistory.data.model

/** What the home tab shows: the blog's dashboard and its statistics. */
sealed class HomeItem {
    /** The signed-in user's blog: its title and counts. */
    class Dashboard(
        val title: String? = null,
        val visitorCount: Int = 0,
        val entryCount: Int = 0,
        val commentCount: Int = 0,
        val subscriberCount: Int = 0
    ) : HomeItem()

    /**
     * title and defaultDomain start as empty strings, never null; items starts empty.
     */
    class Statistics : HomeItem() {
        val items = mutableListOf<StatisticsItem>()
        var title = ""
        var defaultDomain = ""
    }
}
