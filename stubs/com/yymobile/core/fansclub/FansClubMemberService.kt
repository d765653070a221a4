// Stand-in for the fans club member server: it keeps members per anchor, which the host adds, and
// answers a page of them on the main thread after the request returns, as a network reply would.
package com.yymobile.core.fansclub

import android.os.Handler
import android.os.Looper

import com.yy.mobile.unionyyfansclub.bean.FansClubMemberBean

object FansClubMemberService {
    const val PAGE_SIZE = 20

    private val membersByAnchor = mutableMapOf<Long, MutableList<FansClubMemberBean>>()

    fun addMembers(anchorId: Long, members: List<FansClubMemberBean>) {
        membersByAnchor.getOrPut(anchorId) { mutableListOf() }.addAll(members)
    }

    /**
     * Highest intimacy first, rank from the position; end is 1 on the last member of the last page,
     * 0 on the others. A page past the end is empty.
     */
    fun query(uid: Long, anchorId: Long, page: Int, answer: (List<FansClubMemberBean>) -> Unit) {
        val members = membersByAnchor[anchorId].orEmpty().sortedByDescending { it.intimacy }
        members.forEachIndexed { index, member ->
            member.rank = index + 1
            member.end = if (index == members.lastIndex) 1 else 0
        }
        val pageMembers = members.drop(page * PAGE_SIZE).take(PAGE_SIZE)
        Handler(Looper.getMainLooper()).post { answer(pageMembers) }
    }
}
