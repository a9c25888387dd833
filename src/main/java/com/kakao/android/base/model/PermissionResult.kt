/*
 * Carries three string lists for granted, denied and always-denied results, each empty by default.
 */
package com.kakao.android.base.model

data class PermissionResult(
    val grantedList: List<String> = ArrayList(),
    val deniedList: List<String> = ArrayList(),
    val alwaysDeniedList: List<String> = ArrayList()
)
