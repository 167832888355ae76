/*
 * Gives list-based drawer screens a handle to their ListView, plus thin pass-throughs that forward
 * adapter and click handling to it.
 */
package de.torvolin.kirchentag.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Drawer activity whose content holds a list: _listView is the view with the id android.R.id.list
 * of the content set last, so subclasses can use it right after setContentView.
 */
public abstract class EgAbstractSwipeListActivity extends EgAbstractSwipeActivity {

    protected ListView _listView;

    @Override
    public void setContentView(final View view) {
        super.setContentView(view);
        // If the new content has no view with android.R.id.list, _listView becomes null. A view
        // with that id that is not a ListView makes the cast throw.
        _listView = (ListView) findViewById(android.R.id.list);
    }

    public void setListAdapter(final ListAdapter adapter) {
        // This and the other pass-throughs need setContentView(View) to have run first.
        _listView.setAdapter(adapter);
    }

    public ListAdapter getListAdapter() {
        return _listView.getAdapter();
    }

    public ListView getListView() {
        return _listView;
    }

    public void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
        _listView.setOnItemClickListener(listener);
    }
}
