/*
 * Keeps a list of session search rows read from a database cursor. Rows can be hidden from the
 * list without changing the cursor. Hidden rows are stored as cursor row numbers, and `count`
 * subtracts them from the cursor's row count. `getData` and `removeDataElement` both turn a
 * visible index into a cursor row by skipping the hidden rows below it. The iterator walks visible
 * indexes through `getData`.
 */
package de.torvolin.event.model.search.implementation;

import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.event.model.search.SessionList;
import de.torvolin.event.model.search.SessionSearch;
import de.torvolin.event.model.search.SessionSearchFilter;

import java.util.Iterator;
import java.util.TreeSet;

public class SessionList_CursorImpl extends SessionList {
	
	private DatabaseConnection.SessionListCursor _cursor;
	/**
	 * Cursor row numbers that are hidden from the list. The walks in `getData` and
	 * `removeDataElement` depend on the `TreeSet` giving these rows in ascending order.
	 */
	private TreeSet<Integer> _removedElements;

	public SessionList_CursorImpl(SessionSearchFilter filter, DatabaseConnection.SessionListCursor cursor) {
		super(filter);
		_cursor = cursor;
		_removedElements = new TreeSet<Integer>();
	}
	
	@Override
	public int count() {
		int result = _cursor.getRowCount() - _removedElements.size();
		
		return result;
	}

	@Override
	public Iterator<SessionSearch> getIterator() {
		
		return new Iterator<SessionSearch>() {
			private int index = 0;
			
			@Override
			public boolean hasNext() {
				return index < count();
			}

			@Override
			public SessionSearch next() {
				return getData(index++);
			}

			@Override
			public void remove() {
				
			}

		};
	}

	@Override
	public SessionSearch getData(int index) {
		
		// Each hidden row at or below the running index pushes the index up by one. Example with
		// hidden rows {2, 4} and visible index 2: row 2 is not above 2, so the index becomes 3;
		// row 4 is above 3, so the walk stops and cursor row 3 is used.
		for(Integer i : _removedElements) {
			if (index < i) {
				break;
			} else {
				index++;
			}
		}
		
		return new SessionList_SessionListCursorImpl(_cursor, index);
	}

	@Override
	public void removeDataElement(int index) {
		// The visible index is mapped to its cursor row before it is stored.
		for(Integer i : _removedElements) {
			if (index < i) {
				break;
			} else {
				index++;
			}
		}
		_removedElements.add(index);
	}
	
}
