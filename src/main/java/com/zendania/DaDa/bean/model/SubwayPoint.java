/*
 * Stores one or more subway points as two parallel strings, name and gps, each joined with depart
 * so that the i-th name matches the i-th gps entry. addNewSubPointInfo appends a point,
 * removeSubPointInfo drops one by name, and containsSubway, getNames, getGprsss and getSubWayCount
 * split the strings back out. getName and getGps normalize the stored fields in place, so any read
 * can rewrite them.
 */
package com.zendania.DaDa.bean.model;

import com.zendania.DaDa.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class SubwayPoint implements Serializable {

	private static final long serialVersionUID = 1L;

	// 多个名称以 depart 连接
	private String name = "";

	/**
	 * Trims one leading and one trailing depart, collapses each double depart and writes the
	 * result back: -A--B- becomes A-B.
	 */
	public String getName() {
		if (name == null) {
			name = "";
		}
		if (name.startsWith(depart)) {
			name = name.substring(depart.length());
		}
		if (name.endsWith(depart)) {
			name = name.substring(0, name.length() - depart.length());
		}
		name = name.replace(depart + depart, depart);
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	private List<String> lines;

	public List<String> getLines() {
		return lines;
	}

	public void setLines(List<String> lines) {
		this.lines = lines;
	}

	private double lat;

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	private double lng;

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	private float dist;

	public float getDist() {
		return dist;
	}

	public void setDist(float dist) {
		this.dist = dist;
	}

	private String gps = "";

	public String getGps() {
		// When gps is empty, it falls back to lat,lng, and that value is stored, so later reads
		// see it.
		if (StringUtils.isNull(gps)) {
			gps = getLat() + "," + getLng();
		}
		if (gps.startsWith(depart)) {
			gps = gps.substring(depart.length());
		}
		if (gps.endsWith(depart)) {
			gps = gps.substring(0, gps.length() - depart.length());
		}
		return gps;
	}

	public void setGps(String gps) {
		this.gps = gps;
	}

	public String depart = "-";

	public void addNewSubPointInfo(SubwayPoint sp) {
		// Skipped when the whole names match or sp's name is already an entry. For name A with gps
		// 1,2, adding B at 3,4 gives A-B and 1,2-3,4; when the current name is empty, both strings
		// are replaced by sp's.
		if (getName().equals(sp.getName())) {
			return;
		}
		if (containsSubway(sp)) {
			return;
		}
		String oldGps = "";
		String oldName = "";
		if (!StringUtils.isNull(getName())) {
			oldName = getName() + (getName().endsWith(depart) ? "" : depart);
			oldGps = getGps() + (getGps().endsWith(depart) ? "" : depart);
		}

		gps = oldGps + sp.getGps();
		name = oldName + sp.getName();
	}

	public void removeSubPointInfo(SubwayPoint sp) {
		try {
			String[] strs = getName().split(depart);
			String[] gprss = getGps().split(depart);
			int length = strs.length;
			int max = length - 1;
			String names = "";
			String gprs = "";
			// Separators are added by index even for dropped entries, so removing B from A-B-C
			// gives A--C, which getName later collapses. An exception, such as fewer gps entries
			// than names, is swallowed before either field is set, so both stay as they were.
			for (int i = 0; i < length; i++) {
				String name = strs[i];
				if (!name.equals(sp.getName())) {
					names += name;
					gprs += gprss[i];
				}
				if (i < max) {
					names += depart;
					gprs += depart;
				}
			}
			setName(names);
			setGps(gprs.replace(depart + depart, depart));
		} catch (Exception e) {
		}
		if (containsSubway(sp)) {
			return;
		}
	}

	public boolean containsSubway(SubwayPoint sp) {
		if (!StringUtils.isNull(getName())) {
			String[] strs = name.split(depart);
			for (String name : strs) {
				if (name.equals(sp.getName())) {
					return true;
				}
			}
		}
		return false;
	}

	public String[] getNames() {
		if (StringUtils.isNull(getName())) {
			return null;
		}
		return getName().split(depart);
	}

	public String[] getGprsss() {
		// Unlike getGps, there is no lat/lng fallback; the separators are trimmed as in getGps, so
		// the entries stay aligned with getNames.
		if (StringUtils.isNull(gps)) {
			return null;
		}
		return getGps().split(depart);
	}

	public int getSubWayCount() {
		if (StringUtils.isNull(getName())) {
			return 0;
		} else {
			String[] strs = getName().split(depart);
			return strs.length;
		}
	}

}
