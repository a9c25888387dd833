// Placeholder so that MainActivity, which names BlogViewModel, builds before the blog-tab issue
// lists the real presentation/viewmodel/BlogViewModel.kt; that issue deletes this file and its pom line.
package com.kakao.tistory.presentation.viewmodel

class BlogViewModel : androidx.lifecycle.ViewModel()
