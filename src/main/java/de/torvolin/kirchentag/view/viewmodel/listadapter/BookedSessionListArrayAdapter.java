/*
 * Lists booked sessions and, while no account is saved, appends one extra row that offers to
 * synchronize favourites. getCount adds that row and getView builds it from the view initializer.
 * The click listener set on the ListView sends a click on that row to
 * onSynchronizeFavouritesClicked and a click on any other row to onSessionClicked with the session
 * id.
 */
package de.torvolin.kirchentag.view.viewmodel.listadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import de.torvolin.kirchentag.model.store.EgUserSettingStore;
import de.torvolin.kirchentag.view.viewmodel.listadapter.viewinitializer.BookedSessionSynchronizationViewInitializer;

public class BookedSessionListArrayAdapter extends SessionListAdapter {

	public interface OnSynchronizeFavouritesClickedListener {
		void onSynchronizeFavouritesClicked();
		void onSessionClicked(long sessionId);
	}

	private BookedSessionSynchronizationViewInitializer _viewInitializer;
	private OnSynchronizeFavouritesClickedListener _listener;
	/**
	 * This Boolean is unboxed in getCount and isSynchronizeViewElement, so it must not be null.
	 */
	private Boolean _hasSavedAccount;

	public BookedSessionListArrayAdapter(
			Context c,
			BookedSessionListAdapterData data,
			Boolean hasSavedAccount,
			ListView lv,
			OnSynchronizeFavouritesClickedListener listener,
			BookedSessionSynchronizationViewInitializer viewInitializer) {
		super(c, data, viewInitializer);
		_viewInitializer = viewInitializer;
		_listener = listener;
		_hasSavedAccount = hasSavedAccount;

		// Replaces any item click listener the ListView already had.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (isSynchronizeViewElement(position)) {
					_listener.onSynchronizeFavouritesClicked();
				} else {
					_listener.onSessionClicked(getItem(position).getLongSessionId());
				}
				
			}
		});
	}

	private boolean isSynchronizeViewElement(int position) {
		// With 3 sessions and no saved account, getCount is 4 and only position 3 is the
		// synchronize row.
		return !_hasSavedAccount && (position == getCount() - 1);
	}

	@Override
	public int getCount() {
		int c = super.getCount();
		return c + (_hasSavedAccount ? 0 : 1);
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		// Positions past the real data get the synchronize view, which is built anew each time
		// instead of reusing convertView.
		return (position < super.getCount()) ? super.getView(position, convertView,
				parent) : getRequestSynchronizingView();
	}

	protected View getRequestSynchronizingView() {
		View v = _viewInitializer.getSynchronizationView(_context);
		return v;
	}

	@Override
	public void notifyDataSetChanged() {
		// Rereads the account state from the store before notifying, so the extra row appears or
		// disappears on the next layout.
		_hasSavedAccount = EgUserSettingStore.getInstance().hasSavedAccount();
		super.notifyDataSetChanged();
	}

}
