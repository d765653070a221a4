// Stand-in for the host app's utilities.
package com.yy.mobile.util

import android.content.Context

object ResolutionUtils {
    fun convertDpToPixel(dp: Float, context: Context) = dp * context.resources.displayMetrics.density
}

object StringUtils {
    /** 0 when the text is not a number. */
    fun safeParseLong(text: String?) = text?.toLongOrNull() ?: 0L
}
