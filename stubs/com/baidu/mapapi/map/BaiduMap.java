// Stand-in for the Baidu map SDK's BaiduMap (the map controller), written from the app's call
// sites. It keeps the status, overlays, info window and own position that the app sets, and calls
// the app's listeners: map loaded (posted once set), status change (when the user drags the map)
// and marker click (when the user taps a marker). Status changes made by the app itself call no
// listener.
package com.baidu.mapapi.map;

import android.util.DisplayMetrics;

import com.baidu.mapapi.model.StandIn;

import java.util.ArrayList;
import java.util.List;

/** The map shown by a MapView. */
public class BaiduMap {
	final MapView view;
	MapStatus status = new MapStatus(StandIn.home(), 12);
	final List<Overlay> overlays = new ArrayList<Overlay>();
	InfoWindow window;
	MyLocationData myLocation;
	boolean myLocationEnabled;
	OnMapStatusChangeListener statusListener;
	OnMarkerClickListener markerListener;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public void setMapStatus(MapStatusUpdate update) {
		DisplayMetrics dm = view.getResources().getDisplayMetrics();
		int w = view.getWidth() > 0 ? view.getWidth() : dm.widthPixels;
		int h = view.getHeight() > 0 ? view.getHeight() : dm.heightPixels;
		status = update.applyTo(status, w, h);
		changed();
	}

	/** Moves at once: the stand-in does not animate. */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public void animateMapStatus(MapStatusUpdate update, int durationMs) {
		setMapStatus(update);
	}

	/** Removes the overlays and the info window. */
	public void clear() {
		for (Overlay o : overlays) {
			o.map = null;
		}
		overlays.clear();
		showInfoWindow(null);
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay o = options.build();
		o.map = this;
		overlays.add(o);
		view.invalidate();
		return o;
	}

	public void showInfoWindow(InfoWindow w) {
		if (window != null && window.view != null) {
			view.removeView(window.view);
		}
		window = w;
		if (w != null && w.view != null) {
			view.addView(w.view);
		}
		changed();
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		view.invalidate();
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
	}

	public void setMyLocationData(MyLocationData data) {
		myLocation = data;
		view.invalidate();
	}

	public void setBuildingsEnabled(boolean enabled) {
	}

	/** The map is ready at once; the callback comes on the main thread after this returns. */
	public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				callback.onMapLoaded();
			}
		});
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerListener = listener;
	}

	private void changed() {
		view.requestLayout();
		view.invalidate();
	}

	/** A drag of the map by the user: 0 starts, 1 moves the centre, 2 ends. */
	void dragged(int phase, MapStatus moved) {
		if (moved != null) {
			status = moved;
			changed();
		}
		if (statusListener == null) {
			return;
		}
		if (phase == 0) {
			statusListener.onMapStatusChangeStart(status);
		} else if (phase == 1) {
			statusListener.onMapStatusChange(status);
		} else {
			statusListener.onMapStatusChangeFinish(status);
		}
	}

	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}
}
