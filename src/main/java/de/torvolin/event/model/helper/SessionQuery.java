/*
 * Pairs a date with a session id as an immutable, serializable key that sorts by date first and by
 * session id second.
 */
package de.torvolin.event.model.helper;

import de.torvolin.kirchentag.model.EgDate;

import java.io.Serializable;

public class SessionQuery implements Comparable<SessionQuery>, Serializable {
    public final EgDate date;
    public final String sessionId;

    public SessionQuery(EgDate date, String sessionId) {
        this.date = date;
        this.sessionId = sessionId;
    }

    /**
     * A null argument sorts this query first. Both fields of both queries must be non-null,
     * because they are dereferenced directly.
     */
    @Override
    public int compareTo(SessionQuery q) {
        if (q == null)
            return -1;

        int result = date.compareTo(q.date);

        if (result == 0)
            result = sessionId.compareTo(q.sessionId);

        return result;
    }

    @Override
    public String toString() {
        return sessionId + ": " + date.toReadableString();
    }
}
