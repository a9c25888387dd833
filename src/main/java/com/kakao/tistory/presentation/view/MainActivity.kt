package com.kakao.tistory.presentation.view

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import billing.BillingManager
import blog.BlogFragment
import com.kakao.tistory.domain.entity.Blog
import com.kakao.tistory.presentation.viewmodel.BlogViewModel
import com.kakao.tistory.presentation.viewmodel.MainViewModel
import common.BaseActivity
import common.MainTab
import compat.shouldShowPermissionRationale
import databinding.ActivityFragmentContainerBinding
import databinding.BottomNavigationBinding
import dialog.DialogInfo
import dialog.show
import dialog.showTalkChannelGuide
import event.Event
import feed.FeedFragment
import home.HomeFragment
import kotlinx.coroutines.launch
import listener.BlogLongClickListener
import navigation.openDeepLink
import net.daum.android.tistoryapp.R
import notification.NotificationFragment
import permissions.hasPermission
import util.observeEvent

class MainActivity : BaseActivity(0) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override val layoutId = R.layout.activity_fragment_container
    override val isActionBarEnabled = true

    private lateinit var bottomNavigationBinding: BottomNavigationBinding

    /**
     * Falls back to HOME when no tab has been saved, e.g. on first launch without the notification
     * extra.
     */
    val selectedTab: MainTab
        get() {
            viewModel.apply {
                return savedStateHandle[bundleKeyMainTabType] ?: MainTab.HOME
            }
        }

    private val viewModel by viewModels<MainViewModel>()

    private val blogViewModel by viewModels<BlogViewModel>()

    private var currentFragment: Fragment? = null

    private var lastUrl: String = ""

    /** 링크를 통해 진입한 경우 true */
    private var isDeepLinkOpened = false

    /** 결제 이벤트 */
    private val billingManager: BillingManager by lazy { BillingManager(this) }

    fun getMainViewModel() = viewModel

    override fun onBackPressed() {

        viewModel.apply {

            // (ViewModel) 두 번 누를 시 finish 수행
            val job = this.backPressJob
            // A still-running job means back was pressed again while the first press's wait
            // was in progress, which is taken as the second press and finishes the activity.
            if (job?.isActive == true) {
                finishLiveData.value = Event(Unit)
            }
            // (ViewModel) 한 번 누를 시 작업 시작
            else {
                // The first press only starts the wait; finishing needs another press while this
                // job is still active.
                this.backPressJob = viewModelScope.launch {
                    awaitSecondBackPress()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // 기본 설정 수행
        super.onCreate(savedInstanceState)

        // (BaseActivity) 액션 바 비활성화
        setActionBarVisible(false)

        // (BaseActivity) 기본 뒤로가기 콜백 등록
        registerBackCallback {
            onBackPressed()
        }

        // 전면 프레임 레이아웃
        findViewById<FrameLayout>(R.id.fragment_container).apply {

            // 기본 프레임 레이아웃 하단 패딩 설정
            setPadding(0, 0, 0, resources.getDimensionPixelSize(R.dimen.common_bottom_bar_height))
        }

        // 뷰 스텁이 있는 경우 하단 탭 바인딩
        (binding as ActivityFragmentContainerBinding).bottomNavigationStub.viewStub.run bottomNavigation@{

            (this as? ViewStub)?.run {

                layoutResource = R.layout.view_bottom_navigation

                // If the inflated view does not bind as BottomNavigationBinding, the rest of this
                // block is skipped, leaving bottomNavigationBinding uninitialised; the tab array
                // below would then throw on first access.
                bottomNavigationBinding = DataBindingUtil.bind<ViewDataBinding>(inflate()) as? BottomNavigationBinding ?: return@bottomNavigation

                // 각 바인딩에 뷰모델 설정
                bottomNavigationBinding.setViewModel(viewModel)

                // 라이브 데이터 수신을 위해 라이프 사이클 오너 부착
                bottomNavigationBinding.lifecycleOwner = this@MainActivity

                // Attaches the tab clicks now, before the initial tab is clicked below.
                bottomNavigationBinding.executePendingBindings()
            }

            bottomNavigationBinding.bottomNavigationBlogContainer.setOnLongClickListener(BlogLongClickListener(this@MainActivity))
        }

        viewModel.apply {

            blogLiveData.observe(this@MainActivity, ::onBlogChanged)

            // 하단 탭 바 컨테이너 장착
            val tabs = arrayOf<View>(
                bottomNavigationBinding.bottomNavigationHomeContainer,
                bottomNavigationBinding.bottomNavigationFeedContainer,
                bottomNavigationBinding.bottomNavigationNotificationContainer,
                bottomNavigationBinding.bottomNavigationBlogContainer
            )
            // The ViewModel outlives recreation, so the list is refilled with this activity's views,
            // keeping one entry per tab instead of the destroyed activity's views.
            tabViews.clear()
            tabViews.addAll(tabs)

            // 알림 탭 읽지 않음 메시지 처리기
            notificationCountLiveData.observe(this@MainActivity, ::onNotificationCount)

            // 탭 진입 수신기
            tabSelectedLiveData.observeEvent(this@MainActivity) {
                currentFragment = showTab(it)

                // 하단 탭 바 패딩 조절
                when (it) {
                    // The cast assumes currentFragment already holds the fragment for the selected
                    // tab; a mismatch throws ClassCastException.
                    MainTab.HOME -> (currentFragment as HomeFragment).binding.let { v ->
                        setTopPadding(v.top)
                        setBottomPadding(v.bottom)
                    }
                    MainTab.FEED -> (currentFragment as FeedFragment).binding.let { v ->
                        setTopPadding(v.top)
                        setBottomPadding(v.bottom)
                    }
                    MainTab.NOTIFICATION -> (currentFragment as NotificationFragment).binding.let { v ->
                        setTopPadding(v.top)
                        setBottomPadding(v.bottom)
                    }
                    MainTab.BLOG -> (currentFragment as BlogFragment).binding.let { v ->
                        setTopPadding(v.top)
                        setBottomPadding(v.bottom)
                    }
                }
            }

            navigationLiveData.observeEvent(this@MainActivity, ::onNavigation)

            dialogLiveData.observeEvent(this@MainActivity, ::onDialog)

            toastLiveData.observeEvent(this@MainActivity, ::onToast)

            refreshLiveData.observeEvent(this@MainActivity, ::onRefresh)

            finishLiveData.observeEvent(this@MainActivity, ::onFinish)

            // 블로그 탭에서 사용할 블로그 정보 수신기
            signedInLiveData.observe(this@MainActivity, ::onSignedInChanged)

            // 초기 데이터를 로드한다.
            viewModelScope.launch {
                loadInitialData()
            }
        }

        // 링크를 통해 전달되는 인텐트를 처리
        intent
            ?.data
            ?.toString()
            ?.takeIf { it.isNotBlank() }
            ?.run {

                // Marked before openDeepLink so code reached during link handling can see the
                // entry came from a link.
                isDeepLinkOpened = true

                openDeepLink(this, false)
            }

        // 최초 구동 시 알림 화면 요청이 있으면 알림 탭을 선택
        if (savedInstanceState == null && intent.getBooleanExtra("EXTRA_SHOW_NOTIFICATION", false)) {
            viewModel.apply {
                savedStateHandle[bundleKeyMainTabType] = MainTab.NOTIFICATION
            }
        }

        // 설정에 따라 초기 탭 선택
        when (selectedTab) {
            MainTab.HOME -> bottomNavigationBinding.bottomNavigationHomeContainer
            MainTab.FEED -> bottomNavigationBinding.bottomNavigationFeedContainer
            MainTab.NOTIFICATION -> bottomNavigationBinding.bottomNavigationNotificationContainer
            MainTab.BLOG -> bottomNavigationBinding.bottomNavigationBlogContainer
        }.performClick()

        // 최초 구동 시 톡 채널 안내 메시지 노출
        if (savedInstanceState == null && intent.getBooleanExtra("EXTRA_SHOW_TALK_CHANNEL_GUIDE", false)) {
            showTalkChannelGuide(
                this,
                DialogInfo(
                    R.string.label_sign_up_complete,
                    R.string.label_talk_channel_guide_message,
                    R.string.label_dialog_close,
                    R.string.label_talk_channel_guide_message_ok,
                    false,
                    viewModel::onClickJoinTalkChannel
                )
            )
        }

        // (Android 13 이상에서) 알림 권한이 허용 중이 아닌 경우 권한 요청
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            !hasPermission(Manifest.permission.POST_NOTIFICATIONS)
            &&
            !shouldShowPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
        ) {
            requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 211)
        }
    }

    override fun onResume() {
        super.onResume()
        billingManager.onResume()
    }

    /**
     * Billing is stopped before super.onStop so it winds down while the activity is still in its
     * started state; it resumes in onResume.
     */
    override fun onStop() {
        billingManager.stop()
        super.onStop()
    }

    /**
     * Every activity launch from here drops the repository's paging source and clears its list,
     * detail, comment and like caches before starting the new screen, so returning reloads fresh
     * data.
     */
    override fun startActivity( intent: Intent?, options: Bundle? ) {
        viewModel.entryRepository.run {

            // Setting the paging source to null happens before the caches are cleared; a null
            // cache value is skipped by the safe call.
            pagingSource.value = null

            listCache.value?.clear()
            detailCache.value?.clear()
            commentCache.value?.clear()
            likeCache.value?.clear()
        }
        super.startActivity(intent,  options)
    }

    /** Shows the tab's fragment in the container, keeping the one already there. */
    private fun showTab(tab: MainTab): Fragment {
        val fragment = supportFragmentManager.findFragmentByTag(tab.name) ?: when (tab) {
            MainTab.HOME -> HomeFragment()
            MainTab.FEED -> FeedFragment()
            MainTab.NOTIFICATION -> NotificationFragment()
            MainTab.BLOG -> BlogFragment()
        }
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment, tab.name).commitNow()
        return fragment
    }

    private fun onBlogChanged(blog: Blog?) {
        bottomNavigationBinding.bottomNavigationBlogLabel.text = blog?.name ?: getString(R.string.label_tab_blog)
    }

    private fun onNotificationCount(count: Int) {
        bottomNavigationBinding.bottomNavigationNotificationBadge.apply {
            text = count.toString()
            visibility = if (count > 0) View.VISIBLE else View.GONE
        }
    }

    /** Opens an Intent, or a link through openDeepLink. */
    private fun onNavigation(target: Any) {
        when (target) {
            is Intent -> startActivity(target)
            is String -> openDeepLink(target, false)
        }
    }

    private fun onDialog(info: Any) {
        (info as? DialogInfo)?.show(this)
    }

    /** Shows a String, or a string resource id. */
    private fun onToast(message: Any) {
        Toast.makeText(this, if (message is Int) getString(message) else message.toString(), Toast.LENGTH_SHORT).show()
    }

    /** Sent on each tab selection, before the tab is shown, so it is posted to reach the shown tab; the tabs that reload on it hook in here. */
    private fun onRefresh(unit: Unit) {
        binding.root.post { (currentFragment as? HomeFragment)?.refresh() }
    }

    private fun onFinish(unit: Unit) = finish()

    /** The blog tab takes touches only with a signed-in account. */
    private fun onSignedInChanged(signedIn: Boolean) {
        bottomNavigationBinding.bottomNavigationBlogContainer.isEnabled = signedIn
    }

    /**
     * Applies the given fragment's binding top and bottom paddings; the fragment must match
     * mainTab or the cast throws.
     */
    fun bindTabFragment(mainTab: MainTab, fragment: Fragment ) {

        when (mainTab) {
            MainTab.HOME -> (fragment as HomeFragment).binding.let { v ->
                setTopPadding(v.top)
                setBottomPadding(v.bottom)
            }
            MainTab.FEED -> (fragment as FeedFragment).binding.let { v ->
                setTopPadding(v.top)
                setBottomPadding(v.bottom)
            }
            MainTab.NOTIFICATION -> (fragment as NotificationFragment).binding.let { v ->
                setTopPadding(v.top)
                setBottomPadding(v.bottom)
            }
            MainTab.BLOG -> (fragment as BlogFragment).binding.let { v ->
                setTopPadding(v.top)
                setBottomPadding(v.bottom)
            }
        }
    }
}
