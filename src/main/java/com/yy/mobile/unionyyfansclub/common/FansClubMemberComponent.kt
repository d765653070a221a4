/*
 * Shows a pull-to-refresh, paged list of fan club members for the current user and the anchor on
 * the top mic. When the view is created, initView wires the RecyclerView and the refresh layout
 * listeners, the ViewModel is fetched, and page 0 is requested. Every list the ViewModel's
 * LiveData emits goes through freshData into the adapter, which also stops any running refresh or
 * load-more spinner. Refresh resets the page counter to 0, and load-more advances it, so mStart
 * always names the page last requested.
 */
package com.yy.mobile.unionyyfansclub.common

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.smartrefresh.layout.SmartRefreshLayout
import com.yy.mobile.smartrefresh.layout.api.RefreshLayout
import com.yy.mobile.smartrefresh.layout.listener.OnLoadmoreListener
import com.yy.mobile.smartrefresh.layout.listener.OnRefreshListener
import com.yy.mobile.unionyyfansclub.R
import com.yy.mobile.unionyyfansclub.bean.FansClubMemberBean
import com.yy.mobile.unionyyfansclub.vm.FansClubMemberViewModel
import com.yymobile.core.ICoreManagerBase

class FansClubMemberComponent : Fragment() {
    private lateinit var mRootView: View
    private var viewModel: FansClubMemberViewModel? = null
    private lateinit var mAdapter: FansClubMemberAdapter
    /**
     * Page index passed to sendReq: 0 on first load and refresh, incremented by one on each
     * accepted load-more.
     */
    private var mStart = 0
    private var userUid: Long = LoginUtil.getUid()
    private var anchorId: Long = 0

    init {
        // Read once when the fragment is constructed, so a later mic change does not affect this
        // fragment's requests.
        anchorId = ICoreManagerBase.getChannelLinkCore().currentTopMicId
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.rs_fansclub_member_component, container, false)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        viewModel = FansClubMemberViewModel.get(this)
        mStart = 0
        // Requests page 0 before observing, so the first emission lands in the observer registered
        // just below.
        viewModel?.sendReq(userUid, anchorId, 0)
        val dataObserver = Observer<List<FansClubMemberBean>> { addList: List<FansClubMemberBean>? ->
            if (addList != null) {
                freshData(addList)
            }
        }
        // Bound to viewLifecycleOwner so updates stop when the view is destroyed, even if the
        // fragment instance remains.
        viewModel?.liveData?.observe(viewLifecycleOwner, dataObserver)

    }

    private fun initView() {
        val context = context
        if (context != null) {
            mAdapter = FansClubMemberAdapter(context)
            val mManager = LinearLayoutManager(context)
            view!!.findViewById<RecyclerView>(R.id.memberRecyclerView).run {
                // Layout manager and adapter are set before any data arrives, so freshData can
                // push into mAdapter directly.
                layoutManager = mManager
            }
            view!!.findViewById<RecyclerView>(R.id.memberRecyclerView).run {
                adapter = mAdapter
            }
            val mRefreshLayout = view!!.findViewById<SmartRefreshLayout>(R.id.memberRefreshLayout).run {
                if (visibility != View.VISIBLE) {
                    visibility = View.VISIBLE
                }
                this
            }
            mRefreshLayout.run {
                setOnRefreshListener(object : OnRefreshListener {
                    override fun onRefresh(refreshLayout: RefreshLayout) {
                        // A refresh restarts paging from page 0; the listener reads viewModel when
                        // it fires, so it being assigned after initView does not matter.
                        mStart = 0
                        viewModel?.sendReq(userUid, anchorId, mStart)
                    }

                })
                setOnLoadmoreListener(object : OnLoadmoreListener {
                    override fun onLoadmore(refreshLayout: RefreshLayout) {
                        // Load-more continues only when data exists and the last item's end equals
                        // 0. Any other value, or no data at all, ends the spinner without a
                        // request. For example, a last item with end = 1 stops paging.
                        if (viewModel?.liveData == null || viewModel?.liveData?.value == null ||
                                viewModel?.liveData?.value?.lastOrNull()?.end != 0) {
                            //最后一页
                            this@FansClubMemberComponent.view!!.findViewById<SmartRefreshLayout>(R.id.memberRefreshLayout).finishLoadmore()
                            return
                        }
                        mStart++
                        viewModel?.sendReq(userUid, anchorId, mStart)

                    }

                })
            }

        }
    }

    private fun freshData(addList: List<FansClubMemberBean>) {
        mAdapter.freshAdapter(addList)
        // Each emission completes whichever gesture is in progress, so the spinner stops whether
        // the data came from a refresh or a load-more.
        view!!.findViewById<SmartRefreshLayout>(R.id.memberRefreshLayout)?.also {
            if (it.isRefreshing) {
                it.finishRefresh()
            }
            if (it.isLoading) {
                it.finishLoadmore()
            }
        }
    }

}
