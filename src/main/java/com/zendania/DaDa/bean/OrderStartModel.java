/*
 * Keeps one ride request as a LitePal row: the start and end places (key, latitude, longitude),
 * departure time, seat count, whether the rider is taken to a subway stop, and that stop's
 * position, name and GPS text. setAllWithAddress fills all of these from two Address objects and
 * an optional SubwayPoint in one call. getSubwayPoint turns the four stored subway fields back
 * into a new SubwayPoint.
 */
package com.zendania.DaDa.bean;

import com.zendania.DaDa.bean.model.SubwayPoint;

import org.litepal.crud.DataSupport;

public class OrderStartModel extends DataSupport {
    /**
     * LitePal takes a long field named id as the row's primary key.
     */
    private long id;
    private int person_uid;
    private String fromKey;
    private String toKey;
    private double lat_from;
    private double lng_From;
    private double lng_to;
    private double lat_to;
    /**
     * Starts at 0 and is left alone by setAllWithAddress, so it changes only through setType.
     */
    private int type = 0;


    private double subway_lat;
    private double subway_lng;
    private String subway_gps;
    private String subway_name;
    private String time;
    /**
     * Stored as 1 or 0 rather than a boolean; setAllWithAddress maps true to 1 and false to 0.
     */
    private int take_to_subway;

    private int seatCount;

    public int getSeatCount() {
        return seatCount;
    }

    public void setSeatCount(int seatCount) {
        this.seatCount = seatCount;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFromKey() {
        return fromKey;
    }

    public void setFromKey(String fromKey) {
        this.fromKey = fromKey;
    }

    public String getToKey() {
        return toKey;
    }

    public void setToKey(String toKey) {
        this.toKey = toKey;
    }

    public double getLat_from() {
        return lat_from;
    }

    public void setLat_from(double lat_from) {
        this.lat_from = lat_from;
    }

    public double getLng_From() {
        return lng_From;
    }

    public void setLng_From(double lng_From) {
        this.lng_From = lng_From;
    }

    public double getLat_to() {
        return lat_to;
    }

    public void setLat_to(double lat_to) {
        this.lat_to = lat_to;
    }

    public double getLng_to() {
        return lng_to;
    }

    public void setLng_to(double lng_to) {
        this.lng_to = lng_to;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTake_to_subway() {
        return take_to_subway;
    }

    public void setTake_to_subway(int take_to_subway) {
        this.take_to_subway = take_to_subway;
    }

    public double getSubway_lat() {
        return subway_lat;
    }

    public void setSubway_lat(double subway_lat) {
        this.subway_lat = subway_lat;
    }

    public double getSubway_lng() {
        return subway_lng;
    }

    public void setSubway_lng(double subway_lng) {
        this.subway_lng = subway_lng;
    }

    public String getSubway_name() {
        return subway_name;
    }

    public void setSubway_name(String subway_name) {
        this.subway_name = subway_name;
    }

    public String getSubway_gps() {
        return subway_gps;
    }

    public void setSubway_gps(String subway_gps) {
        this.subway_gps = subway_gps;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getPerson_uid() {
        return person_uid;
    }

    public void setPerson_uid(int person_uid) {
        this.person_uid = person_uid;
    }


    /**
     * from and to are read without a null check, so both must be given; id, person_uid and type
     * are not touched here.
     */
    public void setAllWithAddress(Address from, Address to, String time, int seat, boolean takeToSubway, SubwayPoint sp) {
        setFromKey(from.getKey());
        setLat_from(from.getLat());
        setLng_From(from.getLng());
        setToKey(to.getKey());
        setLat_to(to.getLat());
        setLng_to(to.getLng());
        setTime(time);
        setSeatCount(seat);
        setTake_to_subway(takeToSubway ? 1 : 0);
        // With no SubwayPoint the four subway fields keep what they held, which on a new object is
        // 0.0 for the coordinates and null for the name and GPS text.
        if (sp != null) {
            setSubway_lat(sp.getLat());
            setSubway_lng(sp.getLng());
            setSubway_name(sp.getName());
            setSubway_gps(sp.getGps());
        }
    }

    /**
     * Always builds a fresh SubwayPoint, even when no stop was ever set; it then carries 0.0, 0.0
     * and two nulls, so a caller cannot test for a null result to learn that there is no stop.
     */
    public SubwayPoint getSubwayPoint() {
        SubwayPoint sp = new SubwayPoint();
        sp.setLat(getSubway_lat());
        sp.setLng(getSubway_lng());
        sp.setName(getSubway_name());
        sp.setGps(getSubway_gps());
        return sp;
    }
}
