/*
 * Dialog content for the nearby-locations map, letting the user pick a map style and which
 * location types are shown. The inflated layout holds a radio group for the style, a location type
 * list backed by LocationTypeAdapter, and a button that either checks or clears every type.
 * _visibleLocationTypes mirrors the adapter's per-type visibility, and each click handler updates
 * both together. restart loads both choices from EventAppSettingStore, and the caller reads the
 * edited values back through getMapVisualization and getVisibleLocationTypes.
 */
package de.torvolin.event.view.elements;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import de.torvolin.event.model.EventAppSettingStore;
import de.torvolin.event.model.database.entities.EgLocationType;
import de.torvolin.event.view.elements.listadapter.LocationTypeAdapter;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.model.helper.MapVisualization;

import java.util.ArrayList;
import java.util.List;

public class LocationsInTheNearMapSettingsView extends FrameLayout { // TODO
																		// maybe
																		// it
																		// would
																		// be
																		// better
																		// to
																		// make
																		// an
																		// initializer
																		// for
																		// the
																		// map
																		// settings
																		// dialog
																		// and
																		// then
																		// use
																		// it
																		// for
																		// both
																		// map
																		// view
																		// and
																		// locations
																		// in
																		// the
																		// near
																		// view

	private final View _settingsDialogView;
	/**
	 * Ids of the currently checked location types. It is compared by size with the adapter's row
	 * count to decide whether everything is selected, so each id must appear at most once.
	 */
	private final List<String> _visibleLocationTypes;
	private final RadioGroup _mapVisualizationGroup;
	private final TextView _selectAll;
	private final LocationTypeAdapter _adapter;

	/**
	 * Shows the deselect-all label when every adapter row is checked, else the select-all label;
	 * with 5 rows, 5 ids gives deselect-all and 4 ids gives select-all.
	 */
	private void refreshSelectAllText() {
		if (_adapter.getCount() == _visibleLocationTypes.size()) {
			_selectAll
					.setText(getContext()
							.getString(
									R.string.map_view_dialog_deselect_all_location_types));
		} else {
			_selectAll
					.setText(getContext()
							.getString(
									R.string.map_view_dialog_select_all_location_types));
		}
	}

	public LocationsInTheNearMapSettingsView(Context context) {
		super(context);
		_settingsDialogView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.locations_in_the_near_map_settings_dialog, null);
		addView(_settingsDialogView);
		_settingsDialogView.setContentDescription(context
				.getString(R.string.map_view_dialog_accessibility_map_settings));
		setContentDescription(context
				.getString(R.string.map_view_dialog_accessibility_map_settings));
		_visibleLocationTypes = new ArrayList<String>();
		_mapVisualizationGroup = ((RadioGroup) findViewById(R.id.mapSettingsRadioGroupMapVisualization));
		_selectAll = (TextView) findViewById(R.id.mapSettingsShowAll)
				.findViewById(R.id.text_view_button_text_view);
		findViewById(R.id.mapSettingsShowAll).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// If all rows are checked, the list is cleared and every type hidden.
						// Otherwise the list is rebuilt from every adapter row, which avoids
						// adding an already checked id twice, and each type is marked visible.
						if (_adapter.getCount() == _visibleLocationTypes
								.size()) {
							setVisibleLocationTypes(null);
						} else {
							_visibleLocationTypes.clear();
							for (int i = 0; i < _adapter.getCount(); i++) {
								_visibleLocationTypes.add(_adapter
										.getItem(i).getLocationTypeId());
								_adapter.setLocationTypeVisibility(
										_adapter.getItem(i)
												.getLocationTypeId(), true);
							}
						}
						refreshSelectAllText();
					}
				});
		
		// Created after the click listener is attached, which works because the listener reads the
		// field only when clicked. It must exist before restart runs at the end of the
		// constructor.
		_adapter = new LocationTypeAdapter();
		ListView listView = (ListView) _settingsDialogView
				.findViewById(R.id.mapSettingsListView);
		listView.setAdapter(_adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				LocationTypeAdapter adapter = (LocationTypeAdapter) adapterView
						.getAdapter();
				EgLocationType clickedElement = adapter.getItem(position);
				ImageView checkmarkView = (ImageView) view
						.findViewById(R.id.location_type_checkmark_view);
				// The row's checkmark decides the toggle: a visible mark means the type is now
				// unchecked, its id removed and the adapter told to hide it. Otherwise the type is
				// checked and added.
				if (checkmarkView.getVisibility() == View.VISIBLE) {
					checkmarkView.setVisibility(View.INVISIBLE);
					_visibleLocationTypes.remove(clickedElement
							.getLocationTypeId());
					adapter.setLocationTypeVisibility(
							clickedElement.getLocationTypeId(), false);
				} else {
					checkmarkView.setVisibility(View.VISIBLE);
					_visibleLocationTypes.add(clickedElement
							.getLocationTypeId());
					adapter.setLocationTypeVisibility(
							clickedElement.getLocationTypeId(), true);
				}
				refreshSelectAllText();
			}

		});
		// Fills the controls from the stored settings; _adapter and _selectAll must already be
		// set.
		restart();
	}

	/**
	 * Replaces the selection with the given ids, where null means none. Every adapter row is
	 * hidden first and only those ids are shown again.
	 */
	private void setVisibleLocationTypes(List<String> visibleLocationTypeIds) {
		_visibleLocationTypes.clear();
		if (visibleLocationTypeIds != null) {
			_visibleLocationTypes.addAll(visibleLocationTypeIds);
		}
		_adapter.hideAll();
		for (String currentLocationTypeId : _visibleLocationTypes) {
			_adapter.setLocationTypeVisibility(currentLocationTypeId, true);
		}
		if (_visibleLocationTypes.size() == _adapter.getCount()) {
			_selectAll
					.setText(getContext()
							.getString(
									R.string.map_view_dialog_deselect_all_location_types));
		} else {
			_selectAll
					.setText(getContext()
							.getString(
									R.string.map_view_dialog_select_all_location_types));
		}
	}

	/**
	 * Resets the dialog to the values held in EventAppSettingStore, dropping changes made in the
	 * view since.
	 */
	public void restart() {
		setVisibleLocationTypes(EventAppSettingStore.getInstance()
				.getVisibleLocationTypeIds());
		setMapVisualizationSelection(EventAppSettingStore.getInstance()
				.getMapVisualization());
	}


	/**
	 * Checks the hybrid button for HYBRID and the standard button for any other value, including
	 * null; performClick also fires any click listener on that button.
	 */
	private void setMapVisualizationSelection(
			MapVisualization mapVisualization) {
		int buttonIndex = R.id.mapSettingsRadioStandard;
		if (MapVisualization.HYBRID.equals(mapVisualization)) {
			buttonIndex = R.id.mapSettingsRadioHybrid;
		}
		((RadioButton) _mapVisualizationGroup.findViewById(buttonIndex))
				.performClick();
	}

	public MapVisualization getMapVisualization() {
		MapVisualization result = MapVisualization.STANDARD;
		if (_mapVisualizationGroup.getCheckedRadioButtonId() == R.id.mapSettingsRadioHybrid) {
			result = MapVisualization.HYBRID;
		}
		return result;
	}

	/**
	 * Returns a copy, so callers cannot change the dialog's selection through it.
	 */
	public List<String> getVisibleLocationTypes() {
		return new ArrayList<String>(_visibleLocationTypes);
	}


}
