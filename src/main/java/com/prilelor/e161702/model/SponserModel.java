/*
 * Holds one sponsor record of fourteen strings that mix company profile fields with file fields;
 * thirteen arrive through the constructor and facebook only through its setter, and all are
 * package-private.
 */
package com.prilelor.e161702.model;

public class SponserModel
{
	String esp_companyname, esp_website, esp_email, esp_phone, esp_logo, esp_profiledescrption, espf_id, espf_filename, espf_fileurl, espf_s_id, espf_filepath, esp_video_url, message, facebook;

	/**
	 * The thirteen positional String arguments follow an order unlike the field list: message,
	 * espf_s_id and esp_video_url come first, then the company fields, then the file fields, so
	 * for example the fourth argument becomes getesp_companyname().
	 */
	public SponserModel(String message, String espf_s_id, String esp_video_url, String esp_companyname, String esp_website, String esp_email, String esp_phone, String esp_logo, String esp_profiledescrption, String espf_id, String espf_filename, String espf_fileurl, String espf_filepath)
	{
		this.message = message;
		this.esp_companyname = esp_companyname;
		this.esp_website = esp_website;
		this.esp_email = esp_email;
		this.esp_phone = esp_phone;
		this.espf_s_id = espf_s_id;
		this.esp_video_url = esp_video_url;
		this.esp_logo = esp_logo;
		this.espf_id = espf_id;
		this.esp_profiledescrption = esp_profiledescrption;
		this.espf_filename = espf_filename;
		this.espf_fileurl = espf_fileurl;
		this.espf_filepath = espf_filepath;
	}

	/**
	 * Every field, facebook included, starts null.
	 */
	public SponserModel()
	{

	}

	/**
	 * Returns the message field; the getter is spelled getmessae while its setter is setmessage.
	 */
	public String getmessae()
	{
		return message;
	}

	public void setmessage(String message)
	{
		this.message = message;
	}

	public String getespf_s_id()
	{
		return espf_s_id;
	}

	public void setespf_s_id(String espfsid)
	{
		this.espf_s_id = espfsid;
	}

	public String getesp_video_url()
	{
		return esp_video_url;
	}

	public void setesp_video_url(String video_url)
	{
		this.esp_video_url = video_url;
	}

	public String getespf_id()
	{
		return espf_id;
	}

	public void setespf_id(String espfid)
	{
		this.espf_id = espfid;
	}

	public String getesp_companyname()
	{
		return esp_companyname;
	}

	public void setesp_companyname(String company_name)
	{
		this.esp_companyname = company_name;
	}

	public String getesp_website()
	{
		return esp_website;
	}

	public void setesp_website(String website)
	{
		this.esp_website = website;
	}

	public String getesp_email()
	{
		return esp_email;
	}

	public void setesp_email(String email)
	{
		this.esp_email = email;
	}

	public String getesp_phone()
	{
		return esp_phone;
	}

	public void setesp_phone(String phone)
	{
		this.esp_phone = phone;
	}

	public String getesp_logo()
	{
		return esp_logo;
	}

	/**
	 * The image_url parameter is stored as esp_logo.
	 */
	public void setesp_logo(String image_url)
	{
		this.esp_logo = image_url;
	}

	public String getesp_profiledescrption()
	{
		return esp_profiledescrption;
	}

	public void setesp_profiledescrption(String profile_description)
	{
		this.esp_profiledescrption = profile_description;
	}

	public String getespf_filename()
	{
		return espf_filename;
	}

	public void setespf_filename(String filename)
	{
		this.espf_filename = filename;
	}

	public String getespf_fileurl()
	{
		return espf_fileurl;
	}

	public void setespf_fileurl(String file_url)
	{
		this.espf_fileurl = file_url;
	}

	public String getespf_filepath()
	{
		return espf_filepath;
	}

	public void setespf_filepath(String filepath)
	{
		this.espf_filepath = filepath;
	}

	/**
	 * facebook is not a constructor argument, so a sponsor built with the thirteen-argument
	 * constructor returns null here until setFacebook runs.
	 */
	public String getFacebook()
	{
		return facebook;
	}

	public void setFacebook(String facebook)
	{
		this.facebook = facebook;
	}
}
