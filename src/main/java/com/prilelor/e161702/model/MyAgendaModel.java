/*
 * Holds one session entry as nine strings, filled in one call by the constructor or through the
 * setters, and read back unchanged; is_requestsend and meeting_status are stored as text with no
 * conversion.
 */
package com.prilelor.e161702.model;

public class MyAgendaModel
{
	private String session_id, location, is_requestsend, meeting_status, session_name, session_description, session_starttime, session_endtime,session_date;

	/**
	 * Nine positional String arguments, with location second and session_date last; since all
	 * share one type, a swap still compiles, so passing the date eighth instead of ninth would put
	 * it in getsession_endtime() rather than getsession_date().
	 */
	public MyAgendaModel(String session_id, String location, String is_requestsend, String meeting_status, String session_name, String session_description, String session_starttime,String session_endtime,String session_date)
	{
		this.session_id = session_id;
		this.is_requestsend = is_requestsend;
		this.meeting_status = meeting_status;
		this.location = location;
		this.session_name = session_name;
		this.session_description = session_description;
		this.session_starttime = session_starttime;
		this.session_endtime = session_endtime;
		this.session_date = session_date;
	}

	/**
	 * Every field starts null.
	 */
	public MyAgendaModel()
	{

	}

	public String getsessionID()
	{
		return session_id;
	}

	public void setsessionID(String sessionID)
	{
		this.session_id = sessionID;
	}

	public String getlocation()
	{
		return location;
	}

	public void setlocation(String location)
	{
		this.location = location;
	}

	public String getis_requestsend()
	{
		return is_requestsend;
	}

	public void setis_requestsend(String requestsend)
	{
		this.is_requestsend = requestsend;
	}

	public String getmeeting_status()
	{
		return meeting_status;
	}

	public void setmeeting_status(String status)
	{
		this.meeting_status = status;
	}

	public String getsessionname()
	{
		return session_name;
	}

	public void setsessionname(String sessionname)
	{
		this.session_name = sessionname;
	}

	public String getsessiondescription()
	{
		return session_description;
	}

	public void setsessiondescription(String sessiondescription)
	{
		this.session_description = sessiondescription;
	}

	/**
	 * The start-time accessors have no underscore, while the end-time and date accessors use one
	 * (getsession_endtime, getsession_date).
	 */
	public String getsessionstarttime()
	{
		return session_starttime;
	}

	public void setsessionstarttime(String starttime)
	{
		this.session_starttime = starttime;
	}

	public String getsession_endtime()
	{
		return session_endtime;
	}

	public void setsession_endtime(String endtime)
	{
		this.session_endtime = endtime;
	}

	public String getsession_date()
	{
		return session_date;
	}

	public void setsession_date(String session_date)
	{
		this.session_date = session_date;
	}
}
