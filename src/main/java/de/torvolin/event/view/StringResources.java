/*
 * Looks up a string resource, and when the id names no plain string, picks one entry from a string
 * array instead.
 */
package de.torvolin.event.view;

import android.content.Context;
import android.content.res.Resources;

import de.torvolin.kirchentag.model.store.EgAppSettingStore;

public class StringResources
{
	public static String getString(Context context, int resId)
	{
		String result = null;
		try
		{
			// If resId names an array rather than a string, this throws NotFoundException and the
			// catch picks the entry for the current event.
			result = context.getResources().getString(resId);
		}
		catch (Resources.NotFoundException e)
		{
			// string arrays hold one variant per event: Katholikentag first, otherwise second
			result = context.getResources().getStringArray(resId)[EgAppSettingStore.isKatholikentag(context)
					? 0
					: 1];
		}
		return result;
	}
}
