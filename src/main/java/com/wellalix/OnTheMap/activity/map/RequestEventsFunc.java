package com.wellalix.OnTheMap.activity.map;

import com.wellalix.OnTheMap.data.Event;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class RequestEventsFunc implements Func1<Long, Observable<List<Event>>> {
    private final MapPresenter presenter;
    private final String userName;
    private final String token;
    private final String minLatitude;
    private final String minLongitude;
    private final String maxLatitude;
    private final String maxLongitude;

    RequestEventsFunc(final MapPresenter presenter, final String userName, final String token, final String minLatitude,
                      final String minLongitude, final String maxLatitude, final String maxLongitude) {
        this.presenter = presenter;
        this.userName = userName;
        this.token = token;
        this.minLatitude = minLatitude;
        this.minLongitude = minLongitude;
        this.maxLatitude = maxLatitude;
        this.maxLongitude = maxLongitude;
    }

    @Override
    public final Observable<List<Event>> call(final Long ignored) {
        return MapPresenter.requestNearEvents(presenter, userName, token, minLatitude, minLongitude, maxLatitude, maxLongitude);
    }
}
