/*
 * Holds one session, an int id and five strings, set by the constructor or setters and returned
 * unchanged.
 */
package com.prilelor.e161702.model;

public class WedFragmentModel
{
	private int session_id;
	private String session_name, session_starttime, session_endtime,session_date;

	/**
	 * session_date is the third argument and goes through setSession_date, which only assigns it;
	 * session_description, declared below the constructor, is the sixth argument.
	 */
	public WedFragmentModel(int session_id, String session_name, String session_date, String session_starttime, String session_endtime, String session_description)
	{
		this.session_id = session_id;
		this.session_name = session_name;
		setSession_date(session_date);
		this.session_starttime = session_starttime;
		this.session_endtime = session_endtime;
		this.session_description =session_description;
	}

	/**
	 * Declared after the constructor; where a field is declared in the class body does not limit
	 * its use from the methods.
	 */
	private String session_description;

	/**
	 * session_id starts at 0 and the strings at null.
	 */
	public WedFragmentModel()
	{

	}

	public int getsession_id()
	{
		return session_id;
	}

	public void setsession_id(int session_id)
	{
		this.session_id = session_id;
	}

	public String getsession_name()
	{
		return session_name;
	}

	public void setsession_name(String session_name)
	{
		this.session_name = session_name;
	}

	public String getsession_starttime()
	{
		return session_starttime;
	}

	public void setsession_starttime(String session_starttime)
	{
		this.session_starttime = session_starttime;
	}

	public String getsession_endtime()
	{
		return session_endtime;
	}

	public void setsession_endtime(String session_endtime)
	{
		this.session_endtime = session_endtime;
	}

	/**
	 * Only the date accessors begin with a capital S, as in getSession_date and setSession_date.
	 */
	public String getSession_date()
	{
		return session_date;
	}

	public void setSession_date(String session_date)
	{
		this.session_date = session_date;
	}

	public  String getsession_description()
	{
		return session_description;
	}

	public void setsession_description(String session_description)
	{
		this.session_description = session_description;
	}
	
	
}
