package blog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import common.tabNameView
import net.daum.android.tistoryapp.R

class BlogFragment : Fragment() {
    lateinit var binding: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        tabNameView(R.string.label_tab_blog).also { binding = it }
}
