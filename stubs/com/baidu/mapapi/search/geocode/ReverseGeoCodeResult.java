// Stand-in for the Baidu search SDK's ReverseGeoCodeResult, written from the app's call sites.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/** The address found for a point, with the places there. */
public class ReverseGeoCodeResult extends SearchResult {
	private final LatLng location;
	private final String address;
	private final List<PoiInfo> poiList;

	ReverseGeoCodeResult(LatLng location, String address, List<PoiInfo> poiList) {
		this.location = location;
		this.address = address;
		this.poiList = poiList;
	}

	/** The requested point itself. */
	public LatLng getLocation() {
		return location;
	}

	public String getAddress() {
		return address;
	}

	public String getBusinessCircle() {
		return "";
	}

	public AddressComponent getAddressDetail() {
		return new AddressComponent(address);
	}

	public List<PoiInfo> getPoiList() {
		return poiList;
	}

	/** The parts of the address; the app only prints it. */
	public static class AddressComponent {
		private final String text;

		AddressComponent(String text) {
			this.text = text;
		}

		@Override
		public String toString() {
			return text;
		}
	}
}
