/*
 * Carries one person's record, an int id plus seven strings, set together by the constructor or
 * one by one through setters, and read back unchanged by getters.
 */
package com.prilelor.e161702.model;

public class AttendeesModel
{
	private String u_image, u_qbchatid, db_qbid, u_fullname, u_email, u_phone, db_message;
	private int u_id;

	/**
	 * Argument order differs from field order: db_qbid and db_message come before u_qbchatid, and
	 * u_image comes last, so callers must match these positions rather than the field list.
	 */
	public AttendeesModel(int u_id, String db_qbid, String db_message, String u_qbchatid, String u_fullname, String u_email, String u_phone, String u_image)
	{
		this.u_id = u_id;
		this.db_message = db_message;
		this.db_qbid = db_qbid;
		this.u_image = u_image;
		this.u_qbchatid = u_qbchatid;
		this.u_fullname = u_fullname;
		this.u_email = u_email;
		this.u_phone = u_phone;
	}

	/**
	 * u_id starts at 0 and every string at null.
	 */
	public AttendeesModel()
	{

	}

	public int getUID()
	{
		return u_id;
	}

	public void setUID(int u_id)
	{
		this.u_id = u_id;
	}

	public String getdb_qbid()
	{
		return db_qbid;
	}

	public void setdb_qbid(String db_qbid)
	{
		this.db_qbid =db_qbid;
	}

	public String getdb_message()
	{
		return db_message;
	}

	public void setdb_message(String db_message)
	{
		this.db_message =db_message;
	}

	/**
	 * The u_image field is reached through getimage and setimage.
	 */
	public String getimage()
	{
		return u_image;
	}

	public void setimage(String image)
	{
		this.u_image = image;
	}

	public String getu_qbchatid()
	{
		return u_qbchatid;
	}

	public void setu_qbchatid(String u_qbchatid)
	{
		this.u_qbchatid =u_qbchatid;
	}

	/**
	 * Getter names use an ES prefix while the setters use U, so getESFULLNAME pairs with
	 * setUFULLNAME, and email and phone follow the same pattern.
	 */
	public String getESFULLNAME()
	{
		return u_fullname;
	}

	public void setUFULLNAME(String u_fullname)
	{
		this.u_fullname = u_fullname;
	}

	public String getESEMAIL()
	{
		return u_email;
	}

	public void setUEMAIL(String u_email)
	{
		this.u_email = u_email;
	}

	public String getESPHONE()
	{
		return u_phone;
	}

	public void setUPHONE(String u_phone)
	{
		this.u_phone = u_phone;
	}

}
