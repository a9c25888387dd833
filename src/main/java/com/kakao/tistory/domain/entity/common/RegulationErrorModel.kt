package com.kakao.tistory.domain.entity.common

import com.kakao.android.base.model.ErrorModel

/** A refused sign-in of a sanctioned account, with the link to its guidance. */
class RegulationErrorModel(val data: RegulationLink?) : ErrorModel()

/**
 * url is required here, even though data above may be null.
 */
class RegulationLink(val url: String)
