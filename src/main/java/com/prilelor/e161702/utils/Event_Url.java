/*
 * Holds the REST endpoint URLs as string constants. Most are built by appending an endpoint name
 * to main_url, so changing that base moves all of them together. Endpoints ending in "?" take
 * their query parameters directly after the question mark. Endpoints that end in "event_id=1"
 * already carry a fixed event id.
 */
package com.prilelor.e161702.utils;

public class Event_Url {

		public static final String main_url = "http://events.example/Event1602/index.php/restapi/";

		/**
		 * Written as a full https URL rather than built from main_url, so it does not follow
		 * changes to the base URL.
		 */
		public static final String loginuser = "https://events.example/Event1602/index.php/restapi/loginuser?";

	public static final String signup = "https://events.example/Event1602/index.php/restapi/signup?";
	/**
	 * Holds the same string as signup.
	 */
	public static final String Edit_profile =  "https://events.example/Event1602/index.php/restapi/signup?";
		public  static final String privacy="http://events.example/Event1602/index.php/restapi/getterms";
	public static final String Pagination_sp="http://events.example/Event1602/index.php/restapi/Allattendees_Page?event_id=1";
		/**
		 * Ends with "page=", so a page number appended to it completes the query.
		 */
		public static final String Pagination_speaker="http://events.example/Event1602/index.php/restapi/Allattendees_Page?event_id=1&page=";

		/**
		 * Constants from here are concatenated at class initialisation, so each is main_url
		 * followed by the endpoint path.
		 */
		public static final String Allattendees = main_url + "Allattendees?event_id=1";
		public static final String EventDetails = main_url + "EventDetails";
		public static final String Eventsponsers = main_url + "Eventsponsers?event_id=1";
		public static final String Eventagenda = main_url+ "Eventagenda?";
		public static final String eventgallery = main_url+ "eventgallery?event_id=1";
		public static final String Commentlist = main_url+ "Commentlist?";
		public static final String eventsessions = main_url+ "eventsessions?event_id=1";
		public static final String sponsersproduct = main_url+ "sponsersproduct?event_id=1";
		public static final String addcomment = main_url + "addcomment?";
		public static final String Eventpollsnew = main_url + "Eventpollsnew?";
		public static final String Eventmeeting_availablenew = main_url + "Eventmeeting_availablenew?";
		public static final String registerdevice = main_url + "registerdevice?";
		public static final String commiteelist = main_url + "commiteelist?";
		public static final String spekerslist = main_url + "spekerslist?";
		public static final String authenticateuser = main_url + "authenticateuser?";
		public static final String updateprofilepicture = main_url + "updateprofilepicture?";
		public static final String myagenda = main_url + "myagenda?";
		public static final String documentlist= main_url +"documentlist?";
		public static final String sendrequest= main_url +"sendrequest?";

		public static final String sessiondata = main_url+ "sessiondata?";
		public static final String likespeakers = main_url + "likespeakers?";
		public static final String Eventmeeting_Approvednew = main_url +"Eventmeeting_Approvednew?";
		public static final String sendmeetingrequestnew= main_url+ "sendmeetingrequestnew?";
		public static final String likepoll = main_url + "likepoll?";
		/**
		 * The constant name differs from the path it holds, which is "submitanswers".
		 */
		public static final String poll_submitanswers = main_url + "submitanswers?";
		public static final String sendmeetingrequest = main_url + "sendmeetingrequest?";
		/**
		 * The constant name differs from the path it holds, which is "getalluserdata".
		 */
		public static final String getchatdata = main_url+ "getalluserdata?";
}
