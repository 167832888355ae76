/*
 * Asks the server for the filling indication of one session and delivers it as an int. The
 * constructor sends getFillingIndication with the session id straight away. parseResult passes the
 * response to EgApiParser, whose callback either delivers the number or wraps an error code in an
 * EgError for failuredRequest.
 */
package de.torvolin.event.model.server.apiconnection;

import de.torvolin.event.model.database.entities.EgSession;
import de.torvolin.kirchentag.model.helper.EgError;
import de.torvolin.kirchentag.model.server.EgApiParser;
import de.torvolin.kirchentag.model.server.api.AbstractBasicApiConnectionRequest;

import java.io.InputStream;

public class ApiConnectionGetFillingIndication extends AbstractBasicApiConnectionRequest {

    ApiConnectionGetFillingIndicationListener _listener;

    /**
     * The request starts inside the constructor, so the listener must be ready before
     * construction. A null session throws NullPointerException before anything is sent.
     */
    public ApiConnectionGetFillingIndication(ApiConnectionGetFillingIndicationListener listener, EgSession session) {
        super(listener);
        _listener = listener;
        startRequest("getFillingIndication", null, null, buildJsonObject(jsonKeyValue("sessionId", session.getSessionId())));
    }


    @Override
    protected void parseResult(InputStream inputStream) {
        try {
            EgApiParser.parseGetFillingIndication(inputStream, new EgApiParser.TorvolinFillingIndicationListener() {
                @Override
                public void parsedFillingIndication(int fillingIndication) {
                    _listener.receivedFillingIndication(fillingIndication);
                }

                @Override
                public void errorResultCode(String errorCode, String message) {
                    // The third EgError argument is this fixed text, whatever code the server
                    // returned.
                    _listener.failuredRequest(new EgError(errorCode, message, "Invalid Number Format"));
                }
            });
        } catch (Exception e) {
            // fallback filling indication when the response cannot be parsed
            _listener.receivedFillingIndication(3);
        }
    }

    /**
     * receivedFillingIndication is called on success and on the fallback; failuredRequest is
     * called for server error codes.
     */
    public interface ApiConnectionGetFillingIndicationListener extends AbstractBasicApiConnectionRequest.FailureListener {
        void receivedFillingIndication(int fillingIndication);
    }

}
