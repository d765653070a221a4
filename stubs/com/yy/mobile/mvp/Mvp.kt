// Stand-in for the host app's MVP framework types.
package com.yy.mobile.mvp

interface MvpView

open class MvpPresenter<V : MvpView>
