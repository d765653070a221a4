// Stand-in for the host app's personal info card service.
package com.yy.mobile.ui.anchorInfoCard.uicore

import android.support.v4.app.FragmentManager

interface IAnchorInfoCardCore {
    fun showPersonalInfoCard(fragmentManager: FragmentManager, uid: Long, isAnchor: Boolean)
}

/** Shows no card: it records the uid that it was last asked to show. */
class AnchorInfoCardCore : IAnchorInfoCardCore {
    var shownUid = 0L

    override fun showPersonalInfoCard(fragmentManager: FragmentManager, uid: Long, isAnchor: Boolean) {
        shownUid = uid
    }
}
