/*
 * Shows a list of SessionVisualisationData through a SessionListAdapter and narrows it by two
 * flags, one for cancelled sessions and one for inactive sessions. The data reaches a new instance
 * in one of two ways: startSessionListActivity puts it in a static map and sends only the map key
 * in the Intent, or it is rebuilt from a session id list that was serialized into the activity's
 * private preferences. onCreate takes the data from the Intent, starts a background task that
 * stores its ids, and reads both flags from EgAppSettingStore. setListAdapter, the filter dialog
 * and the show*Data methods all rebuild the visible list through refreshVisibleDataElements.
 * Subclasses supply the menu resources and the lookup of a session by id.
 */
package de.torvolin.kirchentag.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ToggleButton;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.model.helper.ObjectSerializer;
import de.torvolin.kirchentag.model.helper.SessionListFilterService;
import de.torvolin.kirchentag.model.store.EgAppSettingStore;
import de.torvolin.kirchentag.view.viewmodel.SessionVisualisationData;
import de.torvolin.kirchentag.view.viewmodel.listadapter.SessionListAdapter;
import de.torvolin.kirchentag.view.viewmodel.listadapter.SessionVisualisationDataListArrayAdapterData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Ist eine Activity, die sich um den Aufbau von Listen von Event-Inhalten kümmert, die den Datentyp SessionVisualisationData haben
 * Zugeordnet wird dabei immer ein Adapter der vom Typ SessionListAdapter ist.
 */
public abstract class EgSwipeSessionListActivityTemplate extends EgAbstractSwipeListActivity {

    /**
     * Name of the Intent extra that carries the lookup key into _data.
     */
    private static final String DATA_KEY = "EgAbstractSwipeSessionListActivity_DATA_KEY";
    /**
     * Static, so every instance in the process shares it: startSessionListActivity puts the data
     * object here, and the started activity's loadIntentData takes it out, so the object itself
     * never travels inside the Intent.
     */
    private static final HashMap<String, SessionListAdapter.SessionListAdapterData> _data = new HashMap<String, SessionListAdapter.SessionListAdapterData>();
    //Die dargestellten Daten, keine aktuelle Filterung
    protected SessionListAdapter.SessionListAdapterData _sessionListAdapterData;
    //Die gefilterten Daten
    protected SessionListAdapter.SessionListAdapterData _visibleElements;

    protected SessionListAdapter _adapter;

    /**
     * Current filter state; when both are true the unfiltered data is shown. onCreate seeds both
     * from EgAppSettingStore.
     */
    protected boolean showCancledSessions;
    protected boolean showInactiveSessions;

    /**
     * Preference keys for the serialized session id list and for the saved list position.
     */
    private String SESSION_ID_LIST_KEY = "SESSIONIDLISTKEY";
    private String SELECTED_INDEX_KEY = "SELECTEDINDEXKEY";


    /**
     * persistSessionListAdapterData runs after loadIntentData, so the ids it stores belong to the
     * data this instance has just obtained.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.listview_layout);
        loadIntentData();

        persistSessionListAdapterData();

        this.showCancledSessions = EgAppSettingStore.getInstance().isShowCancledSessions();
        this.showInactiveSessions = EgAppSettingStore.getInstance().isShowInactiveSessions();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //<editor-fold desc="Öffnet das Options-Menu">
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(getMenuId(), menu);
        return true;
        //</editor-fold>
    }

    /**
     * Menu resource that onCreateOptionsMenu inflates; each subclass provides it.
     */
    abstract protected int getMenuId();


    //<editor-fold desc="Methoden, um die ActivityKLasse zu starten und anschließend den Daten Datensatz zu laden">


    protected static void startSessionListActivity(Context intendingContext, SessionListAdapter.SessionListAdapterData data, Intent intent) {
        // If any argument is null, nothing is stored and no activity is started.
        if (intendingContext != null && data != null && intent != null) {

            // The key is the current time in milliseconds as a decimal string. A second call
            // within the same millisecond gets the same key and replaces the first entry.
            String key = (System.currentTimeMillis()) + "";

            _data.put(key, data);

            intent.putExtra(DATA_KEY, key);
            intendingContext.startActivity(intent);

        }
    }

