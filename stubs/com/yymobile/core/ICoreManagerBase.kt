// Stand-in for the host app's core services: the live channel's link state and the info card.
package com.yymobile.core

import com.yy.mobile.ui.anchorInfoCard.uicore.AnchorInfoCardCore
import com.yy.mobile.ui.anchorInfoCard.uicore.IAnchorInfoCardCore

object ICoreManagerBase {
    private val cores = mapOf<Class<*>, Any>(IAnchorInfoCardCore::class.java to AnchorInfoCardCore())

    fun <T> getCore(type: Class<T>): T = type.cast(cores[type])

    fun getChannelLinkCore() = ChannelLinkCore
}

object ChannelLinkCore {
    /** The anchor on the top mic, set by the host. */
    var currentTopMicId = 0L
}
