/*
 * Binds one conference day from JSON: its date and times as text, a list of sessions and Integer
 * keys. Unknown keys are ignored and null fields are omitted on output.
 */
package com.raldero.jackson.model;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Day {


    public Integer conference;

    
    public String date;

 
    public String endTime;


    public Integer entry;

    
    public String info;


    public String name;


    public Integer opt;


    public Integer primaryKey;

    
    public String startTime;
    
    /**
     * Elements of the JSON sessions array are bound as Place objects. The list stays null when the
     * key is missing.
     */
    public  ArrayList<Place> sessions;

   

   
}
