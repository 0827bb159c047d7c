/*
 * Holds one agenda item, an int id plus time, title and speaker-name strings.
 */
package com.prilelor.e161702.model;

public class WedSessionDetailsModel
{
	private String ea_time, speakersname, ea_title;
	private int ea_id;

	/**
	 * (2, "10:00", "T", "S") gives getEAID() 2, getEATIME() "10:00", getEATITLE() "T" and
	 * getSPEAKERSNAME() "S".
	 */
	public WedSessionDetailsModel(int ea_id, String ea_time, String title, String speakersname)
	{
		this.ea_id = ea_id;
		this.ea_time = ea_time;
		this.ea_title = title;
		this.speakersname = speakersname;
	}

	/**
	 * ea_id starts at 0 and the strings at null.
	 */
	public WedSessionDetailsModel()
	{

	}

	public int getEAID()
	{
		return ea_id;

	}

	public void setEAID(int ea_id)
	{
		this.ea_id = ea_id;
	}

	public String getEATIME()
	{
		return ea_time;
	}

	public void setEATIME(String ea_time)
	{
		this.ea_time = ea_time;
	}

	public String getEATITLE()
	{
		return ea_title;
	}

	public void setEATITLE(String ea_title)
	{
		this.ea_title = ea_title;
	}

	public String getSPEAKERSNAME()
	{
		return speakersname;
	}

	public void setSPEAKERSNAME(String speakersname)
	{
		this.speakersname = speakersname;
	}

}
