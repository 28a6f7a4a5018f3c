/*
 * Binds a track from JSON: its description and its Integer keys and flags.
 */
package com.raldero.jackson.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Track {
	

    public Integer entry;


    public Integer opt;


    public Integer primaryKey;


    public String trackDescription;


}
