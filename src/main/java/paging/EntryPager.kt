package paging

/** A list section of the blog screen over its [cache] of entries. */
class EntryPager(val cache: Any?)
