/*
 * Binds a link row from JSON between an institution and a person, with both sides held as Integer
 * keys along with an order and a primary key.
 */
package com.raldero.jackson.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class InstitutionPeople {

    public Integer entry;

    
    public Integer institution;


    public Integer opt;


    public Integer order;


    public Integer people;


    public Integer primaryKey;

   
}
