/*
 * Collects text entries and their callbacks through chained addItem calls, then shows them as a
 * list dialog with an optional title. show copies the texts into an array in insertion order. The
 * click callback uses the clicked index to find the matching Item in _items, so that list must
 * keep its order while the dialog is open.
 */
package de.torvolin.kirchentag.view.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * Display a dialog with a list of Items and run the corresponding 
 * listener for them
 *
 */
public class ListDialog {
	private final Context c;
	private String title;

	public ListDialog setTitle(String title) {
		this.title = title;
		return this;
	}
	
	public ListDialog(Context c) {
		this.c = c;
	}
	
	public static interface OnClickListener {
		public void onClick();
	}

	private class Item {
		public final OnClickListener listener;
		public final CharSequence text;
		public Item(OnClickListener listener, CharSequence text) {
			// A null listener becomes a no-op, so a click on that entry only closes the dialog.
			this.listener = listener == null ? new OnClickListener(){
				
				@Override
				public void onClick() {
				}
			} : listener;
			this.text = text;
		}
	}
	
	private ArrayList<Item> _items = new ArrayList<Item>();
	
	public ListDialog addItem(CharSequence text, OnClickListener listener) {
		_items.add(new Item(listener, text));
		return this;
	}
	
	public void show() {
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		builder.setTitle(title);
		CharSequence items [] = new CharSequence[_items.size()];
		int i = 0;
		for (Item item: _items) {
			items[i++] = item.text;
		}
		builder.setItems(items, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialogInterface, int index) {
				// The index equals the position in _items, because the items array was filled in
				// the same order.
				_items.get(index).listener.onClick();
			}
		});
		builder.show();
	}
}
