/*
 * Checks the level-up band against top-mic anchor 100. Another anchor's notice adds nothing, and a
 * matching one adds the band with the club name and level. A second notice restarts its five
 * seconds, and once the component is removed it ignores notices.
 */
package com.yy.mobile.unionyyfansclub

import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.yy.mobile.RxBus
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.basicchanneltemplate.component.ComponentRoot
import com.yy.mobile.unionyyfansclub.event.FansClubUserLevelUpNotify
import com.yymobile.core.ICoreManagerBase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class FansClubLiveComponentTest {

    /**
     * RxBus delivers on this thread at post time, so asserts can follow without running the
     * looper.
     */
    private fun notify(level: Int, vararg extend: Pair<String, String>) =
        RxBus.getDefault().post(FansClubUserLevelUpNotify(level, mapOf(*extend)))

    @Test
    fun levelUpOfTopMicAnchorShowsBandForFiveSeconds() {
        val activity = Robolectric.setupActivity(FragmentActivity::class.java)
        BasicConfig.appContext = activity.applicationContext
        ICoreManagerBase.getChannelLinkCore().currentTopMicId = 100
        val room = RelativeLayout(activity)
        activity.setContentView(room)
        val component = FansClubLiveComponent().apply { root = ComponentRoot(room) }
        activity.supportFragmentManager.beginTransaction().add(component, FansClubLiveComponent.TAG).commitNow()

        notify(3, "anchorid" to "200", "clubName" to "别的团")
        assertEquals(0, room.childCount)

        notify(7, "anchorid" to "100", "clubName" to "真爱团")
        val band = room.getChildAt(0)
        val name = band.findViewById<TextView>(R.id.fansclubNameTv)
        val level = band.findViewById<TextView>(R.id.fansclubLvTv)
        assertEquals("真爱团 Lv7", "${name.text} ${level.text}")

        // A new notice arrives at 4 s. Four seconds after it the band still shows, and at five it
        // hides, so the timer restarted from the second notice.
        ShadowLooper.idleMainLooper(4, SECONDS)
        // There is no clubName, so the name text becomes empty, hence the leading space in " Lv8".
        notify(8, "anchorid" to "100")
        assertEquals(" Lv8", "${name.text} ${level.text}")
        ShadowLooper.idleMainLooper(4, SECONDS)
        assertEquals(View.VISIBLE, band.visibility)
        ShadowLooper.idleMainLooper(1, SECONDS)
        assertEquals(View.GONE, band.visibility)

        // Removal destroys the fragment, which unbinds its events.
        activity.supportFragmentManager.beginTransaction().remove(component).commitNow()
        notify(9, "anchorid" to "100", "clubName" to "真爱团")
        assertEquals(View.GONE, band.visibility)
    }
}
