/*
 * Binds a place from JSON: name, info, Float map coordinates and int keys.
 */
package com.raldero.jackson.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Place {

    /**
     * int fields read as 0 when missing and always appear in output. The Float positions are
     * omitted while null.
     */
    public int entry;

    public String info;

    public String name;

    public int opt;


    public Float positionX;

    
    public Float positionY;

   
    public int primaryKey;

   

   
}
