/*
 * A plain holder for one agenda session: every field is a String with a getter and a setter. No
 * value is checked, parsed or defaulted, so dates, times and the request flag stay exactly as they
 * were set, and each field is null until its setter is called.
 */
package com.prilelor.e161702.model;

/**
 * One session of a day's agenda, as sessiondata lists it; request_send is "1" once the user asked
 * for it.
 */
public class Sessions
{
	/**
	 * Dates and times are kept as the text given, such as "09:30 AM". Nothing here orders,
	 * compares or converts them.
	 */
	private String SessionID, SessionName, SessionDate, SessionStartTime, SessionEndTime;
	private String SessionLocation, SessionDescription, request_send;

	public String getSessionID()
	{
		return SessionID;
	}

	public void setSessionID(String SessionID)
	{
		this.SessionID = SessionID;
	}

	public String getSessionName()
	{
		return SessionName;
	}

	public void setSessionName(String SessionName)
	{
		this.SessionName = SessionName;
	}

	public String getSessionDate()
	{
		return SessionDate;
	}

	public void setSessionDate(String SessionDate)
	{
		this.SessionDate = SessionDate;
	}

	public String getSessionStartTime()
	{
		return SessionStartTime;
	}

	public void setSessionStartTime(String SessionStartTime)
	{
		this.SessionStartTime = SessionStartTime;
	}

	public String getSessionEndTime()
	{
		return SessionEndTime;
	}

	public void setSessionEndTime(String SessionEndTime)
	{
		this.SessionEndTime = SessionEndTime;
	}

	public String getSessionLocation()
	{
		return SessionLocation;
	}

	public void setSessionLocation(String SessionLocation)
	{
		this.SessionLocation = SessionLocation;
	}

	public String getSessionDescription()
	{
		return SessionDescription;
	}

	public void setSessionDescription(String SessionDescription)
	{
		this.SessionDescription = SessionDescription;
	}

	/**
	 * The accessors keep the field's underscore spelling, so callers use getrequest_send and
	 * setrequest_send.
	 */
	public String getrequest_send()
	{
		return request_send;
	}

	public void setrequest_send(String request_send)
	{
		this.request_send = request_send;
	}
}
