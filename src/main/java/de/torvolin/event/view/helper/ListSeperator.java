/*
 * Inflates the separator row layout used in lists.
 */
package de.torvolin.event.view.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import de.torvolin.katholikentag.R;

public class ListSeperator
{
    public static View listSeperatorView(Context c)
    {
        LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Because the parent is null, the view is returned unattached and the layout_ attributes
        // on its root are not applied.
        View v = inflater.inflate(R.layout.list_seperator, null);
        return v;
    }
}
