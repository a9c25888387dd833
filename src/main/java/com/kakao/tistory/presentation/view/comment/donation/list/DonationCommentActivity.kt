/*
 * Shows a post's comments through the shared comment screen, handing the base class one
 * DonationCommentViewModel as both its comment view model and its state model. Activity results
 * pass through to the base handler, except for request code 10006, which also closes the screen
 * with result 102 when that request returned RESULT_OK.
 */
package com.kakao.tistory.presentation.view.comment.donation.list

import android.app.Activity
import android.content.Intent
import androidx.activity.viewModels
import bh.StateModel
import com.kakao.tistory.presentation.view.comment.entry.PostCommentViewModel
import fh.AnalyticsScreen
import fh.BaseCommentActivity
import fh.ScreenType
import ik.OnClickCallback
import tiara.TiaraPage
import tiara.TiaraSection

@TiaraPage("고정댓글_별도")
@TiaraSection("댓글")
class DonationCommentActivity : BaseCommentActivity(0) {

    private val commentViewModel by viewModels<DonationCommentViewModel>()

    override fun getViewModel(): PostCommentViewModel {
        return commentViewModel
    }

    private val analyticsScreen = AnalyticsScreen(0, ScreenType.DEFAULT)
    override fun getTracker(): OnClickCallback {
        return analyticsScreen
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 10006) {
            // The base handler gets zeroed arguments instead of the donation's result.
            super.onActivityResult(0, 0, null)
            // A cancelled or failed result leaves this screen open; only success ends it and
            // reports 102 to the caller.
            if (resultCode == Activity.RESULT_OK) {
                setResult(102)
                finish()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun getStateModel(): StateModel {
        return commentViewModel
    }
}
