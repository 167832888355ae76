package de.torvolin.kirchentag.model.helper;

import com.google.android.gms.maps.GoogleMap;

import java.io.Serializable;

/**
 * Enum-like choice of map display with three shared constants, which getGoogleMapType turns into
 * Google Maps type codes.
 */
public class MapVisualization implements Serializable{

	private static final long   serialVersionUID = 1L;
	private static final String _STANDARD        = "STANDARD";
	private static final String _SATELLITE       = "SATELLITE";
	private static final String _HYBRID          = "HYBRID";

	public static final MapVisualization STANDARD  = new MapVisualization(_STANDARD);
	public static final MapVisualization SATELLITE = new MapVisualization(_SATELLITE);
	public static final MapVisualization HYBRID    = new MapVisualization(_HYBRID);

	private final String _mapVisualizationType;

	private MapVisualization(String s) {
		_mapVisualizationType = s;
	}
	
	/**
	 * Checks hybrid, then satellite; STANDARD and any other type string give MAP_TYPE_NORMAL.
	 */
	public int getGoogleMapType(){
		if(_HYBRID.equals(_mapVisualizationType))
			return GoogleMap.MAP_TYPE_HYBRID;
		if(_SATELLITE.equals(_mapVisualizationType))
			return GoogleMap.MAP_TYPE_SATELLITE;
		return GoogleMap.MAP_TYPE_NORMAL;
	}

	/**
	 * Equality and hash use only the type string. So an instance rebuilt by deserialization, which
	 * is a new object, still equals the matching constant.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MapVisualization other = (MapVisualization) obj;
		if (_mapVisualizationType == null) {
			if (other._mapVisualizationType != null)
				return false;
		} else if (!_mapVisualizationType.equals(other._mapVisualizationType))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((_mapVisualizationType == null) ? 0 : _mapVisualizationType.hashCode());
		return result;
	}

}
