/*
 * Holds four strings for one gallery item, set by the constructor or setters and read back
 * unchanged.
 */
package com.prilelor.e161702.model;

public class MediaGalleryModel
{
	private String eg_url, eg_name, eg_type, eg_thumb_url;

	public MediaGalleryModel()
	{

	}
	
	/**
	 * Parameter order is url, name, type, thumbnail URL; the assignment order inside does not
	 * matter because each value goes to its own field.
	 */
	public MediaGalleryModel(String eg_url, String eg_name, String eg_type, String eg_thumb_url)
	{
		this.eg_url = eg_url;
		this.eg_type = eg_type;
		this.eg_thumb_url = eg_thumb_url;
		this.eg_name = eg_name;
	}

	public String get_eg_url()
	{
		return eg_url;
	}

	public void set_eg_url(String eg_url)
	{
		this.eg_url = eg_url;
	}

	/**
	 * The eg_name field is reached through getEDNAME and setEDNAME, and the thumbnail setter is
	 * named set_thumb_url.
	 */
	public String getEDNAME()
	{
		return eg_name;
	}

	public void setEDNAME(String ednam)
	{
		this.eg_name = ednam;
	}

	public String get_eg_type()
	{
		return eg_type;
	}

	public void set_eg_type(String type)
	{
		this.eg_type =type;
	}

	public String get_eg_thumb_url()
	{
		return eg_thumb_url;
	}

	public void set_thumb_url(String eg_thumb_url)
	{
		this.eg_thumb_url = eg_thumb_url;
	}

}
