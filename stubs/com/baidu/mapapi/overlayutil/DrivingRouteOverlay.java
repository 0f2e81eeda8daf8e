// Stand-in for the Baidu map demo code's DrivingRouteOverlay, written from the app's call sites.
// It puts a driving route on a map as its start and terminal markers (the app's subclasses give
// icons; the stand-in map draws markers as dots).
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/** Draws one driving route on a map. */
public class DrivingRouteOverlay {
	private final BaiduMap map;
	private final List<Overlay> added = new ArrayList<Overlay>();
	private DrivingRouteLine line;

	public DrivingRouteOverlay(BaiduMap map) {
		this.map = map;
	}

	public void setData(DrivingRouteLine line) {
		this.line = line;
	}

	public void addToMap() {
		added.add(map.addOverlay(new MarkerOptions().position(line.getStarting()).icon(getStartMarker())));
		added.add(map.addOverlay(new MarkerOptions().position(line.getTerminal()).icon(getTerminalMarker())));
	}

	public void removeFromMap() {
		for (Overlay o : added) {
			o.remove();
		}
		added.clear();
	}

	/** Shows the whole route. */
	public void zoomToSpan() {
		map.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(new LatLngBounds.Builder()
				.include(line.getStarting()).include(line.getTerminal()).build()));
	}

	/** The start's icon; subclasses give their own. */
	public BitmapDescriptor getStartMarker() {
		return null;
	}

	/** The terminal's icon; subclasses give their own. */
	public BitmapDescriptor getTerminalMarker() {
		return null;
	}
}
