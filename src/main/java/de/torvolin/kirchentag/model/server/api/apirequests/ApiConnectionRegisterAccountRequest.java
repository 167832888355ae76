/*
 * Registers a new user account. The constructor starts "registerAccount" with null username and
 * password and the UserAccount's own JSON text as the body. Any parsed response is reported as
 * receivedRegisterAccountSuccess without looking at its content.
 */
package de.torvolin.kirchentag.model.server.api.apirequests;

import de.torvolin.kirchentag.model.helper.UserAccount;
import de.torvolin.kirchentag.model.server.api.AbstractBasicApiConnectionRequest;
import de.torvolin.kirchentag.model.server.api.AbstractGsonApiConnection;

import org.json.JSONObject;

public class ApiConnectionRegisterAccountRequest extends AbstractGsonApiConnection{

    public interface ApiConnectionRegisterAccountRequestListener extends AbstractBasicApiConnectionRequest.FailureListener {
        public void receivedRegisterAccountSuccess();
    }

    private ApiConnectionRegisterAccountRequestListener _listener;

    public ApiConnectionRegisterAccountRequest(ApiConnectionRegisterAccountRequestListener listener,UserAccount data) {
        super(listener);
        _listener = listener;
        startRequest("registerAccount", null, null, data.toJsonString());
    }

    @Override
    protected void parseResultJsonString(JSONObject jsonObject) {
        _listener.receivedRegisterAccountSuccess();
    }
}
