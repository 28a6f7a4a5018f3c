/*
 * Binds a session from JSON: chair text, name, number, description, type and time, plus int keys
 * for day, place and track.
 */
package com.raldero.jackson.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Session {

   
    public String chair;

   
    public String coChair;

   
    /**
     * int fields default to 0 when absent and are always written.
     */
    public int day;

    
    public int directShow;


    public int entry;

    public String name;


    public int opt;


    public int order;

   
    public int place;


    public int primaryKey;

   
    public String sessionDescription;

   
    public String sessionNumber;


    public String sessionType;

    /**
     * Jackson matches this field only by the exact name sesssionTypeId.
     */
    public int sesssionTypeId;


    public String time;

    public int trackID;

    
}
