/*
 * Holds one agenda entry, an int id and three strings, set by the constructor or setters and
 * returned as stored.
 */
package com.prilelor.e161702.model;

public class EventAgendaModel
{
	private String esv_date, esv_address, esv_title;
	private int esv_id;

	/**
	 * title and address feed esv_title and esv_address, so (4, "d", "T", "A") gives getESVTITLE()
	 * "T" and getESVADDRESS() "A".
	 */
	public EventAgendaModel(int esv_id, String esv_date, String title, String address)
	{
		this.esv_id = esv_id;
		this.esv_date = esv_date;
		this.esv_title = title;
		this.esv_address = address;
	}

	/**
	 * esv_id defaults to 0 and the strings to null.
	 */
	public EventAgendaModel()
	{

	}

	public int getESVID()
	{
		return esv_id;
	}

	public void setESVID(int esv_id)
	{
		this.esv_id = esv_id;
	}

	public String getESVDATE()
	{
		return esv_date;
	}

	public void setESVDATE(String esv_date)
	{
		this.esv_date = esv_date;
	}

	public String getESVTITLE()
	{
		return esv_title;
	}

	public void setESVTITLE(String esv_title)
	{
		this.esv_title = esv_title;
	}

	public String getESVADDRESS()
	{
		return esv_address;
	}

	public void setESVADDRESS(String esv_address)
	{
		this.esv_address = esv_address;
	}

}
