// Stand-in for the host app's event framework: a binder subscribes a target's @BusEvent methods,
// and an EventCompat component binds and unbinds its events.
package com.yy.android.sniper.api.event

interface EventBinder {
    fun bindEvent(target: Any)
    fun unBindEvent()
}

interface EventCompat {
    fun onEventBind()
    fun onEventUnBind()
}
