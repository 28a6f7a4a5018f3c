/*
 * Holds one session block for the agenda: start and end text, vertical hour positions, height,
 * day, name and a session flag that defaults to false.
 */
package com.raldero.models;

public class agendasession {

	public String sessionStartTime;
	public String sessionEndTime;
	public Integer presId;
	public int height;
	public Float yStartHour;
	public Float yEndHour;
	public int dayId;
	public String sessionName;
	public Boolean session  = false;
	@Override
	public String toString() {
		// Gives, for example, 10:00-11:00-10.0-11.0-60. Unset Floats show null.
		return this.sessionStartTime+"-"+this.sessionEndTime+"-"+this.yStartHour+"-"+this.yEndHour+"-"+height;
	}
}
