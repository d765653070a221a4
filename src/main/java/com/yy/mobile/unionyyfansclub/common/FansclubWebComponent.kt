/*
 * Shows a web page inside a bottom dialog of fixed 482dp height, with an optional title icon and
 * back button. newInstance packs the URL, title and two flags into arguments, and onCreate unpacks
 * them into fields. onCreateDialog and onStart size and style the window. onViewCreated configures
 * the FansClubDialogWebView from those fields, hooks the back key and back image to goback, then
 * loads the URL. goback closes this dialog and posts an RxBus event that reopens the fans club
 * main dialog.
 */
package com.yy.mobile.unionyyfansclub.common

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import com.yy.mobile.RxBus
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.unionyyfansclub.R
import com.yy.mobile.unionyyfansclub.event.FansClubOpenDialogEvent
import com.yy.mobile.util.ResolutionUtils

class FansclubWebComponent : BasePopupComponent() {

    companion object {
        const val TAG = "FansclubWebComponent"
        const val UrlKey = "UrlKey"
        const val TitleKey = "TitleKey"
        const val NeedTitelRetouchIconKey = "NeedTitelRetouchIconKey"
        const val NeedBackButtonKey = "NeedBackButtonKey"

        /**
         * Argument keys are the companion constants that onCreate reads back, so a renamed key
         * must change in both places.
         */
        @JvmStatic
        fun newInstance(
                url: String,
                titleString: String,
                needBackButton: Boolean,
                needTitelRetouchIcon: Boolean
        ): FansclubWebComponent {

            val fragment = FansclubWebComponent()
            val args = Bundle()
            args.putString(UrlKey, url)
            args.putString(TitleKey, titleString)
            args.putBoolean(NeedTitelRetouchIconKey, needTitelRetouchIcon)
            args.putBoolean(NeedBackButtonKey, needBackButton)

            fragment.arguments = args

            return fragment
        }
    }

    private var url = ""
    private var title = ""
    private var needTitleRetouchIcon = false
    private var needBackBtn = true

    private var mRootView: View? = null

    private var height = 0

    init {
        // Converted to pixels once per instance using the application context, then used for the
        // window height.
        height = ResolutionUtils.convertDpToPixel(482f, BasicConfig.getInstance().appContext).toInt()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, 0)

        // Missing arguments fall back to an empty URL and title, no title icon, and a shown back
        // button, matching the field defaults.
        arguments?.let { args ->
            url = (args[UrlKey] ?: "") as String
            title = (args[TitleKey] ?: "") as String
            needTitleRetouchIcon = (args[NeedTitelRetouchIconKey] ?: false) as Boolean
            needBackBtn = (args[NeedBackButtonKey] ?: true) as Boolean
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Tapping outside cancels the dialog; the window sits at the bottom with a transparent
        // background, full width, and the dim set to 0.4.
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.apply {
            setBackgroundDrawableResource(R.color.transparent)
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.DialogAnimation)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, height)
            attributes.dimAmount = 0.4f
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // The same full-width, fixed-height layout is applied again when the dialog starts, so the
        // size set in onCreateDialog holds once the dialog is showing.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, height)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.rs_live_fansclub_web_ly, container)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (needTitleRetouchIcon) {
            this.view!!.findViewById<FansClubDialogWebView>(R.id.fansclub_web_root_view).apply {
                needTitleRetouchIcon()
            }
        }

        if (needBackBtn) {
            this.view!!.findViewById<FansClubDialogWebView>(R.id.fansclub_web_root_view).apply {
                needImageBackIcon()
            }
        }

        // Returning false leaves the key unconsumed, so the dialog's normal back handling still
        // runs after goback.
        dialog!!.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK) {
                    goback()
                }
                return false
            }
        })


        // mImageBack is accessed with a safe call, so no listener is attached when the view has no
        // back image.
        this.view!!.findViewById<FansClubDialogWebView>(R.id.fansclub_web_root_view).mImageBack?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                goback()
            }

        })


        // childFragmentManager is passed so the web view can host any fragments it needs as
        // children of this dialog.
        this.view!!.findViewById<FansClubDialogWebView>(R.id.fansclub_web_root_view).apply {
            loadWebUrl(url, title, childFragmentManager, false)
        }

    }

    private fun goback() {

        // 先关闭当前webView，在展示自己的主页面
        dismissAllowingStateLoss()
        // Posts true with an empty map to signal that the fans club dialog should be opened again
        // after this one is dismissed.
        RxBus.getDefault().post(FansClubOpenDialogEvent(true, mutableMapOf()))
    }
}
