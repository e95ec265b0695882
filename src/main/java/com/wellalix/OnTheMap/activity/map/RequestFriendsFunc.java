package com.wellalix.OnTheMap.activity.map;

import com.wellalix.OnTheMap.data.UserInfo;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class RequestFriendsFunc implements Func1<Long, Observable<List<UserInfo>>> {
    private final MapPresenter presenter;
    private final String userName;
    private final String token;

    RequestFriendsFunc(final MapPresenter presenter, final String userName, final String token) {
        this.presenter = presenter;
        this.userName = userName;
        this.token = token;
    }

    @Override
    public final Observable<List<UserInfo>> call(final Long ignored) {
        return MapPresenter.requestNearFriends(presenter, userName, token);
    }
}
