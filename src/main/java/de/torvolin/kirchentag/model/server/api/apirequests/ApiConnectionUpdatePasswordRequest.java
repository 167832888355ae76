/*
 * Changes a user's password. The old password serves as the credential for "updatePassword", while
 * the new one is the only entry of the JSON body, under the key "password". Any parsed response is
 * reported as receivedUpdatePasswordSuccess.
 */
package de.torvolin.kirchentag.model.server.api.apirequests;

import de.torvolin.kirchentag.model.server.api.AbstractBasicApiConnectionRequest;
import de.torvolin.kirchentag.model.server.api.AbstractGsonApiConnection;

import org.json.JSONObject;

public class ApiConnectionUpdatePasswordRequest extends AbstractGsonApiConnection {

    public interface ApiConnectionUpdatePasswordRequestListener extends AbstractBasicApiConnectionRequest.FailureListener {
        void receivedUpdatePasswordSuccess();
    }

    private final ApiConnectionUpdatePasswordRequestListener _listener;

    public ApiConnectionUpdatePasswordRequest(ApiConnectionUpdatePasswordRequestListener listener, String username, String oldPassword, String newPassword) {
        super(listener);
        _listener = listener;
        // The body holds one key-value pair built by the inherited JSON helpers.
        String data = buildJsonObject(jsonKeyValue("password", newPassword));
        startRequest("updatePassword", username, oldPassword, data);
    }

    @Override
    protected void parseResultJsonString(JSONObject json) {
        _listener.receivedUpdatePasswordSuccess();
    }

}
