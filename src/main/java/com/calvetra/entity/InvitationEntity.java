/*
 * Holds a return code, a page number and an ArrayList of Invitation entries.
 */
package com.calvetra.entity;

import java.util.ArrayList;

public class InvitationEntity {
	private static final long serialVersionUID = 1L;
	public String ret_code;
	public String pagenum;
	public ArrayList<Invitation> data;
}
