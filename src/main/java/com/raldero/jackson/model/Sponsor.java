/*
 * Binds a sponsor from JSON: name, info, logo, web site, ranking and primary key. Null fields are
 * omitted on write.
 */
package com.raldero.jackson.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Sponsor {


    public String info;


    public String logo;


    public String name;


    public Integer primaryKey;


    public Integer ranking;


    public String webSite;

   
}
