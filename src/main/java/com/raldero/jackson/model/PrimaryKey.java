/*
 * Binds a primary-key record from JSON with Integer counters and a name field.
 */
package com.raldero.jackson.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class PrimaryKey {


    public Integer entry;


    public Integer maxFlag;

    
    /**
     * Has no access modifier, so only code in the same package can reach it.
     */
    String name;


    public Integer superFlag;


}
