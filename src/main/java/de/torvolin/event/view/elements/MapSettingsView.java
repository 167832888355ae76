/*
 * Dialog content for the main map settings: map style, the radius used for nearby sessions, and
 * which location types are shown. It inflates its layout into itself and wires a select-all toggle
 * and a location type list backed by LocationTypeAdapter. Every click keeps _visibleLocationTypes
 * in step with the adapter's visibility flags. restart copies the three stored values from
 * EventAppSettingStore into the controls, and the getters turn the controls back into values for
 * the caller.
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
import de.torvolin.event.model.InTheNearRadius;
import de.torvolin.event.model.database.entities.EgLocationType;
import de.torvolin.event.view.elements.listadapter.LocationTypeAdapter;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.model.helper.MapVisualization;

import java.util.ArrayList;
import java.util.List;

public class MapSettingsView extends FrameLayout {

	private final View _settingsDialogView;
	/**
	 * Checked location type ids, kept free of duplicates because select-all decides by comparing
	 * its size with the adapter's row count.
	 */
	private final List<String> _visibleLocationTypes;
	private final RadioGroup _mapVisualizationGroup;
	/**
	 * Three buttons, read back as InTheNearRadius SMALL, MIDDLE or BIG.
	 */
	private final RadioGroup _inTheNearRadiusGroup;
	private final TextView _selectAll;
	private final LocationTypeAdapter _adapter;

	/**
	 * Picks the button label by whether the number of checked ids equals the number of adapter
	 * rows.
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

	public MapSettingsView(Context context) {
		super(context);
		_settingsDialogView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.map_settings_dialog, null);
		addView(_settingsDialogView);
		_settingsDialogView.setContentDescription(context
				.getString(R.string.map_view_dialog_accessibility_map_settings));
		setContentDescription(context
				.getString(R.string.map_view_dialog_accessibility_map_settings));
		_visibleLocationTypes = new ArrayList<String>();
		_mapVisualizationGroup = ((RadioGroup) findViewById(R.id.mapSettingsRadioGroupMapVisualization));
		_inTheNearRadiusGroup = ((RadioGroup) findViewById(R.id.mapSettingsRadioGroupInTheNearRadius));
		_selectAll = (TextView) findViewById(R.id.mapSettingsShowAll)
				.findViewById(R.id.text_view_button_text_view);
		findViewById(R.id.mapSettingsShowAll).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// When everything is checked, a null selection clears all types. Otherwise
						// the list is cleared and refilled from every adapter row, so no id
						// appears twice, and each row is marked visible.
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
		
		// Assigned after the listener above, which only reads it on a click. It must be set before
		// restart at the end of the constructor, which calls into it.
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
				// The checkmark's current visibility decides the direction. A visible mark is
				// hidden and its id removed and hidden in the adapter; a hidden mark is shown and
				// its id added.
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
		// Loads the stored values once the adapter and radio groups exist.
		restart();
	}

	/**
	 * Replaces the selection with the given ids, where null means none, hides every adapter row
	 * and shows only those ids before updating the label.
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
	 * Discards any edits in the view and shows the values currently stored in
	 * EventAppSettingStore.
	 */
	public void restart() {
		setVisibleLocationTypes(EventAppSettingStore.getInstance()
				.getVisibleLocationTypeIds());
		setMapVisualizationSelection(EventAppSettingStore.getInstance()
				.getMapVisualization());
		setInTheNearRadiusSelection(EventAppSettingStore.getInstance()
				.getSessionsAroundMeRadius());
	}

	/**
	 * Compares only with MIDDLE: below selects small, above selects big, equal selects middle. A
	 * stored value between SMALL and MIDDLE therefore selects small, and getInTheNearRadius later
	 * returns exactly SMALL for it.
	 */
	private void setInTheNearRadiusSelection(int aroundMeRadius) {

		int buttonIndex = R.id.mapSettingsRadioMiddle;
		if (aroundMeRadius < InTheNearRadius.MIDDLE) {
			buttonIndex = R.id.mapSettingsRadioSmall;
		}
		if (aroundMeRadius > InTheNearRadius.MIDDLE) {
			buttonIndex = R.id.mapSettingsRadioBig;
		}
		((RadioButton) MapSettingsView.this.findViewById(buttonIndex))
				.performClick();
	}

	/**
	 * Any value other than HYBRID, including null, selects the standard button; performClick
	 * checks it and runs any click listener attached to it.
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

	public int getInTheNearRadius() {
		// MIDDLE is also the fallback when no button is checked, since getCheckedRadioButtonId
		// then returns -1.
		int result = InTheNearRadius.MIDDLE;
		if (_inTheNearRadiusGroup.getCheckedRadioButtonId() == R.id.mapSettingsRadioSmall) {
			result = InTheNearRadius.SMALL;
		}
		else if (_inTheNearRadiusGroup.getCheckedRadioButtonId() == R.id.mapSettingsRadioBig) {
			result = InTheNearRadius.BIG;
		}
		return result ;
	}

	/**
	 * Returns a copy, so the caller can keep or change it without affecting the dialog.
	 */
	public List<String> getVisibleLocationTypes() {
		return new ArrayList<String>(_visibleLocationTypes);
	}


}
