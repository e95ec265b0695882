// Stand-in for the Facebook Android SDK's GraphResponse (Facebook sign-in is not rebuilt here): handed beside the JSON answer of a Graph request, which is all the app reads.
package com.facebook;

public class GraphResponse {

    /**
     * Holds nothing here, whereas the SDK's GraphResponse carries the raw JSON and any request
     * error.
     */
    GraphResponse() {
    }
}
