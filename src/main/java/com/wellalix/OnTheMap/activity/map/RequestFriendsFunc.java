/*
 * Adapts the nearby-friends request to an Rx Func1. The Long argument is ignored, so each call
 * repeats the same request with the captured profile id and sign.
 */
package com.wellalix.OnTheMap.activity.map;

import com.wellalix.OnTheMap.data.UserInfo;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class RequestFriendsFunc implements Func1<Long, Observable<List<UserInfo>>> {
    private final MapPresenter presenter;
    private final String profileId;
    private final String sign;

    RequestFriendsFunc(final MapPresenter presenter, final String profileId, final String sign) {
        this.presenter = presenter;
        this.profileId = profileId;
        this.sign = sign;
    }

    @Override
    public final Observable<List<UserInfo>> call(final Long ignored) {
        return MapPresenter.requestNearFriends(presenter, profileId, sign);
    }
}
