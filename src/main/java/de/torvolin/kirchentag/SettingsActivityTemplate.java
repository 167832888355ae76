/*
 * Base settings screen showing a sectioned list whose rows handle their own clicks. Subclasses add
 * Item rows to _items, and the shared adapter shows them.
 */
package de.torvolin.kirchentag;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.actionbarsherlock.view.Menu;

import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.activities.EgAbstractSwipeListActivity;
import de.torvolin.kirchentag.view.elements.sectionedlistitems.Item;
import de.torvolin.kirchentag.view.elements.sectionedlistitems.SectionListAdapter;

import java.util.ArrayList;

public class SettingsActivityTemplate extends EgAbstractSwipeListActivity
{

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getSupportMenuInflater().inflate(R.menu.standard, menu);
        return true;
    }

    /**
     * Passed to _adaper, which is built on this same list, so subclasses add their rows here.
     */
    protected ArrayList<Item> _items;

    protected SectionListAdapter _adaper;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        _items = new ArrayList<Item>();
        setContentView(R.layout.listview_layout);

        _adaper = new SectionListAdapter(this, _items);
        setListAdapter(_adaper);

        setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, final int positon, long arg3)
            {
                // The clicked position indexes _items directly, so every row the adapter shows,
                // section headers included, must be an entry of _items in the same order.
                _items.get(positon).performClick();
            }
        });

        getListView().setClickable(true);

    }

}
