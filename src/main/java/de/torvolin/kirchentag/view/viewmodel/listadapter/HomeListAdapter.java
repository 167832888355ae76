/*
 * Backs the navigation menu list with entries that pair an icon and a text. One shared instance is
 * registered with setHomeListAdapter and fetched with getInstance. Subclasses fill the entries in
 * setHomeListItems, which refresh calls after clearing the list, so each getInstance call rebuilds
 * the entries. Each activity that shows the menu must call setContext to attach the click listener
 * and record itself and its drawer. A click then runs the entry's listener with that activity and
 * closes the drawer when the listener returns true.
 */
package de.torvolin.kirchentag.view.viewmodel.listadapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.torvolin.katholikentag.R;

import java.util.ArrayList;
import java.util.List;

public abstract class HomeListAdapter extends BaseAdapter {

	/**
	 * Throws if setHomeListAdapter has not been called yet; otherwise setHomeListItems runs again
	 * before the instance is returned.
	 */
	public static HomeListAdapter getInstance() {
		if (INSTANCE == null) {
			throw new RuntimeException("HomeListAdapter isn't initialized yet");
		}
		INSTANCE.refresh();
		return INSTANCE;
	}

	private static HomeListAdapter INSTANCE = null;

	/**
	 * Returns a new adapter with no entries that is not registered as the shared instance.
	 */
	public static HomeListAdapter getEmptyInstance(Context c) {
		return new HomeListAdapter(c) {

			@Override
			public void setHomeListItems() {
			}
		};
	}

	public static void setHomeListAdapter(HomeListAdapter adapter) {
		INSTANCE = adapter;
	}
	private List<HomeListItem> _homeListItem;
	private final AdapterView.OnItemClickListener _listener;

	public static interface HomeListListener {
		public boolean onClick(Activity c);
	}

	public static class HomeListItem {
		public int iconResourceId;
		public CharSequence text;
		public HomeListListener listener;

		/**
		 * @param listener
		 *            Wird dieser Parameter nicht mit einem Listener verwendet,
		 *            werden keine Aktionen ausgeführt. listener muss true
		 *            zurückgeben, damit das Navigationsmenü geschlossen wird
		 */
		public HomeListItem(int resourceID, CharSequence text,
				HomeListListener listener) {
			iconResourceId = resourceID;
			this.text = text;
			// Without a listener the entry does nothing and returns true, so a click on it still
			// closes the drawer.
			this.listener = listener == null ? new HomeListListener() {

				@Override
				public boolean onClick(Activity c) {
					return true;
				}
			}
					: listener;
		}
	}

	private Context _context;
	private Activity _activity;

	private DrawerLayout _drawerLayout;

	/**
	 * Clearing first keeps setHomeListItems from adding a second copy of the previous entries.
	 */
	public void refresh() {
		_homeListItem.clear();
		setHomeListItems();
	}

	protected Activity getActivity() {
		return _activity;
	}

	public HomeListAdapter(Context c) {
		_context = c;
		_homeListItem = new ArrayList<HomeListItem>();
		_listener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// getActivity stays null until setContext has been called.
				if (getActivity() == null) {
					throw new RuntimeException(
							"The context this HomeListAdapter is used, isn't correctly set. "
									+ "All using Activities must set the current context with setContext()");
				}
				// position indexes _homeListItem directly, in the same order that getView draws
				// the rows.
				if (_homeListItem.get(position).listener.onClick(getActivity())) {
					if (_drawerLayout != null) {
						_drawerLayout.closeDrawers();
					}
				}
			}
		};

	}

	/**
	 * Bei Aktivitäten, die den Navigationsdrawer verwenden, muss das
	 * drawerLayout übergeben werden, damit dieser korrekt schließt
	 */
	public HomeListAdapter setContext(Activity activity, ListView listView, DrawerLayout drawerLayout) {
		// drawerLayout may be null for an activity without a drawer; clicks then run the listener
		// but close nothing.
		listView.setOnItemClickListener(_listener);
		_activity = activity;
		_drawerLayout = drawerLayout;
		return this;
	}

	public HomeListAdapter addHomeListItem(HomeListItem item) {
		_homeListItem.add(item);
		return this;
	}

	/**
	 * Implementations add entries with addHomeListItem. refresh calls this method after emptying
	 * the list.
	 */
	public abstract void setHomeListItems();

	@Override
	public Object getItem(int position) {
		// Rows expose no item object; clicks are handled through the stored entries instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// A recycled row is reused as it is, and its text and image views are looked up again.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) _context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.list_item_home_screen, null);
		}

		TextView title = (TextView) v
				.findViewById(R.id.home_screen_list_text_view);
		ImageView iw = (ImageView) v
				.findViewById(R.id.home_screen_list_image_view);

		// The icon bitmap is decoded anew from resources on every call, recycled rows included.
		iw.setImageBitmap(BitmapFactory.decodeResource(_context.getResources(),
				_homeListItem.get(position).iconResourceId));
		title.setText(_homeListItem.get(position).text);
		return v;
	}

	@Override
	public int getCount() {
		return _homeListItem.size();
	}
}
