/*
 * Location row with the same filling logic as DictionaryDetailsLocationListView, but it inflates
 * location_list_view_layout. The constructor caches the icon and two CapsledTextView wrappers.
 * setValues(EgLocation) sets the icon from the location type and fills the title and sub name.
 * setValues(EgRoom) reuses it and then puts a non-blank room name into the sub name.
 */
package de.torvolin.event.view.elements.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import de.torvolin.event.model.database.entities.EgLocation;
import de.torvolin.event.model.database.entities.EgLocationType;
import de.torvolin.event.model.database.entities.EgRoom;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.view.elements.CapsledTextView;

public class LocationListView extends FrameLayout {

    private CapsledTextView _title;
    private CapsledTextView _subTitle;
    private ImageView _imageView;
    private View _view;
    
    
    public LocationListView(Context c) {
        super(c);
        // With no parent passed to inflate, the XML root's layout attributes are ignored; addView
        // below attaches the tree.
        _view = ((LayoutInflater)c.getSystemService("layout_inflater")).inflate(R.layout.location_list_view_layout, null);
        
        _title = new CapsledTextView((TextView) _view.findViewById(R.id.locationListName));
        _subTitle = new CapsledTextView((TextView) _view.findViewById(R.id.locationListSubName));
        
        _imageView = (ImageView) _view.findViewById(R.id.locationListLayoutIcon);
        
        addView(_view);
    }

    public void setValues(EgLocation object) {
        if (object != null) {
            EgLocationType type = object.getEgLocationType();
            if (type != null) {
                // The type supplies the map icon resource; without a type the session map icon is
                // used.
                _imageView.setBackgroundResource(type.getMapIconResource());
            } else {
                _imageView.setBackgroundResource(R.drawable.kat_map_session);
            }
            _title.setCharSequence(object.getLocationName());
            _subTitle.setCharSequence(object.getSubName());
        }
    }

    /**
     * A room whose location is null only gets the default icon; the title and sub name are left as
     * they were.
     */
    public void setValues(EgRoom room) {
        if (room != null) {
            EgLocation o = room.getEgLocation();
            if (o != null) {
                setValues(o);
            } else {
                _imageView.setBackgroundResource(R.drawable.kat_map_session);
            }
            // Blank names (empty or only whitespace) are skipped, so the location sub name stays
            // visible in that case.
            if (room.getRoomName() != null &&
                    !room.getRoomName().matches("\\s*")) {
                _subTitle.setCharSequence(room.getRoomName());
            }
        }
    }

}
