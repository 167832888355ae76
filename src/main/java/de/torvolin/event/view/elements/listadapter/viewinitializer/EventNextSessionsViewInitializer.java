package de.torvolin.event.view.elements.listadapter.viewinitializer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import de.torvolin.event.view.StringResources;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.view.viewmodel.listadapter.viewinitializer.HomescreenNextSessionsViewInitializer;

/**
 * Adds the placeholder shown on the home screen when no next sessions exist, while reusing the
 * base row factory.
 */
public class EventNextSessionsViewInitializer extends EventSessionListAdapterViewInitializer implements HomescreenNextSessionsViewInitializer{

	
	@Override
	public View getNoNextSessionsView(Context c) {
		// Inflated with a null parent, so the platform list item layout params are not applied
		// until the caller attaches it.
		View v = ((LayoutInflater) c.getSystemService("layout_inflater")).inflate(android.R.layout.simple_list_item_1, null);
		TextView textView = ((TextView)v.findViewById(android.R.id.text1));
		textView.setText(StringResources.getString(c, R.array.start_view_item_nonextsessions_advice));
		// Size and padding are set by code because the platform layout's defaults are too large
		// for this hint.
		textView.setTextSize(14f);
		textView.setPadding(8, 8, 8, 8);
		return v;
	}
	
}
