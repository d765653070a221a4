/*
 * Shows a fan club level-up toast over the live room when a level-up bus event arrives for the
 * anchor currently on the top mic. The event binder is attached and detached through onEventBind
 * and onEventUnBind, and onCreate stores the root content view that hosts the toast. The toast
 * view is inflated on first use and reused afterwards. A main-thread handler hides it after a
 * fixed delay, and onDestroy cancels that pending hide.
 */
package com.yy.mobile.unionyyfansclub

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.unionyyfansclub.event.FansClubUserLevelUpNotify
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.StringUtils
import com.yymobile.core.ICoreManagerBase

class FansClubLiveComponent : Component<MvpPresenter<MvpView>, MvpView>(), EventCompat {

    private var mRootView: View? = null

    /**
     * Converted from 30dp to pixels once, when the component is constructed, and used as both the
     * left and right margin of the toast.
     */
    private var mHMargin = ResolutionUtils.convertDpToPixel(30f, BasicConfig.getInstance().appContext).toInt()

    private var medalNameTv: TextView? = null
    private var levelTv: TextView? = null
    private var levelUpToastView: View? = null
    /**
     * Holds only the hide runnable, so clearing all of its callbacks cancels a pending hide.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    companion object {
        // Milliseconds the toast stays visible after the most recent notification.
        const val mLevelUpToastViewShowTime = 5000L
        const val TAG = "FansClubLiveComponent"
    }

    private var mFansClubLiveComponentSniperEventBinder: EventBinder? = null
    override fun onEventBind() {
        if (mFansClubLiveComponentSniperEventBinder == null) {
            // The binder is created once and reused on later binds.
            mFansClubLiveComponentSniperEventBinder = `FansClubLiveComponent$$EventBinder`()
        }
        mFansClubLiveComponentSniperEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        mFansClubLiveComponentSniperEventBinder?.unBindEvent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The toast is later added to this view, which the code casts to ViewGroup.
        mRootView = root.content.view
    }

    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * 粉丝团成员等级升级通知
     */
    @BusEvent
    fun onPMobUserLevelUpNotifyRecevier(event: FansClubUserLevelUpNotify) {
        // Notifications whose anchor id differs from the current top mic id are ignored.
        val anchorId = StringUtils.safeParseLong(event.extend["anchorid"])
        val topMicId = ICoreManagerBase.getChannelLinkCore().currentTopMicId
        if (anchorId != topMicId) {
            return
        }
        showLevelUpToastView(event.extend["clubName"] ?: "", event.level)
    }

    private fun showLevelUpToastView(medalName: String, level: Int) {
        if (levelUpToastView == null) {
            levelUpToastView = LayoutInflater.from(context).inflate(R.layout.rs_fansclub_lv_up_toast_ly, null)
            medalNameTv = levelUpToastView?.findViewById(R.id.fansclubNameTv)
            levelTv = levelUpToastView?.findViewById(R.id.fansclubLvTv)
            // Full width minus the side margins and 34dp tall, pinned 52dp above the parent's
            // bottom.
            val lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResolutionUtils.convertDpToPixel(34f, BasicConfig.getInstance().appContext).toInt())
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            lp.leftMargin = mHMargin
            lp.rightMargin = mHMargin
            lp.bottomMargin = ResolutionUtils.convertDpToPixel(52f, BasicConfig.getInstance().appContext).toInt()
            if (mRootView != null) {
                (mRootView as ViewGroup).addView(levelUpToastView, lp)
            }
        }
        levelUpToastView?.visibility.let {
            if (it != View.VISIBLE) {
                levelUpToastView?.visibility = View.VISIBLE
            }

        }
        // Level 5, for example, is shown as "Lv5".
        levelTv?.text = String.format("Lv%d", level)
        medalNameTv?.text = medalName
        // Cancelling the earlier hide restarts the timer, so back-to-back notifications keep the
        // toast visible until 5 seconds after the last one.
        mHandler.removeCallbacksAndMessages(null)
        // Hide the toast again after the display time
        mHandler.postDelayed(object : Runnable {
            override fun run() {
                levelUpToastView?.visibility.let {
                    if (it != View.GONE) {
                        levelUpToastView?.visibility = View.GONE
                    }
                }
            }
        }, mLevelUpToastViewShowTime)
    }
}
