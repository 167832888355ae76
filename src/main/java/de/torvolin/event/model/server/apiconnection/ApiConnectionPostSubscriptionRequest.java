/*
 * Sends a subscribe or unsubscribe for one keyword and tells the listener when the server has
 * answered. Credentials go with the request only when both are given, while the JSON body carries
 * email, keywordId and the subscribed flag.
 */
package de.torvolin.event.model.server.apiconnection;

import de.torvolin.kirchentag.model.server.api.AbstractBasicApiConnectionRequest;
import de.torvolin.kirchentag.model.server.api.AbstractGsonApiConnection;

import org.json.JSONObject;

public class ApiConnectionPostSubscriptionRequest extends AbstractGsonApiConnection {

    private ApiConnectionPostSubscriptionRequestListener _listener;

    public ApiConnectionPostSubscriptionRequest(final ApiConnectionPostSubscriptionRequestListener listener, String username, String password, String keywordId, boolean subscribed) {
        super(listener);
        _listener = listener;
        // If either credential is null, both are sent as null, but username still goes into the
        // body as email.
        boolean account = username != null && password != null;
        startRequest("postSubscription", account ? username : null, account ? password : null, buildJsonObject(jsonKeyValue("email", username), jsonKeyValue("keywordId", keywordId), jsonKeyValue("subscribed", subscribed)));
    }

    @Override
    protected void parseResultJsonString(JSONObject json) {
            // Any parsed reply counts as success; the content of the JSON is not read.
            _listener.postSubscriptionSuccess();
    }

    public interface ApiConnectionPostSubscriptionRequestListener extends AbstractBasicApiConnectionRequest.FailureListener {
        void postSubscriptionSuccess();
    }

}
