/*
 * A call's outcome: Success with its data, or Fail with an ErrorModel.
 */
package com.kakao.tistory.domain.entity.common

import com.kakao.android.base.model.ErrorModel

sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Fail(val errorModel: ErrorModel) : Result<Nothing>()
}
