/*
 * Connects FansClubLiveComponent to level-up notifications. bindEvent casts the target and
 * subscribes its receiver to every FansClubUserLevelUpNotify posted on RxBus, and keeps the
 * subscription so unBindEvent can end it. bindEvent has to run first; before it, unBindEvent does
 * nothing.
 */
package com.yy.mobile.unionyyfansclub;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.unionyyfansclub.event.FansClubUserLevelUpNotify;

import io.reactivex.disposables.Disposable;

/**
 * Written by hand in place of the event annotation processor's output: subscribes
 * FansClubLiveComponent's @BusEvent method to FansClubUserLevelUpNotify on RxBus.
 */
public class FansClubLiveComponent$$EventBinder implements EventBinder {

    private Disposable mDisposable;

    @Override
    public void bindEvent(Object target) {
        // A target of any other type throws ClassCastException here.
        FansClubLiveComponent component = (FansClubLiveComponent) target;
        mDisposable = RxBus.getDefault().register(FansClubUserLevelUpNotify.class)
                .subscribe(component::onPMobUserLevelUpNotifyRecevier);
    }

    @Override
    public void unBindEvent() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
