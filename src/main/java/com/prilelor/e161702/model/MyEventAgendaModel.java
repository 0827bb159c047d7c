/*
 * Holds one session entry, an int id and three strings, with accessors named ESV even though the
 * fields use a session prefix.
 */
package com.prilelor.e161702.model;

public class MyEventAgendaModel
{
	private String session_date, session_address, session_title;
	private int session_id;

	/**
	 * (5, "d", "T", "A") gives getESVID() 5, getESVDATE() "d", getESVTITLE() "T" and
	 * getESVADDRESS() "A".
	 */
	public MyEventAgendaModel(int session_id, String session_date, String title, String address)
	{
		this.session_id = session_id;
		this.session_date = session_date;
		this.session_title = title;
		this.session_address = address;
	}

	/**
	 * session_id starts at 0 and the strings at null.
	 */
	public MyEventAgendaModel()
	{

	}

	public int getESVID()
	{
		return session_id;
	}

	public void setESVID(int session_id)
	{
		this.session_id = session_id;
	}

	public String getESVDATE()
	{
		return session_date;
	}

	public void setESVDATE(String session_date)
	{
		this.session_date = session_date;
	}

	public String getESVTITLE()
	{
		return session_title;
	}

	public void setESVTITLE(String session_title)
	{
		this.session_title = session_title;
	}

	public String getESVADDRESS()
	{
		return session_address;
	}

	public void setESVADDRESS(String session_address)
	{
		this.session_address = session_address;
	}
}
