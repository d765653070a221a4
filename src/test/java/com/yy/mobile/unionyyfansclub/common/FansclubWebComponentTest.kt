/*
 * Opens the web dialog through newInstance and show, then checks its window, title and page, and
 * both ways of closing it. backEvents subscribes when the test object is built, before any dialog
 * opens, so it catches the FansClubOpenDialogEvent that a close posts. Each test closes once, so
 * exactly one event is expected.
 */
package com.yy.mobile.unionyyfansclub.common

import android.support.v4.app.FragmentActivity
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import com.yy.mobile.RxBus
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.unionyyfansclub.R
import com.yy.mobile.unionyyfansclub.event.FansClubOpenDialogEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class FansclubWebComponentTest {

    private val activity = Robolectric.setupActivity(FragmentActivity::class.java)
    /**
     * JUnit builds a new instance per test, so each test gets its own activity and subscription
     * and sees only its own events.
     */
    private val backEvents = RxBus.getDefault().register(FansClubOpenDialogEvent::class.java).test()

    private fun open(needBackButton: Boolean): FansClubDialogWebView {
        BasicConfig.appContext = activity.applicationContext
        FansclubWebComponent.newInstance("https://fansclub.test/page", "粉丝团", needBackButton, true)
            .show(activity.supportFragmentManager, FansclubWebComponent.TAG)
        ShadowLooper.idleMainLooper()
        return shownDialog().view!!.findViewById(R.id.fansclub_web_root_view)
    }

    private fun shownDialog() = activity.supportFragmentManager.findFragmentByTag(FansclubWebComponent.TAG) as FansclubWebComponent

    private fun assertDismissedWithBackEvent() {
        ShadowLooper.idleMainLooper()
        assertNull(activity.supportFragmentManager.findFragmentByTag(FansclubWebComponent.TAG))
        // The data class compares by value, so an event with open true and an empty map matches.
        backEvents.assertValue(FansClubOpenDialogEvent(true, mutableMapOf()))
    }

    @Test
    fun dialogShowsTitleAndPageAtBottomAndBackControlDismissesIt() {
        val webView = open(needBackButton = true)
        val window = shownDialog().dialog!!.window!!
        val density = activity.resources.displayMetrics.density
        // The window is pinned to the bottom, full width and 482 dp high, truncated to px.
        assertEquals(listOf(Gravity.BOTTOM, WindowManager.LayoutParams.MATCH_PARENT, (482 * density).toInt()),
            window.attributes.let { listOf(it.gravity, it.width, it.height) })
        val titles = ArrayList<View>().also { webView.findViewsWithText(it, "粉丝团", View.FIND_VIEWS_WITH_TEXT) }
        // Just one view holds the title text, so the title is not shown twice.
        assertEquals(1, titles.size)
        // Child 1 is the WebView, after the title bar.
        assertEquals("https://fansclub.test/page", shadowOf(webView.getChildAt(1) as WebView).lastLoadedUrl)

        webView.mImageBack!!.performClick()
        assertDismissedWithBackEvent()
    }

    @Test
    fun withoutBackControlTheBackKeyDismissesIt() {
        val webView = open(needBackButton = false)
        assertNull(webView.mImageBack)
        // Without a back control the back key closes the dialog, and it too posts the reopen
        // event.
        shownDialog().dialog!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertDismissedWithBackEvent()
    }
}
