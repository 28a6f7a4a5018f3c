/*
 * Binds an institution from JSON: location text, a description, a name and a primary key. Unknown
 * keys are ignored and nulls are not written.
 */
package com.raldero.jackson.model;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Institution {



    public String city;


    public String country;


    public String description;


    public String name;


   
    public Integer primaryKey;
    
    /**
     * Declared with Object elements, so Jackson binds each entry untyped, as maps, lists or
     * scalars.
     */
    public ArrayList<Object> people;

    
}
