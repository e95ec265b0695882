/*
 * Adapts a request for nearby users to an Rx Func1, so a Long-emitting Observable can be mapped to
 * a new request. The incoming Long is ignored: every call issues the same request with the
 * captured profile id, sign and bounding box, passed to MapPresenter.requestNearUsers unchanged.
 */
package com.wellalix.OnTheMap.activity.map;

import com.wellalix.OnTheMap.data.UserInfo;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class RequestUsersFunc implements Func1<Long, Observable<List<UserInfo>>> {
    private final MapPresenter presenter;
    private final String profileId;
    private final String sign;
    /**
     * The bounds are held as strings and reach the request without conversion.
     */
    private final String minLatitude;
    private final String minLongitude;
    private final String maxLatitude;
    private final String maxLongitude;

    RequestUsersFunc(final MapPresenter presenter, final String profileId, final String sign, final String minLatitude,
                      final String minLongitude, final String maxLatitude, final String maxLongitude) {
        this.presenter = presenter;
        this.profileId = profileId;
        this.sign = sign;
        this.minLatitude = minLatitude;
        this.minLongitude = minLongitude;
        this.maxLatitude = maxLatitude;
        this.maxLongitude = maxLongitude;
    }

    @Override
    public final Observable<List<UserInfo>> call(final Long ignored) {
        return MapPresenter.requestNearUsers(presenter, profileId, sign, minLatitude, minLongitude, maxLatitude, maxLongitude);
    }
}
