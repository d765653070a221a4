// Stand-in for the host app's live room component framework.
package com.yy.mobile.ui.basicchanneltemplate.component

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.view.View

import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView

/** A live room component; the host gives it the room as root before adding it. */
open class Component<P : MvpPresenter<V>, V : MvpView> : Fragment() {
    lateinit var root: ComponentRoot

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (this as? EventCompat)?.onEventBind()
    }

    override fun onDestroy() {
        super.onDestroy()
        (this as? EventCompat)?.onEventUnBind()
    }
}

class ComponentRoot(view: View) {
    val content = ComponentContent(view)
}

/** The live room's view. */
class ComponentContent(val view: View)

open class BasePopupComponent : DialogFragment()
