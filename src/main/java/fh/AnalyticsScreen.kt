package fh

import ik.OnClickCallback

/**
 * Only DEFAULT exists, so every tracker carries the same screen type.
 */
enum class ScreenType { DEFAULT }

/** A comment screen's click tracker; nothing is reported yet. */
class AnalyticsScreen(@Suppress("UNUSED_PARAMETER") type: Int, val screenType: ScreenType) : OnClickCallback
