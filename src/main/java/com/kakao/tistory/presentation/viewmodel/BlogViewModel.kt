package com.kakao.tistory.presentation.viewmodel

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.util.LongSparseArray
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.AppContextHolder
import base.BaseViewModel
import blog.EntryWrapper
import blog.loadBlogContents
import blog.updateEntryVisibility
import blogtab.BlogTabType
import com.kakao.tistory.domain.entity.Blog
import com.kakao.tistory.domain.entity.BlogItem
import com.kakao.tistory.domain.entity.User
import com.kakao.tistory.domain.entity.common.ItemListModel
import com.kakao.tistory.domain.entity.common.Result
import com.kakao.tistory.domain.entity.entry.EntryItem
import com.kakao.tistory.domain.entity.entry.EntryVisibilityType
import converter.toBooleanVal
import data.AccountRepositoryImpl
import data.BlogRepositoryImpl
import data.EntryRepositoryImpl
import event.Event
import kotlinx.coroutines.launch
import net.daum.android.tistoryapp.R
import paging.EntryPager
import repository.AccountRepository
import repository.BlogRepository
import repository.EntryRepository
import restrict.toRestrictType
import tracking.AnalyticsEvent
import tracking.Tiara

class BlogViewModel(
	accountRepository: AccountRepository,
	internal val blogRepository: BlogRepository,
	internal val entryRepository: EntryRepository
) : BaseViewModel() {

	// 계정 관련 상태 (사용자 정보)
	val userState: LiveData<User?> = (accountRepository as AccountRepositoryImpl).user

	// 현재 보고 있는 블로그 정보
	private val _blog = MutableLiveData<Blog?>()
	val blog: LiveData<Blog?> get() = _blog

	// 로그인한 계정의 블로그 (블로그 탭이 보여줌)
	val accountBlog = accountRepository.blogLiveData
	// 블로그 역할에 따른 권한 레벨 (3: owner/manager, 2: editor, 1: 그 외)
	val roleLevel = _blog.map { blog ->
		when (blog?.role) {
			"manager", "owner" -> 3
			"editor" -> 2
			else -> 1
		}
	}

	// 블로그 이름
	val blogName = _blog.map { it?.name }

	// 현재 사용자(User) 정보 (권한 체크용)
	val userLiveData = MutableLiveData<User?>()

	// 제한된 게시물을 바로 열 수 있는지 여부 (권한 레벨 기준)
	val canViewRestricted = roleLevel.map { level ->
		level > 1
	}

	// 블로그 URL
	val blogUrl = _blog.map { it?.url }

	val selectedEntry = MutableLiveData<EntryItem?>()

	val myBlogInfo = MutableLiveData<Boolean?>()

	val isFailEntry = MutableLiveData<Boolean>()

	// 블로그 홈 화면의 전체 리스트 아이템들
	val blogItems = SnapshotStateList<BlogItem>()

	val categoryState = MutableLiveData<Any?>()

	val noticeState = MutableLiveData<Any?>()

	// 게시물 리스트 아이템들
	val postItems = SnapshotStateList<EntryWrapper>()

	val loadingState = MutableLiveData<Any?>()

	// 엔트리 목록 응답을 리스트 아이템으로 변환
	val entryListState = (entryRepository as EntryRepositoryImpl).entryListState.map {
		// The mapping runs on each new emission from the repository, which also overwrites
		// nextPage.
		toBlogItems(it)
	}

	/**
	 * 블로그 홈 화면의 각 리스트 섹션을 관리하는 페이저들
	 */

	val noticePager = EntryPager((entryRepository as EntryRepositoryImpl).noticeCache)

	val recentPager = EntryPager((entryRepository as EntryRepositoryImpl).recentCache)

	val popularPager = EntryPager((entryRepository as EntryRepositoryImpl).popularCache)

	val searchPager = EntryPager((entryRepository as EntryRepositoryImpl).searchCache)

	private val blogCache = (blogRepository as BlogRepositoryImpl).blogCache

	val refreshEvent = MutableLiveData<Event<Unit>>()

	val errorEvent = MutableLiveData<Event<String?>>()

	val sortEvent = MutableLiveData<Event<Unit>>()

	val writeEvent = MutableLiveData<Event<Unit>>()

	// 블로그 설정 화면 이동 이벤트
	val settingClickEvent = MutableLiveData<Event<Blog>>()
	// 권한 부족 등 메시지 이벤트 (문자열 리소스 ID)
	val messageEvent = MutableLiveData<Event<Int>>()

	// 카테고리 클릭 이벤트
	val categoryClickEvent = MutableLiveData<Event<Int>>()

	// 엔트리 클릭 시 상세 화면 이동 요청
	val entryClickEvent = MutableLiveData<Event<EntryItem>>()

	val deleteEvent = MutableLiveData<Event<Int>>()

	val shareEvent = MutableLiveData<Event<Pair<String, Long>>>()

	val urlEvent = MutableLiveData<Event<String>>()

	val loginEvent = MutableLiveData<Event<Unit>>()

	/**
	 * 비밀번호 복사 후 띄울 토스트 이벤트
	 */
	val copyToastEvent = MutableLiveData<Event<Int>>()

	// 제한된 게시물 클릭 시 제한 타입 전달
	val restrictEvent = MutableLiveData<Event<Any?>>()

	val editEvent = MutableLiveData<Event<EntryItem>>()

	val searchEvent = MutableLiveData<Event<Unit>>()

	val moveEvent = MutableLiveData<Event<Unit>>()

	val refreshEvent2 = MutableLiveData<Event<Unit>>()

	val scrollEvent = MutableLiveData<Event<Unit>>()

	// 블로그 닫기 확인 다이얼로그, 닫기 완료 다이얼로그
	val showAlertDialog = MutableLiveData<Event<Unit>>()

	val showCloseSuccessDialog = MutableLiveData<Event<Unit>>()

	val invalidateOptionsMenu = MutableLiveData<Event<Unit>>()

	val finishActivity = MutableLiveData<Event<Unit>>()

	internal var currentQuery: String? = null

	internal var lastQuery: String? = null

	internal var nextPage: Int? = null

	internal var pendingItems: List<*>? = null

	internal var isMoreLoading = false

	internal var isNoticeLoaded = false

	var blogTabType: BlogTabType = BlogTabType.OTHERS

	/**
	 * 리스트 클릭 이벤트를 처리합니다.
	 *
	 * @param item 클릭된 게시물 아이템
	 */
	fun onEntryClick(item: EntryItem) {
		// 제한된 게시물 처리
		val restrictType = item.restrictType
		if (restrictType != null) {
			// A null value means the role mapping has not produced a value yet, and the click then
			// goes through as if viewing were allowed.
			val canView = canViewRestricted.value
			if (canView != null && !canView) {
				restrictEvent.value = Event(restrictType.toRestrictType().toBooleanVal())
				return
			}
		}
		// 상세 화면 이동 요청
		entryClickEvent.value = Event(item)
	}

	/**
	 * 현재 사용자의 권한으로 해당 엔트리 수정 가능 여부를 확인합니다.
	 * (작성자 본인 또는 블로그 오너/매니저/에디터)
	 *
	 * @param item 확인할 엔트리
	 * @return 수정 가능 여부
	 */
	fun canEdit(item: EntryItem): Boolean {
		// The author match is checked before the role, so the entry's own writer may edit even
		// without an editor-level role.
		val userId = userState.value?.id
		if (userId != null && item.author == userId) return true

		// 블로그 오너/매니저/에디터인 경우 수정 및 삭제 가능
		val blogRole = _blog.value?.role ?: return false
		// Without a loaded blog (null role), only the author check above can grant edit rights.
		return blogRole == "owner" || blogRole == "manager" || blogRole == "editor"
	}

	/**
	 * 블로그 설정 버튼 클릭 처리
	 * - Owner/Manager 권한이 있어야 진입 가능
	 */
	fun onSettingClick() {
		// Before the blog is loaded, a click does nothing, not even the no-permission message.
		val blog = _blog.value
		val blogRole = blog?.role ?: return
		if (blogRole == "owner" || blogRole == "manager") {
			// 권한 있음: 설정 화면으로 이동
			Tiara.trackEvent(sectionName, pageName, AnalyticsEvent.CLICK_BLOG_SETTING)
			settingClickEvent.value = Event(blog)
		} else {
			// 권한 없음: 접근 불가 메시지 표시
			messageEvent.value = Event(R.string.label_dialog_blog_setting)
		}
	}

	/**
	 * 카테고리 아이템 클릭
	 * @param item 선택된 카테고리
	 */
	fun onCategoryClick(item: Int) {
		Tiara.trackEvent(sectionName, pageName, AnalyticsEvent.CLICK_CATEGORY)
		categoryClickEvent.value = Event(item)
	}

	/**
	 * 보호 게시물의 비밀번호를 클립보드에 복사합니다.
	 */
	fun onPasswordCopy(entryItem: EntryItem) {
		Tiara.trackEvent(sectionName, pageName, AnalyticsEvent.CLICK_VISIBILITY_PROTECTED_PASSWORD)
		val clipboard = AppContextHolder.getContextInstance().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
		// The password is placed on the clipboard as plain text under the label "text".
		val clip = ClipData.newPlainText("text", entryItem.password)
		clipboard.setPrimaryClip(clip)
		// API 33 미만에서만 토스트 메시지를 표시 (33 이상은 시스템이 복사 알림을 표시)
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
			copyToastEvent.value = Event(R.string.label_blog_toast_copy_password)
		}
	}

	/**
	 * 게시물의 공개 상태를 변경합니다.
	 *
	 * @param position 리스트 내 위치
	 * @param entryItem 대상 게시물
	 * @param clickType 선택한 공개 상태
	 */
	fun onVisibilityClick(
		position: Int,
		entryItem: EntryItem,
		clickType: EntryVisibilityType
	) {
		// The click is tracked before the permission and same-state checks, so rejected or no-op
		// clicks are still counted.
		Tiara.trackEvent(sectionName, pageName,
			when (clickType) {
				EntryVisibilityType.PUBLIC -> AnalyticsEvent.CLICK_VISIBILITY_PUBLIC
				EntryVisibilityType.PROTECTED -> AnalyticsEvent.CLICK_VISIBILITY_PROTECTED
				EntryVisibilityType.PRIVATE -> AnalyticsEvent.CLICK_VISIBILITY_PRIVATE
				else -> AnalyticsEvent.NONE
			}
		)

		// 권한 검사
		if (!canEdit(entryItem)) {
			messageEvent.value = Event(R.string.label_dialog_entry_delete_no_permission)
			return
		}
		// 이미 동일한 상태라면 아무 동작 안 함
		if (entryItem.visibility == clickType.value) return
		// 블로그 이름 확보
		val blogName = _blog.value?.name ?: return

		// 비동기로 공개 상태 변경
		viewModelScope.launch {
			updateEntryVisibility(
				post = entryItem,
				viewModel = this@BlogViewModel,
				blogName = blogName,
				type = clickType,
				position = position
			)
		}
	}

	/** 블로그를 불러온 뒤 그 게시물 목록을 불러옵니다. */
	fun loadBlog(name: String) {
		viewModelScope.launch {
			when (val result = blogRepository.blog(name)) {
				is Result.Success -> {
					_blog.value = result.data
					setQuery(name)
				}
				is Result.Fail -> handleError(result.errorModel)
			}
		}
	}

	/** 설정 화면이 열린 뒤 호출됩니다 (이벤트는 한 번만 전달되므로 할 일 없음). */
	fun completeClickSettings() {}

	/** 서버에서 블로그를 닫고 완료 다이얼로그를 띄웁니다. */
	fun closeBlog() {
		val name = _blog.value?.name ?: return
		startLoading()
		viewModelScope.launch {
			when (val result = blogRepository.closeBlog(name)) {
				is Result.Success -> showCloseSuccessDialog.value = Event(Unit)
				is Result.Fail -> handleError(result.errorModel)
			}
			stopLoading()
		}
	}

	/**
	 * 검색어를 설정하고 목록을 불러옵니다.
	 * 비어 있거나 공백뿐인 검색어는 로딩만 종료합니다.
	 */
	fun setQuery(query: String?) {
		var newQuery = query
		if (newQuery != null && !newQuery.isBlank()) {
			if (currentQuery == newQuery) {
				// Submitting the same text again reloads with the previously kept query instead of
				// counting it as a new search.
				newQuery = lastQuery
			} else {
				currentQuery = newQuery
			}
			lastQuery = newQuery
			// newQuery can only be null here if lastQuery was null, and then loading stops without
			// a request.
			if (newQuery == null) {
				stopLoading()
			} else {
				startLoading()
				viewModelScope.launch {
					loadBlogContents(this@BlogViewModel)
				}
			}
		} else {
			stopLoading()
		}
	}

	companion object {

		// 응답 모델(ItemListModel)을 리스트 아이템으로 변환
		// - 페이징 처리를 위해 'nextPage' 정보 업데이트 포함
		fun BlogViewModel.toBlogItems(value: ItemListModel<EntryItem>?): ArrayList<BlogItem> {
			// nextPage is written as a side effect of every mapping, so the latest response always
			// decides the next page, and a null response clears it.
			nextPage = value?.nextPage
			return arrayListOf<BlogItem>().apply {
				// A null response or an empty list both give an empty result.
				value?.items?.takeIf { it.isNotEmpty() }?.forEach { entry ->
					add(BlogItem.Post(entry))
				}
			}
		}
	}

	fun updateNotice(
		updatedList: LongSparseArray<*>,
		toNoticeItem: (EntryItem, Boolean?, Any?) -> BlogItem
	) {
		// 공지사항 섹션을 찾습니다.
		val index = blogItems.indexOfFirst { it is BlogItem.Notice }

		// Only the first Notice section is updated, and nothing happens when the list has no
		// Notice item.
		if (index != -1) {
			val item = blogItems.getOrNull(index)
			if (item is BlogItem.Notice) {
				// 기존 데이터를 업데이트된 정보로 교체합니다.
				item.noticeItem?.let { post ->
					val update = updatedList.indexOfKey(post.id ?: -1L) >= 0
					if (update) {
						val newEntry = updatedList.get(post.id ?: -1L)
						blogItems[index] = toNoticeItem(post, item.hasMoreItems, newEntry)
					}
				}
			}
		}
	}

	/**
	 * 갱신된 데이터가 있는 게시물 항목을 찾아 교체합니다.
	 * ID가 없는 게시물은 -1 키로 조회합니다.
	 */
	fun updatePosts(
		updatedList: LongSparseArray<*>,
		toPostItem: (EntryItem, Any?) -> EntryWrapper
	) {
		// Matches are collected into a separate (index, data) list first and written back
		// afterwards, so the state list is not modified while withIndex is still walking it.
		val indexedList = postItems.withIndex()
		val targetList = indexedList.fold(mutableListOf<Pair<Int, Any?>>()) { matches, (index, post) ->
			val id = (post.item as BlogItem.Post).entryItem?.id ?: -1L
			if (updatedList.indexOfKey(id) >= 0) {
				matches.add(index to updatedList.get(id))
			}
			matches
		} // 인덱스와 갱신 데이터 매핑

		targetList.forEach { (index, updatedData) ->
			val item = (postItems[index].item as BlogItem.Post).entryItem ?: return@forEach
			postItems[index] = toPostItem(item, updatedData)
		} // 기존 포스트 항목을 갱신된 데이터로 교체
	}
}
