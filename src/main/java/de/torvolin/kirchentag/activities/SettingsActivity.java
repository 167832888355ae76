package de.torvolin.kirchentag.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;

import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.view.elements.sectionedlistitems.Item;
import de.torvolin.kirchentag.view.elements.sectionedlistitems.SectionListAdapter;

import java.util.ArrayList;

/**
 * Die Settings Activity, die verschiedenen Apps mit verschiedenen Listen-Aktivitys können dann diese erben
 */
public class SettingsActivity extends EgAbstractSwipeListActivity {

    //<editor-fold desc="Felder">
    protected ArrayList<Item> _items;
    protected SectionListAdapter _adaper;
    protected View _disableView;
    //</editor-fold>

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //Erstellen der Activity
        super.onCreate(savedInstanceState);

        //<editor-fold desc="initialisiere Daten und weise sie zu den Elementen">
        _items = new ArrayList<Item>();
        //</editor-fold>

        setContentView(R.layout.settings_activity_layout);


        //<editor-fold desc="Listenview-Initialisierung">

        _disableView = findViewById(R.id.settingsActivityLayoutDisableView);
        _adaper = new SectionListAdapter(this, _items);
        setListAdapter(_adaper);

        setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions index directly into _items, so the list and the adapter must
                // hold the same items in the same order.
                _items.get(position).performClick();
            }


        });

        getListView().setClickable(true);
        //</editor-fold>

    }

    @Override
    public void onBackPressed() {
        //<editor-fold desc="verhindere das zurückDrücken, falls der Disableview sichtbar ist">
        if (_disableView.getVisibility() != View.VISIBLE)
            super.onBackPressed();
        //</editor-fold>
    }

    public void showDisableView(boolean show) {
        _disableView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //<editor-fold desc="Öffnet das Options-Menu">
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.standard, menu);
        return true;
        //</editor-fold>
    }


}
