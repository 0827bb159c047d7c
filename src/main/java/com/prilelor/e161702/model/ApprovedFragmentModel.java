/*
 * Holds one record of seven strings, filled either all at once by the seven-argument constructor
 * or field by field through the setters; each getter returns its field as stored, with no checks.
 */
package com.prilelor.e161702.model;

public class ApprovedFragmentModel
{
	String em_date, id,location;
	String em_starttime, em_endtime;

	/**
	 * Arguments are positional, with location second and id third, so ("d", "L", "7", ...) gives
	 * getlocation() "L" and getid() "7"; any argument may be null and is kept as is.
	 */
	public ApprovedFragmentModel(String em_date, String location, String id, String em_starttime, String em_endtime, String em_subject, String em_descrption)
	{
		this.em_date = em_date;
		this.id = id;
		this.location = location;
		this.em_starttime = em_starttime;
		this.em_endtime = em_endtime;
		this.em_subject = em_subject;
		this.em_descrption = em_descrption;
	}

	/**
	 * Leaves every field null until its setter runs.
	 */
	public ApprovedFragmentModel()
	{

	}

	public String getem_date()
	{
		return em_date;
	}

	public void setem_date(String em_date)
	{
		this.em_date = em_date;
	}

	public String getid()
	{
		return id;
	}

	public void setid(String id)
	{
		this.id = id;
	}

	public String getlocation()
	{
		return location;
	}

	public void setlocation(String location)
	{
		this.location = location;
	}

	public String getem_starttime()
	{
		return em_starttime;
	}

	public void setem_starttime(String em_starttime)
	{
		this.em_starttime = em_starttime;
	}

	public String getem_endtime()
	{
		return em_endtime;
	}

	public void setem_endtime(String em_endtime)
	{
		this.em_endtime = em_endtime;
	}

	public String getem_subject()
	{
		return em_subject;
	}

	public void setem_subject(String em_subject)
	{
		this.em_subject = em_subject;
	}

	public String getem_descrption()
	{
		return em_descrption;
	}

	public void setem_descrption(String em_descrption)
	{
		this.em_descrption = em_descrption;
	}

	/**
	 * Declared below the methods but still an ordinary instance field, so the constructor and
	 * accessors above reach it.
	 */
	String em_subject, em_descrption;

}
