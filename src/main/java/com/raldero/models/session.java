/*
 * Holds a session for display. It links author objects for the chair and co-chair, a day, a track,
 * a place, a session type and a presentations list, alongside matching Integer ids. Only the
 * track, place and list are created by the constructor, so chair, coChair, dayObject and
 * sesssionTypeObject start null.
 */
package com.raldero.models;

import java.util.ArrayList;

public class session {

   
    public author chair;

   
    public author coChair;

   
    public day dayObject;

   
    public Integer dayId;

    public Integer directShow;


    public Integer entry;

    public String name;


    public Integer order;

   
    public Integer placeId;


    public Integer opt;


    public String sessionDescription;

  
    public Integer sessionId;

  
    public String sessionNumber;


    public SessionTypesModel sesssionTypeObject;

   
    public Integer trackId;

   
    public String type;

    
    public ArrayList<Object> presentations;
    
    public track trackObject;
    
    public place placeObject;
    
    public String time ="";
    
    
    public String sessionType;
    
    public String displayTime;

    @Override
    public String toString(){
    	// Joins name, number, type and display time with dashes. Unset parts print null.
    	return this.name + "-"+ this.sessionNumber + "-"+ this.type + "-"+this.displayTime;
    }
    
    /**
     * Gives each session its own empty track, place and presentations list, so code can set
     * trackObject and placeObject fields directly. Those nested ids stay null until assigned.
     */
    public session()
    {
    	this.trackObject = new track();
    	this.placeObject = new place();
    	this.presentations = new ArrayList<Object>();
  
    }
}
