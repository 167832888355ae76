/*
 * Serializable record of when data was last updated successfully; a new state is created from
 * EgDate(0L), and UserDataState is the variant for personal user data.
 */
package de.torvolin.kirchentag.model.server.api;

import de.torvolin.kirchentag.model.EgDate;

import java.io.Serializable;

/**
 * Transferring State
 */
public abstract class DataState implements Serializable {

    private static final long serialVersionUID = 1L;

    private EgDate _lastSuccessfulUpdate;

    public DataState() {
        this(new EgDate(0L));
    }

    private DataState(EgDate lastSuccessfulUpdate) {
        _lastSuccessfulUpdate = lastSuccessfulUpdate;
    }

    public EgDate getLastSuccessfulUpdate() {
        return _lastSuccessfulUpdate;
    }

    public void setLastSuccessfulUpdate(EgDate lastSuccessfulUpdate) {
        this._lastSuccessfulUpdate = lastSuccessfulUpdate;
    }

    /**
     * Specific Datastate for personal userdata
     */
    public static class UserDataState extends DataState {
        private static final long serialVersionUID = 1L;

        public UserDataState() {
            super();
        }

        private UserDataState(EgDate lastSuccessfulUpdate) {
            super(lastSuccessfulUpdate);
        }

        @Override
        public UserDataState clone() {
            // The copy shares the same EgDate object, so changing that date through one state also
            // changes it in the other.
            return new UserDataState(getLastSuccessfulUpdate());
        }
    }
}
