/*
 * Bundles a return code, a message and a page number, all strings, with an ArrayList of InMessage
 * rows.
 */
package com.calvetra.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class InMessageEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public String ret_code;
	public String message;
	public String pagenum;
	public ArrayList<InMessage> data;
}
