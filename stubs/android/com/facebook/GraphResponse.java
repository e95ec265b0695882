// Stand-in for the Facebook Android SDK's GraphResponse (Facebook sign-in is not rebuilt here): the JSON answer of a Graph request.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    private final JSONObject graphObject;
    private final String rawResponse;

    GraphResponse(JSONObject graphObject, String rawResponse) {
        this.graphObject = graphObject;
        this.rawResponse = rawResponse;
    }

    public JSONObject getJSONObject() {
        return graphObject;
    }

    @Override
    public String toString() {
        return "{Response: " + rawResponse + "}";
    }
}
