// Stand-in for the host app's refresh layout library: a frame around the list. autoRefresh() and
// autoLoadmore() stand for the pull-down and pull-up gestures.
package com.yy.mobile.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.yy.mobile.smartrefresh.layout.api.RefreshLayout
import com.yy.mobile.smartrefresh.layout.listener.OnLoadmoreListener
import com.yy.mobile.smartrefresh.layout.listener.OnRefreshListener

/**
 * Draws nothing: autoRefresh and autoLoadmore call the listener at once, unlike the library, which
 * first animates the pull.
 */
class SmartRefreshLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), RefreshLayout {
    private var refreshListener: OnRefreshListener? = null
    private var loadmoreListener: OnLoadmoreListener? = null

    var isRefreshing = false
        private set
    var isLoading = false
        private set

    fun setOnRefreshListener(listener: OnRefreshListener) {
        refreshListener = listener
    }

    fun setOnLoadmoreListener(listener: OnLoadmoreListener) {
        loadmoreListener = listener
    }

    fun autoRefresh() {
        isRefreshing = true
        refreshListener?.onRefresh(this)
    }

    fun autoLoadmore() {
        isLoading = true
        loadmoreListener?.onLoadmore(this)
    }

    fun finishRefresh() {
        isRefreshing = false
    }

    fun finishLoadmore() {
        isLoading = false
    }
}
