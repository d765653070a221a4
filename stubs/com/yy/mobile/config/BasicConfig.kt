// Stand-in for the host app's configuration: the host sets the application context.
package com.yy.mobile.config

import android.content.Context

object BasicConfig {
    lateinit var appContext: Context

    fun getInstance() = this
}
