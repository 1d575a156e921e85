/*
 * Vector of strings with a get that tolerates indexes past the end, and a split on one character.
 */
package com.garrevo.chat;

import java.util.Vector;

//字符串数组
public class StringList {
    public Vector<String> items;
	
	public StringList()
	{
		items=new Vector<String>();
		clear();
	}
	
	public void clear()
	{		
        items.removeAllElements();		
	}
	
	public int size()
	{
		return items.size();
	}
	
	public void add(String s)
	{
		items.addElement(s);
	}
	public String get(int i)
	{
		// Indexes past the end give an empty string.
		if (i>=items.size())
			return "";
		return (String)items.elementAt(i);
	}
	public void split(String strValue,char strDiv)
	{
		clear();
		// Every delimiter ends an item, so "a,,b" on ',' gives "a", "" and "b", and text without
		// the delimiter gives one item.
		while ((strValue.indexOf(strDiv))>=0) {   
			  add(strValue.substring(0,strValue.indexOf(strDiv)));   
		      strValue=strValue.substring(strValue.indexOf(strDiv)+1);   		      
		      strValue.trim();
		      continue;   
		 }
		add(strValue);   	
	}
}
