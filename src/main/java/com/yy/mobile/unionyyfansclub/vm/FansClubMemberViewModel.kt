/*
 * Holds one fragment's fans club members. get scopes the instance to that fragment through
 * ViewModelProvider, so it outlives the fragment's views, and sendReq publishes each page's merged
 * result to liveData from the service's answer callback.
 */
package com.yy.mobile.unionyyfansclub.vm

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.support.v4.app.Fragment

import com.yy.mobile.unionyyfansclub.bean.FansClubMemberBean
import com.yymobile.core.fansclub.FansClubMemberService

/**
 * Holds the fans club members loaded so far: page 0 replaces them, a later page is appended.
 */
class FansClubMemberViewModel : ViewModel() {

    val liveData = MutableLiveData<List<FansClubMemberBean>>()

    fun sendReq(uid: Long, anchorId: Long, page: Int) {
        // With nothing loaded yet, orEmpty lets a later page stand alone.
        FansClubMemberService.query(uid, anchorId, page) { members ->
            liveData.value = if (page == 0) members else liveData.value.orEmpty() + members
        }
    }

    companion object {
        fun get(fragment: Fragment): FansClubMemberViewModel =
            ViewModelProvider(fragment, ViewModelProvider.NewInstanceFactory()).get(FansClubMemberViewModel::class.java)
    }
}