    @Override
    public SessionListAdapter getListAdapter() {
        return _adapter;
    }

    private void loadIntentData() {
        String key = getIntent().getStringExtra(DATA_KEY);
        // If the key is missing, or its entry has already been taken by an earlier instance, the
        // data falls back to the id list persisted in preferences.
        if (key != null && _data.get(key) != null) {
            this._sessionListAdapterData = _data.get(key);
            // The entry is removed once it is delivered, so the static map does not keep the data
            // alive.
            _data.remove(key);
        } else {

            loadPersistedSessionListAdapterData();
        }
    }

    /**
     * Reads the serialized id list (default empty string) and deserializes it; any exception
     * results in an empty list. Each id is resolved through the subclass lookup, in stored order.
     * The results are wrapped in a SessionVisualisationDataListArrayAdapterData, pushed into the
     * adapter, and the list position saved by onPause is restored.
     */
    private void loadPersistedSessionListAdapterData() {
//Lädt einen etwaig existenten Dasendatz aus dem vorigen Start der App zurück
        ArrayList<SessionVisualisationData> visualizationDataList = new ArrayList<SessionVisualisationData>();

        ArrayList<String> sessionIds;
        try {

            sessionIds = (ArrayList<String>) ObjectSerializer.deserialize(this.getPreferences(Context.MODE_PRIVATE).getString(SESSION_ID_LIST_KEY, ""));

        } catch (Exception e) {
            sessionIds = new ArrayList<String>();
        }


        for (String id : sessionIds) {
            visualizationDataList.add(this.getSessionVisualizationDataWithId(id));
        }

        _sessionListAdapterData = new SessionVisualisationDataListArrayAdapterData(visualizationDataList);
        _adapter.setData(_sessionListAdapterData);
        _adapter.notifyDataSetChanged();
        // Position written by onPause; 0 when none has been saved.
        _listView.setSelection(this.getPreferences(Context.MODE_PRIVATE).getInt(SELECTED_INDEX_KEY, 0));
    }

