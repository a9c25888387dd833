/*
 * Fetches dashboard and statistics data from the server through apiResult; getDashboard does not
 * store its answer, so the shared dashboard changes only when a caller passes one to
 * updateDashboard.
 */
package data

import androidx.lifecycle.MutableLiveData
import api.BlogApi
import com.kakao.tistory.data.model.HomeItem

class DashboardRepositoryImpl(api: Lazy<BlogApi>) : DashboardRepository {
    private val api by api

    val dashboardData = MutableLiveData<HomeItem.Dashboard?>()

    override val dashboardLiveData get() = dashboardData

    override suspend fun getDashboard() = apiResult { api.dashboard() }

    override fun updateDashboard(dashboard: HomeItem.Dashboard) {
        dashboardData.value = dashboard
    }

    override suspend fun trend(domain: String) = apiResult { api.trend(domain) }

    /**
     * A null page asks for page 1, the first.
     */
    override suspend fun refererLog(domain: String, page: Int?) = apiResult { api.refererLog(domain, page ?: 1) }

    override suspend fun refererKeyword(domain: String) = apiResult { api.refererKeyword(domain) }
}
