/*
 * Base of a family of charge operators that Jackson reads and writes polymorphically, picking the
 * subclass from a "type" name and ignoring unknown JSON fields. Each operator carries a
 * string-to-string properties map, which is an empty insertion-ordered map when default-built.
 * Subclasses must supply clone, which the static helper uses to copy operator lists element by
 * element.
 */
package com.prilavia.olo.charges.operators;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonSubTypes.Type;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * When deserializing, the "type" value selects the subclass, e.g. {"type":"max"} yields a
 * MaxOperator; a name not listed here has no subclass to map to.
 */
@JsonIgnoreProperties( ignoreUnknown=true )
@JsonTypeInfo( use = JsonTypeInfo.Id.NAME, property = "type" )
@JsonSubTypes({
	@Type( value = ValueOperator.class, name = "value" ),
	@Type( value = CountItemsOperator.class, name = "count_items" ),
	@Type( value = SumPricesOperator.class, name = "sum_prices" ),
	@Type( value = MinOperator.class, name = "min" ),
	@Type( value = MaxOperator.class, name = "max" ),
	@Type( value = SumOperator.class, name = "sum" ),
	@Type( value = MultiplyOperator.class, name = "multiply" )
	})
public abstract class Operator implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	/**
	 * Default constructor (for object mappers)
	 */
	public Operator() {
	}
	
	
	// Keeps the caller's map itself, not a copy, so later changes to it show through; passing null
	// leaves properties null instead of the empty default.
	public Operator( Map<String,String> properties ) {
		this.properties = properties;
	}
	
	
	// Redeclared public and abstract, without a throws clause, so every subclass must return its
	// own copy and cannot throw CloneNotSupportedException.
	@Override
	public abstract Object clone();
	
	
	// Returns null for a null list; otherwise returns a new LinkedList in the same order, cloning
	// each element and keeping null entries, e.g. [a, null, b] becomes [a', null, b'].
	public static List<Operator> clone( List<Operator> operators ) {
		if ( operators == null ) return null;
		List<Operator> cloned = new LinkedList<Operator>();
		for( Operator operator : operators ) {
			cloned.add( operator != null ? (Operator) operator.clone() : null ); 
		}
		return cloned;
	}
	
	
	///
	/// Properties
	///

	@JsonInclude( Include.NON_DEFAULT )
	public Map<String,String> properties = new LinkedHashMap<String,String>();
	
	
	
}
