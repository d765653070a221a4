// Stand-in for the host app's event bus, handed on to an RxJava 2 subject.
package com.yy.mobile

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class RxBus {
    private val subject = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) = subject.onNext(event)

    fun <T> register(type: Class<T>): Observable<T> = subject.ofType(type)

    companion object {
        private val instance = RxBus()

        @JvmStatic
        fun getDefault() = instance
    }
}
