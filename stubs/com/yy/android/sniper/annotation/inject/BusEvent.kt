// Stand-in for the host app's event framework: marks a method that receives an RxBus event.
package com.yy.android.sniper.annotation.inject

@Target(AnnotationTarget.FUNCTION)
annotation class BusEvent
