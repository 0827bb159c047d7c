/*
 * Holds one poll question with four answer strings plus id and flag strings; the fields are
 * package-private, so classes in this package can read them without the getters.
 */
package com.prilelor.e161702.model;

public class PollEventModel
{
	String ep_question, is_answered, ep_answer1, ep_answer2, ep_answer3, ep_answer4, is_like, poll_id;

	/**
	 * Leaves every field null.
	 */
	public PollEventModel()
	{

	}

	/**
	 * poll_id is the second argument although it is assigned last; all eight are strings, so
	 * positions must match exactly, e.g. ("Q", "9", ...) gives getpoll_id() "9".
	 */
	public PollEventModel(String ep_question,String poll_id, String is_answered, String ep_answer1, String ep_answer2, String ep_answer3, String ep_answer4, String is_like)
	{
		this.ep_question = ep_question;
		this.is_answered = is_answered;
		this.ep_answer1 = ep_answer1;
		this.ep_answer2 = ep_answer2;
		this.ep_answer3 = ep_answer3;
		this.ep_answer4 = ep_answer4;
		this.is_like = is_like;
		this.poll_id =poll_id;
	}

	public String getep_question()
	{
		return ep_question;
	}

	public void setep_question(String title)
	{
		this.ep_question = title;
	}

	public String getpoll_id()
	{
		return poll_id;
	}

	public void setpoll_id(String pollid)
	{
		this.poll_id = pollid;
	}

	public String getis_answered()
	{
		return is_answered;
	}

	public void setis_answered(String isanswered)
	{
		this.is_answered = isanswered;
	}

	/**
	 * The four answers are separate fields rather than a list, so each slot keeps whatever was
	 * passed to it, null included.
	 */
	public String getep_answer1()
	{
		return ep_answer1;
	}

	public void setep_answer1(String ep_answer1)
	{
		this.ep_answer1 = ep_answer1;
	}

	public String getep_answer2()
	{
		return ep_answer2;
	}

	public void setep_answer2(String ep_answer2)
	{
		this.ep_answer2 = ep_answer2;
	}

	public String getep_answer3()
	{
		return ep_answer3;
	}

	public void setep_answer3(String ep_answer3)
	{
		this.ep_answer3 = ep_answer3;
	}

	public String getep_answer4()
	{
		return ep_answer4;
	}

	public void setep_answer4(String ep_answer4)
	{
		this.ep_answer4 = ep_answer4;
	}

	/**
	 * is_like is reached through getislike and setislike, and like is_answered it is stored as a
	 * string rather than a boolean.
	 */
	public String getislike()
	{
		return is_like;
	}

	public void setislike(String islike)
	{
		this.is_like = islike;
	}

}
