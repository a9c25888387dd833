/*
 * The main screen's four tabs, in order: home, feed, notification, blog.
 */
package common

enum class MainTab { HOME, FEED, NOTIFICATION, BLOG }
