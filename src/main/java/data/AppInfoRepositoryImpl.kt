package data

import androidx.lifecycle.MutableLiveData
import repository.AppInfoRepository

class AppInfoRepositoryImpl : AppInfoRepository {
    /** Null until the app's information is known. */
    val appInfo = MutableLiveData<Any?>()
}
