package data

import androidx.lifecycle.LiveData
import com.kakao.tistory.data.model.HomeItem
import com.kakao.tistory.data.model.StatisticsItem
import com.kakao.tistory.domain.entity.common.Result

/** The signed-in user's blog dashboard and a blog's statistics, by its domain. */
interface DashboardRepository {
    /**
     * Holds what updateDashboard was last given.
     */
    val dashboardLiveData: LiveData<HomeItem.Dashboard?>

    /**
     * Only fetches. updateDashboard is what publishes.
     */
    suspend fun getDashboard(): Result<HomeItem.Dashboard>

    fun updateDashboard(dashboard: HomeItem.Dashboard)

    suspend fun trend(domain: String): Result<StatisticsItem.Trend>

    /** A page (from 1; null for the first) of the referers. */
    suspend fun refererLog(domain: String, page: Int?): Result<StatisticsItem.RefererLog>

    suspend fun refererKeyword(domain: String): Result<StatisticsItem.RefererKeyword>
}
