// Stand-in for Google Play services' ResultCallback (the Play services host is not on these machines): told the outcome of a PendingResult.
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
