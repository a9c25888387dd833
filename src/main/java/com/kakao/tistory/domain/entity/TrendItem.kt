package com.kakao.tistory.domain.entity

/** One day's page views and unique visitors. */
class TrendItem(val pv: Int = 0, val uv: Int = 0)