    /**
     * Methode um über die Id die Daten einer Session zu finden um sie darzustellen
     *
     * @param id Id nach der gesucht werden soll
     * @return Entsprechendes SessionVisualisationData
     */
    abstract protected SessionVisualisationData getSessionVisualizationDataWithId(String id);

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //<editor-fold desc="Filter Optionen des Menus o.ä.">
        boolean value = true;
        // Only the subclass's settings item opens the filter dialog; all other items go to the
        // superclass, and its result is returned.
        if (item.getItemId() == getSettingsMenuItemId()) {
            openFilterOptions();
        } else {
            value = super.onOptionsItemSelected(item);
        }
        return value;
        //</editor-fold>
    }

    abstract protected int getSettingsMenuItemId();


    @Override
    protected void onPause() {
        super.onPause();
        // Saves the selected position so that loadPersistedSessionListAdapterData can restore it
        // later; commit writes synchronously.
        this.getPreferences(Context.MODE_PRIVATE).edit().putInt(SELECTED_INDEX_KEY, _listView.getSelectedItemPosition()).commit();
    }

    @Override
    protected void onResume() {
        // Reloads from preferences only if neither the Intent nor setListAdapter supplied data.
        // The adapter is then notified before super.onResume.
        if (this._sessionListAdapterData == null) {
            loadPersistedSessionListAdapterData();
        }

        this._adapter.notifyDataSetChanged();
        super.onResume();
    }

    //<editor-fold desc="Öffnet das Auswahl-Fenster, in dem das Filtern von Daten nach den Kriterien der Inaktivität und Stornierung ermpfohlen wird">
    protected void openFilterOptions() {

        // The dialog is styled with FilterSessionsItem through a ContextThemeWrapper.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.FilterSessionsItem));
        LayoutInflater inflater = this.getLayoutInflater();
        //Speichert die View, die angibt was angezeigt werden soll
        final ToggleButton cancledSessionsButton;
        final ToggleButton inactiveSessionsButton;

        //<editor-fold desc="Erzeugung und Anpassung des View">
        View view = inflater.inflate(R.layout.filter_sessions_layout, null);
        cancledSessionsButton = (ToggleButton) view.findViewById(R.id.filterSessionsToggleCancledSessions);
        // The toggles start from the stored global settings, not from this activity's fields.
        cancledSessionsButton.setChecked(EgAppSettingStore.getInstance().isShowCancledSessions());
        inactiveSessionsButton = (ToggleButton) view.findViewById(R.id.filterSessionsToggleInactiveSessions);
        inactiveSessionsButton.setChecked(EgAppSettingStore.getInstance().isShowInactiveSessions());

        //</editor-fold>

        builder
                .setView(view)
                        // Add action buttons
                .setPositiveButton("Anwenden", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // When the user presses "Anwenden", the choices are first written to
                        // EgAppSettingStore and then applied to this activity. "Abbrechen" has a
                        // null listener, so it only dismisses the dialog.
                        boolean isShowCancledSessions = cancledSessionsButton.isChecked();
                        boolean isShowInactiveSessions = inactiveSessionsButton.isChecked();

                        EgAppSettingStore store = EgAppSettingStore.getInstance();
                        store.setShowCancledSessions(isShowCancledSessions);
                        store.setShowInactiveSessions(isShowInactiveSessions);


                        // Each call refreshes only when its flag actually changes, so changing
                        // both flags causes two refreshes.
                        EgSwipeSessionListActivityTemplate.this.showCancledData(isShowCancledSessions);
                        EgSwipeSessionListActivityTemplate.this.showInactiveData(isShowInactiveSessions);
                    }
                })

                .setNegativeButton("Abbrechen", null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    //</editor-fold>

    private void persistSessionListAdapterData() {
        //Speichert den aktuell geladenen Datensatz für den nächsten Start der App

        new AsyncTask<Void, Void, Void>() {

            // Runs off the UI thread. It collects getSessionStringId of each element in adapter
            // order, serializes the list and commits it. On IOException an empty string is stored
            // instead, so no earlier id list is kept.
            @Override
            protected Void doInBackground(Void... voids) {
                SharedPreferences p = EgSwipeSessionListActivityTemplate.this.getPreferences(Context.MODE_PRIVATE);

                // The capacity is preset to the element count.
                ArrayList<String> sessionIdList = new ArrayList<String>(_sessionListAdapterData.count());

                for (int i = 0; i < _sessionListAdapterData.count(); i++) {


                    sessionIdList.add(_sessionListAdapterData.getData(i).getSessionStringId());
                }

                try {

                    p.edit().putString(SESSION_ID_LIST_KEY, ObjectSerializer.serialize(sessionIdList)).commit();

                } catch (IOException e) {
                    p.edit().putString(SESSION_ID_LIST_KEY, "").commit();

                }

                return null;
            }
        }.execute();
    }

    private void refreshVisibleDataElements() {

        // Nothing happens until both the data and the adapter exist.
        if (_sessionListAdapterData != null && _adapter != null) {


            // With both flags true the adapter gets the unfiltered data. Otherwise the filter
            // service receives the negated flags; for example, showCancled=true and
            // showInactive=false lead to the call (data, true, false).
            if (this.showCancledSessions && this.showInactiveSessions) {
                this._adapter.setData(_sessionListAdapterData);
            } else {
                    this._adapter.setData(SessionListFilterService.getVisualizationList(_sessionListAdapterData, !this.showInactiveSessions, !this.showCancledSessions));
            }
        }

    }

    /**
     * Keeps its own typed reference to the adapter, takes the adapter's current data as the
     * unfiltered source, and applies the current filter to it.
     */
    public void setListAdapter(SessionListAdapter listAdapter) {
        super.setListAdapter(listAdapter);
        this._adapter = listAdapter;
        this._sessionListAdapterData = _adapter.getData();
        refreshVisibleDataElements();


    }

    /**
     * Does nothing when the value is unchanged, which avoids needless adapter updates.
     */
    protected void showCancledData(boolean show) {

        if (show != this.showCancledSessions) {
            this.showCancledSessions = show;
            refreshVisibleDataElements();
        }
    }

    protected void showInactiveData(boolean show) {
        if (show != this.showInactiveSessions) {
            this.showInactiveSessions = show;
            refreshVisibleDataElements();
        }
    }

}
