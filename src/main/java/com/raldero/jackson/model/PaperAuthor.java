/*
 * Binds a paper–author link from JSON, holding the paper and people keys with an order value and a
 * primary key.
 */
package com.raldero.jackson.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class PaperAuthor {


	/**
	 * Has no access modifier, unlike the other fields, so only code in the same package can reach
	 * it.
	 */
	String authorType;
    
    public Integer entry;


    public Integer opt;


    public Integer order;

   
    public Integer paper;

   
    public Integer people;

   
    public Integer primaryKey;
    
    

  
}
