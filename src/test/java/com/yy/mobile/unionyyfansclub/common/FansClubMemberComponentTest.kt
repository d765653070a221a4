/*
 * Drives FansClubMemberComponent against the in-memory member service. showMembers stores a test's
 * members, signs in uid 9, puts that anchor on the top mic, adds the component and runs the looper
 * so page 0's answer arrives; rows then binds and returns every row. Each test uses its own anchor
 * id, because the service is an object whose members stay for later tests.
 */
package com.yy.mobile.unionyyfansclub.common

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.View.MeasureSpec
import android.widget.ImageView
import android.widget.TextView
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.smartrefresh.layout.SmartRefreshLayout
import com.yy.mobile.ui.anchorInfoCard.uicore.AnchorInfoCardCore
import com.yy.mobile.ui.anchorInfoCard.uicore.IAnchorInfoCardCore
import com.yy.mobile.unionyyfansclub.R
import com.yy.mobile.unionyyfansclub.bean.FansClubMemberBean
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.fansclub.FansClubMemberService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class FansClubMemberComponentTest {

    private fun member(uid: Long, level: Int, intimacy: Int) = FansClubMemberBean().also {
        it.uid = uid
        it.name = "成员$uid"
        it.clubLevel = level
        it.intimacy = intimacy
    }

    /** Adds the member list for a top-mic anchor holding these members, and lets the first answer arrive. */
    private fun showMembers(anchorId: Long, members: List<FansClubMemberBean>): View {
        FansClubMemberService.addMembers(anchorId, members)
        LoginUtil.signedInUid = 9
        ICoreManagerBase.getChannelLinkCore().currentTopMicId = anchorId
        val activity = Robolectric.setupActivity(FragmentActivity::class.java)
        val component = FansClubMemberComponent()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, component).commitNow()
        ShadowLooper.idleMainLooper()
        return component.view!!
    }

    private fun rows(view: View): List<View> {
        val list = view.findViewById<RecyclerView>(R.id.memberRecyclerView)
        // A 480x4000 px layout binds every row. findViewHolderForAdapterPosition gives null for an
        // unbound row, and the !! would throw.
        list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 4000)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun firstPageShowsMembersWithBadgesLevelsAndFooter() {
        val levels = listOf(3, 8, 15, 30, 41)
        // Intimacy runs from 500 down to 100, which keeps the list order, so ranks 1 to 5 carry
        // levels 3, 8, 15, 30 and 41.
        val rows = rows(showMembers(301, levels.mapIndexed { i, level -> member(i + 1L, level, 500 - i * 100) }))

        // Five members plus the footer: all of them fit in page 0, and the last one has end 1.
        assertEquals(6, rows.size)
        assertEquals("成员1 3 真爱团 500亲密度", with(rows[0]) { "${text(R.id.memberName)} ${text(R.id.clubLevel)} ${text(R.id.clubName)} ${text(R.id.clubIntimacy)}" })
        val badges = rows.take(4).map { row -> row.findViewById<ImageView>(R.id.clubTitleImage).let { if (it.visibility == View.GONE) 0 else shadowOf(it.drawable).createdFromResId } }
        // Expected: rank 1 gets commander, ranks 2 and 3 get deputy commander, and rank 4 gets no
        // badge.
        assertEquals(listOf(R.drawable.commander, R.drawable.deputy_commander, R.drawable.deputy_commander, 0), badges)
        // Expected bands: level 3 in 1 to 5, 8 in 6 to 10, 15 in 11 to 20, 30 in 21 to 40, and 41
        // gray.
        assertEquals(
            listOf(R.drawable.rs_vv_fanslevel_1_5, R.drawable.rs_vv_fanslevel_6_10, R.drawable.rs_vv_fanslevel_11_20, R.drawable.rs_vv_fanslevel_21_40, R.drawable.rs_vv_fanslevel_gray),
            rows.take(5).map { shadowOf(it.findViewById<View>(R.id.clubLayout).background).createdFromResId })
        assertEquals("没有更多了", (rows[5] as TextView).text.toString())
    }

    @Test
    fun noMembersShowsTheNoneRow() {
        val rows = rows(showMembers(302, emptyList()))
        assertEquals(listOf("暂无粉丝团成员"), rows.map { (it as TextView).text.toString() })
    }

    @Test
    fun loadMoreAppendsNextPageAndRefreshReloadsFirstPage() {
        // 25 members with intimacy 999 down to 975: page 0 holds members 1 to 20, and page 1 holds
        // members 21 to 25.
        val view = showMembers(303, (1..25).map { member(it.toLong(), 5, 1000 - it) })
        val refresh = view.findViewById<SmartRefreshLayout>(R.id.memberRefreshLayout)
        // No footer yet, since member 20 is not the last and its end is 0.
        assertEquals(20, rows(view).size)

        refresh.autoLoadmore()
        ShadowLooper.idleMainLooper()
        assertFalse(refresh.isLoading)
        val all = rows(view)
        // All 25 members plus the footer, since member 25 carries end 1.
        assertEquals(26, all.size)
        assertEquals("成员25", all[24].text(R.id.memberName))

        refresh.autoLoadmore()
        // With the end reached, load-more finishes at once, before any looper run.
        assertFalse(refresh.isLoading)

        // Intimacy 5000 sorts member 99 first, so a refresh that reloads page 0 shows it on top.
        FansClubMemberService.addMembers(303, listOf(member(99, 5, 5000)))
        refresh.autoRefresh()
        assertTrue(refresh.isRefreshing)
        ShadowLooper.idleMainLooper()
        assertFalse(refresh.isRefreshing)
        val firstPage = rows(view)
        assertEquals(20, firstPage.size)
        assertEquals("成员99", firstPage[0].text(R.id.memberName))
    }

    @Test
    fun viewBackFromBackStackHandlesEachAnswerOnceAndLoadsThePageAfterTheFirst() {
        // 45 members make pages of 20, 20 and 5; this load-more asks for page 1 before the view is
        // replaced.
        val firstView = showMembers(305, (1..45).map { member(it.toLong(), 5, 1000 - it) })
        firstView.findViewById<SmartRefreshLayout>(R.id.memberRefreshLayout).autoLoadmore()
        val fragments = (firstView.context as FragmentActivity).supportFragmentManager
        ShadowLooper.idleMainLooper()
        fragments.beginTransaction().replace(android.R.id.content, Fragment()).addToBackStack(null).commit()
        fragments.executePendingTransactions()
        fragments.popBackStackImmediate()
        ShadowLooper.idleMainLooper()

        val view = fragments.findFragmentById(android.R.id.content)!!.view!!
        var changes = 0
        // onChanged counts only whole-list notifications, and registering after the pop leaves out
        // the earlier ones.
        view.findViewById<RecyclerView>(R.id.memberRecyclerView).adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { changes++ }
        })
        view.findViewById<SmartRefreshLayout>(R.id.memberRefreshLayout).autoLoadmore()
        ShadowLooper.idleMainLooper()
        // Exactly one change and 40 rows: pages 0 and 1 of the 45, with no footer because member
        // 40 is not the last.
        assertEquals(1, changes)
        assertEquals(40, rows(view).size)
    }

    @Test
    fun membersAreEqualByUid() {
        // Equality goes by uid alone: a differing level and intimacy still compare equal, and null
        // compares unequal.
        assertEquals(member(7, 3, 100), member(7, 30, 900))
        assertNotEquals(member(7, 3, 100), member(8, 3, 100))
        assertNotEquals(member(7, 3, 100), null)
    }

    @Test
    fun iconTapShowsThatMembersInfoCard() {
        // Member 42 has the middle intimacy, so it is row 1.
        val rows = rows(showMembers(304, listOf(member(41, 5, 300), member(42, 5, 200), member(43, 5, 100))))
        rows[1].findViewById<View>(R.id.memberIcon).performClick()
        // AnchorInfoCardCore only records the uid it is asked to show, which is how the tap is
        // seen.
        assertEquals(42L, (ICoreManagerBase.getCore(IAnchorInfoCardCore::class.java) as AnchorInfoCardCore).shownUid)
    }
}
