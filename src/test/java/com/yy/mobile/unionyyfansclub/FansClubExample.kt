/*
 * Runs the whole fans club scene under Robolectric at 360x640 dp xhdpi, with native graphics so
 * views draw real pixels. The shared host state is set before any component exists: app context,
 * signed-in uid, top-mic anchor 8888 and that anchor's members. The member list and the live
 * component then join one room, a level-up is posted and the looper runs, and the web dialog is
 * opened the same way before both screens are saved.
 */
package com.yy.mobile.unionyyfansclub

import android.graphics.Bitmap
import android.graphics.Canvas
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RelativeLayout
import android.widget.TextView
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.basicchanneltemplate.component.ComponentRoot
import com.yy.mobile.unionyyfansclub.bean.FansClubMemberBean
import com.yy.mobile.unionyyfansclub.common.FansClubMemberComponent
import com.yy.mobile.unionyyfansclub.common.FansclubWebComponent
import com.yy.mobile.unionyyfansclub.event.FansClubUserLevelUpNotify
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.fansclub.FansClubMemberService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit.MILLISECONDS

/**
 * The start: does the host app's part. A FragmentActivity is the live room; the plug-in's live
 * component, member list and web dialog are joined to it as the host would, and what shows is
 * printed and drawn to target/fansclub-room.png and target/fansclub-dialog.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FansClubExample {

    @Test
    fun start() {
        val activity = Robolectric.setupActivity(FragmentActivity::class.java)
        BasicConfig.appContext = activity.applicationContext
        LoginUtil.signedInUid = 10001
        // 8888 is also the members' anchor and the notification's anchorid. The band shows, and
        // the list loads, only for the top-mic anchor.
        ICoreManagerBase.getChannelLinkCore().currentTopMicId = 8888
        // Intimacy falls from 3600 to 120 in list order, so the service ranks them 1 to 5 as
        // written; uids run from 20001 to 20005.
        FansClubMemberService.addMembers(8888, listOf(12 to 3600, 25 to 2400, 7 to 1800, 33 to 900, 45 to 120).mapIndexed { i, (level, intimacy) ->
            FansClubMemberBean().apply { uid = 20001L + i; name = "粉丝${i + 1}"; clubLevel = level; this.intimacy = intimacy }
        })

        val room = RelativeLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(room)
        // root is given before commitNow creates the component, and the band it shows goes into
        // this room.
        val liveComponent = FansClubLiveComponent().apply { root = ComponentRoot(room) }
        activity.supportFragmentManager.beginTransaction()
            .add(room.id, FansClubMemberComponent())
            .add(liveComponent, FansClubLiveComponent.TAG)
            .commitNow()
        // Posted after commitNow, when the live component is already subscribed; RxBus delivers it
        // at once.
        RxBus.getDefault().post(FansClubUserLevelUpNotify(7, mapOf("anchorid" to "8888", "clubName" to "真爱团")))
        // 100 ms lets the member service's posted answer run, and is far short of the band's five
        // seconds.
        ShadowLooper.idleMainLooper(100, MILLISECONDS)

        val band = room.getChildAt(room.childCount - 1)
        println("toast: ${band.findViewById<TextView>(R.id.fansclubNameTv).text} ${band.findViewById<TextView>(R.id.fansclubLvTv).text}")
        val list = room.findViewById<RecyclerView>(R.id.memberRecyclerView)
        for (i in 0 until list.childCount) {
            println("row $i: " + texts(list.getChildAt(i)).joinToString(" | "))
        }
        save(activity.window.decorView, "fansclub-room.png")

        FansclubWebComponent.newInstance("https://fansclub.test/rules", "粉丝团规则", true, true)
            .show(activity.supportFragmentManager, FansclubWebComponent.TAG)
        ShadowLooper.idleMainLooper(100, MILLISECONDS)
        // show commits the fragment asynchronously, so the dialog exists only after the looper
        // runs.
        val dialog = (activity.supportFragmentManager.findFragmentByTag(FansclubWebComponent.TAG) as FansclubWebComponent).dialog!!
        val webRoot = dialog.findViewById<ViewGroup>(R.id.fansclub_web_root_view)
        // Child 1 of the root is the WebView after the title bar; Robolectric's shadow records the
        // URL rather than loading a page.
        println("dialog: " + texts(webRoot).joinToString(" | ") + " | " + shadowOf(webRoot.getChildAt(1) as WebView).lastLoadedUrl)
        save(dialog.window!!.decorView, "fansclub-dialog.png")
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun save(view: View, name: String) {
        // The view must already be laid out, because createBitmap throws on a zero width or
        // height.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the target folder must exist or
        // opening the stream throws.
        File("target", name).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved target/$name")
    }
}
