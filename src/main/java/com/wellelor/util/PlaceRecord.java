package com.wellelor.util;

import java.io.Serializable;

/**
 * Plain holder for one place. lat and lon are ints, and type and id have no checks.
 * As the "mBoy_SearchInfo" extra it carries a start and an end: the start's latitude (E6) in lon,
 * its longitude in lat, the end's latitude in id and its longitude in type, the start city in
 * address and the end's name in name.
 */
@SuppressWarnings("serial")
public final class PlaceRecord implements Serializable {

    private String name;
    private String address;
    private int lat;
    private int lon;
    private int type;
    private int id;

    public final String getName(){
        return name;
    }

    public final void setName(String name){
        this.name = name;
    }

    public final String getAddress(){
        return address;
    }

    public final void setAddress(String address){
        this.address = address;
    }

    public final int getLat(){
        return lat;
    }

    public final void setLat(int lat){
        this.lat = lat;
    }

    public final int getLon(){
        return lon;
    }

    public final void setLon(int lon){
        this.lon = lon;
    }

    public final int getType(){
        return type;
    }

    public final void setType(int type){
        this.type = type;
    }

    public final int getId(){
        return id;
    }

    public final void setId(int id){
        this.id = id;
    }

}
