package tiara

/** The analytics section and page of a screen. */
@Target(AnnotationTarget.CLASS)
annotation class TiaraSection(val section: String)

/**
 * Classes only, used with TiaraSection: the page within that section.
 */
@Target(AnnotationTarget.CLASS)
annotation class TiaraPage(val page: String)

/** Receives a screen's analytics events. */
interface TiaraListener
