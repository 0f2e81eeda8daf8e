// Stand-in for the Baidu map SDK's MapView (a map renderer), written from the app's call sites.
// A plain view: it draws a plain background with the markers and the own position as dots, shows
// an info window above its point, pans when dragged and reports a tap on a marker. It has no
// children of its own, so the app's removal of the SDK's logo and zoom buttons finds nothing.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;

/** The map view; usable from layouts. */
public class MapView extends ViewGroup {
	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float downX, downY, lastX, lastY;
	private boolean dragging;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	private double degPerPx() {
		return 360 / (256 * Math.pow(2, map.status.zoom));
	}

	private float x(LatLng p) {
		return getWidth() / 2f + (float) ((p.longitude - map.status.target.longitude) / degPerPx());
	}

	private float y(LatLng p) {
		return getHeight() / 2f - (float) ((p.latitude - map.status.target.latitude) / degPerPx());
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		super.onMeasure(widthSpec, heightSpec);
		int any = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		measureChildren(any, any);
	}

	/** Places the info window's view centred above its point, raised by its offset. */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		InfoWindow w = map.window;
		if (w != null && w.view != null && w.view.getParent() == this) {
			View v = w.view;
			int left = (int) x(w.position) - v.getMeasuredWidth() / 2;
			int top = (int) y(w.position) + w.yOffset - v.getMeasuredHeight();
			v.layout(left, top, left + v.getMeasuredWidth(), top + v.getMeasuredHeight());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFFEAE6DC);
		float r = 6 * getResources().getDisplayMetrics().density;
		paint.setColor(0xFFD0342C);
		for (Overlay o : map.overlays) {
			if (o instanceof Marker && ((Marker) o).position != null) {
				LatLng p = ((Marker) o).position;
				canvas.drawCircle(x(p), y(p), r, paint);
			}
		}
		if (map.myLocationEnabled && map.myLocation != null) {
			LatLng p = new LatLng(map.myLocation.latitude, map.myLocation.longitude);
			paint.setColor(0xFF1E6FD9);
			canvas.drawCircle(x(p), y(p), r, paint);
		}
		InfoWindow w = map.window;
		if (w != null && w.bitmap != null && w.bitmap.bitmap != null && !w.bitmap.bitmap.isRecycled()) {
			Bitmap b = w.bitmap.bitmap;
			canvas.drawBitmap(b, x(w.position) - b.getWidth() / 2f, y(w.position) + w.yOffset - b.getHeight(), null);
		}
	}

	/** A drag pans the map and reports start, change and finish; a tap reports the marker under it. */
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = e.getX();
			downY = lastY = e.getY();
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.hypot(e.getX() - downX, e.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				dragging = true;
				map.dragged(0, null);
			}
			if (dragging) {
				LatLng t = map.status.target;
				double d = degPerPx();
				map.dragged(1, new MapStatus(new LatLng(t.latitude + (e.getY() - lastY) * d,
						t.longitude - (e.getX() - lastX) * d), map.status.zoom));
				lastX = e.getX();
				lastY = e.getY();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				map.dragged(2, null);
			} else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
				tap(e.getX(), e.getY());
			}
			return true;
		}
		return super.onTouchEvent(e);
	}

	private void tap(float tx, float ty) {
		float r = 24 * getResources().getDisplayMetrics().density;
		for (int i = map.overlays.size() - 1; i >= 0 && map.markerListener != null; i--) {
			Overlay o = map.overlays.get(i);
			if (o instanceof Marker && ((Marker) o).position != null) {
				LatLng p = ((Marker) o).position;
				if (Math.hypot(x(p) - tx, y(p) - ty) <= r) {
					map.markerListener.onMarkerClick((Marker) o);
					return;
				}
			}
		}
	}
}
