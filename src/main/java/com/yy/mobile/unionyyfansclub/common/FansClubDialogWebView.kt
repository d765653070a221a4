/*
 * Builds every view in code at construction: a 44 dp title bar with 12 dp side padding, and under
 * it the WebView, which takes the rest of the height. The extras are opt-in afterwards:
 * needImageBackIcon inserts the back text, needTitleRetouchIcon only unhides the 16 dp icon that
 * follows the title, and loadWebUrl sets the title and starts loading the page.
 */
package com.yy.mobile.unionyyfansclub.common

import android.content.Context
import android.support.v4.app.FragmentManager
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.yy.mobile.unionyyfansclub.R
import com.yy.mobile.util.ResolutionUtils

/**
 * The fans club web dialog's content: a title bar (optional back control, title, optional retouch
 * icon) over a WebView.
 */
class FansClubDialogWebView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /** The back control; null until needImageBackIcon() creates it. */
    var mImageBack: TextView? = null

    private val mTitleBar = LinearLayout(context)
    private val mTitle = TextView(context)
    private val mRetouchIcon = ImageView(context)
    private val mWebView = WebView(context)

    init {
        orientation = VERTICAL
        val padding = dp(12)
        mTitleBar.gravity = Gravity.CENTER_VERTICAL
        mTitleBar.setPadding(padding, 0, padding, 0)
        mTitle.textSize = 16f
        mTitle.setTextColor(0xFF212121.toInt())
        mTitleBar.addView(mTitle)
        mRetouchIcon.setImageResource(R.drawable.fansclub_title_retouch)
        mRetouchIcon.visibility = View.GONE
        mTitleBar.addView(mRetouchIcon, LayoutParams(dp(16), dp(16)).apply { leftMargin = dp(4) })
        addView(mTitleBar, LayoutParams(LayoutParams.MATCH_PARENT, dp(44)))
        mWebView.webViewClient = WebViewClient()
        // Height 0 with weight 1 gives the WebView all the height the bar leaves. It is the root's
        // second child, which the web tests rely on.
        addView(mWebView, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    /**
     * Truncates, so 12 dp at density 1.5 gives 18 px, and 16 dp at 2.625 gives 42 px.
     */
    private fun dp(value: Int) = ResolutionUtils.convertDpToPixel(value.toFloat(), context).toInt()

    fun needImageBackIcon() {
        if (mImageBack == null) {
            mImageBack = TextView(context).apply {
                setText(R.string.fansclub_web_back)
                setTextColor(0xFF1976D2.toInt())
                setPadding(0, 0, dp(12), 0)
            }
            // Index 0 puts the back text before the title. The null check keeps a second call from
            // adding another one.
            mTitleBar.addView(mImageBack, 0)
        }
    }

    fun needTitleRetouchIcon() {
        mRetouchIcon.visibility = View.VISIBLE
    }

    /** The fragment manager and the flag are the host's, for its web features; this view does not use them. */
    fun loadWebUrl(url: String, title: String, fragmentManager: FragmentManager, flag: Boolean) {
        mTitle.text = title
        mWebView.loadUrl(url)
    }
}
