// Stand-in for the host app's refresh layout library: its pull listeners.
package com.yy.mobile.smartrefresh.layout.listener

import com.yy.mobile.smartrefresh.layout.api.RefreshLayout

interface OnRefreshListener {
    fun onRefresh(refreshLayout: RefreshLayout)
}

interface OnLoadmoreListener {
    fun onLoadmore(refreshLayout: RefreshLayout)
}
