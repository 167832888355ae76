/*
 * Row view for a location or for a room inside a location, showing a type icon, a name and a sub
 * name. The constructor inflates the layout once and keeps the icon and two text wrappers. The
 * setValues overloads then fill them: the room overload first delegates to the location overload,
 * then may replace the sub name. A null argument changes nothing, so a reused row keeps its
 * earlier values.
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

public class DictionaryDetailsLocationListView extends FrameLayout {

    private CapsledTextView _title;
    private CapsledTextView _subTitle;
    private ImageView _imageView;
    private View _view;
    
    
    public DictionaryDetailsLocationListView(Context c) {
        super(c);
        // Inflating with a null parent drops the root's XML layout attributes; the view is then
        // added as this FrameLayout's only child.
        _view = ((LayoutInflater)c.getSystemService("layout_inflater")).inflate(R.layout.dicationary_details_location_list_view_layout, null);
        
        _title = new CapsledTextView((TextView) _view.findViewById(R.id.locationListName));
        _subTitle = new CapsledTextView((TextView) _view.findViewById(R.id.locationListSubName));
        
        _imageView = (ImageView) _view.findViewById(R.id.locationListLayoutIcon);
        
        addView(_view);
    }

    public void setValues(EgLocation object) {
        if (object != null) {
            EgLocationType type = object.getEgLocationType();
            if (type != null) {
                // A location without a type falls back to the session map icon.
                _imageView.setBackgroundResource(type.getMapIconResource());
            } else {
                _imageView.setBackgroundResource(R.drawable.kat_map_session);
            }
            _title.setCharSequence(object.getLocationName());
            _subTitle.setCharSequence(object.getSubName());
        }
    }

    /**
     * If the room has no location, only the icon is reset, so the title and sub name keep whatever
     * text the row showed before.
     */
    public void setValues(EgRoom room) {
        if (room != null) {
            EgLocation o = room.getEgLocation();
            if (o != null) {
                setValues(o);
            } else {
                _imageView.setBackgroundResource(R.drawable.kat_map_session);
            }
            // matches("\\s*") is true for an empty or whitespace-only name. So "  " keeps the
            // location's sub name, while "Room 3" replaces it.
            if (room.getRoomName() != null &&
                    !room.getRoomName().matches("\\s*")) {
                _subTitle.setCharSequence(room.getRoomName());
            }
        }
    }

}
