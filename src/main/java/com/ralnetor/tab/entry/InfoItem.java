/*
 * Plain holder for four strings: a label, a value, a url and extra text, filled through setters.
 * Each field stays null until set, and nothing here checks or derives them.
 */
package com.ralnetor.tab.entry;

public class InfoItem {

	 /**
	  * the label
	  */
	 private String label;
     /**
      *the value 
      */
     private String value;
     /**
      * the url
      */
     private String url;
     /**
      * the extra info 
      */
     private String extra;
     
     
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getExtra() {
		return extra;
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}
	
     
}
