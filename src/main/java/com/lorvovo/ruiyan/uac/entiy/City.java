/*
 * Holds a city's id, name and ps, plus two nested City lists that both start empty.
 */
package com.lorvovo.ruiyan.uac.entiy;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市类型指代
 * 
 */
public class City {

	public String id; //城市ID
	public String name; //城市名称
	public String ps;
	public List<City> objList = new ArrayList<City>();
	public List<City> city = new ArrayList<City>();

}
