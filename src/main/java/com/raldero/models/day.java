/*
 * Holds one agenda day. It defaults to a 07:00–20:00 window and an empty name, and its equality
 * depends only on dayIndex.
 */
package com.raldero.models;

import java.util.ArrayList;

public class day {

	public String date;

    public String endTime="20:00";
    
    public Integer conference;

    public Integer entry;

   
    public String info;

    public String name="";
    
    public Integer opt;

    public Integer dayId;
    
    public Integer dayIndex;

    public String startTime="07:00";
    
    public ArrayList<Object> sessions;

@Override
public boolean equals(Object o)
{
	// Result is true only when o is a day whose dayIndex equals this one's. Two null indexes count
	// as equal, and every other field is ignored. For example, two days with dayIndex 3 but
	// different dates are equal.
	boolean result = false;
	if(o instanceof day && o!=null)
	{
		if(this.dayIndex == null ? ((day)o).dayIndex == null : this.dayIndex.equals(((day)o).dayIndex))
		{
			result = true;
		}
	}
	return result;
}

@Override
public String toString() {
	// A fresh day prints 07:00-20:00.
	return startTime +"-"+endTime;
}

}
