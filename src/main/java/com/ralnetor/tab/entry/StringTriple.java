package com.ralnetor.tab.entry;

/**
 * 三个string变量的封装
 * The pojo for three string value
 *
 */
public class StringTriple {
	
	/**
	 * the first string
	 */
	public String first = "";
	/**
	 * the second string
	 */
	public String second = "";
	/**
	 * the third string
	 */
	public String third = "";
	
	public StringTriple(){		
	}
	
	/**
	 * Stores the arguments as given, null included, which replaces the empty-string defaults.
	 */
	public StringTriple(String first,String second,String third){
		this.first = first;
		this.second = second;
		this.third = third;
	}
}
