package com.raldero.jackson.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * One row of the feed's SessionTypes table. Sessions refer to a type by its primaryKey; order
 * gives the type's place in the program list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class SessionTypes {


    public Integer primaryKey;


    public String name;


    public Integer order;


    public Integer getPrimaryKey() {
        return primaryKey;
    }

    public String getName() {
        return name;
    }

    public Integer getOrder() {
        return order;
    }
}
