/*
 * Holds one speaker record of nine strings, set through the constructor or setters and returned as
 * stored.
 */
package com.prilelor.e161702.model;

public class SpeakerModel
{
	private String es_id, es_fullname, es_email, es_phone, message, es_photo_url,is_like,unlike_id, chatq_id;

	/**
	 * unlikeId is the seventh argument, islike the eighth and qbchatid the ninth; the unlike id is
	 * assigned through setUnlike_id, which only stores it, while the rest are assigned directly.
	 */
	public SpeakerModel(String es_id, String es_fullname, String es_email, String es_phone, String message, String es_photo_url, String unlikeId,String islike,String qbchatid)
	{
		this.es_id = es_id;
		this.es_fullname = es_fullname;
		this.es_email = es_email;
		this.es_phone = es_phone;
		this.message = message;
		this.es_photo_url = es_photo_url;
		setUnlike_id(unlikeId);
		this.chatq_id = qbchatid;
		this.is_like = islike;
	}

	/**
	 * Every field starts null.
	 */
	public SpeakerModel()
	{

	}

	public String getESID()
	{
		return es_id;
	}

	public void setESID(String esid)
	{
		this.es_id = esid;
	}
	/**
	 * chatq_id is filled from the constructor parameter named qbchatid.
	 */
	public String getchatq_id()
	{
		return chatq_id;
	}

	public void setchatq_id(String qbchatid)
	{
		this.chatq_id = qbchatid;
	}

	public String getESFULLNAME()
	{
		return es_fullname;
	}

	public void setESFULLNAME(String esfullname)
	{
		this.es_fullname = esfullname;
	}

	public String getESEMAIL()
	{
		return es_email;
	}

	public void setESEMAIL(String esemail)
	{
		this.es_email = esemail;
	}

	public String getESPHONE()
	{
		return es_phone;
	}

	public void setESPHONE(String esphone)
	{
		this.es_phone = esphone;
	}

	public String getMESSAGE()
	{
		return message;
	}

	public void setMESSAGE(String message)
	{
		this.message = message;
	}

	public String getES_PHOTO_URL()
	{
		return es_photo_url;
	}

	public void setES_PHOTO_URL(String es_photo_url)
	{
		this.es_photo_url = es_photo_url;
	}

	/**
	 * is_like is kept as a string, so what counts as liked depends on the values stored here.
	 */
	public String getis_like()
	{
		return is_like;
	}

	public void setis_like(String is_like)
	{
		this.is_like = is_like;
	}

	public String getUnlike_id()
	{
		return unlike_id;
	}

	public void setUnlike_id(String unlike_id)
	{
		this.unlike_id = unlike_id;
	}
}
