/*
 * Gives chat screens the shared ChatService and restores the chat login when a screen resumes.
 * onCreate makes sure the ChatService singleton exists, so getInstance is never null in onResume.
 * When not logged in, onResume reloads the saved login and password and signs in. The subclass's
 * onStartSessionRecreation is called first, and onFinishSessionRecreation later with true or
 * false.
 */
package com.prilelor.e161702.chat;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.prilelor.e161702.ApplicationSingleton;
import com.quickblox.core.QBEntityCallbackImpl;
import com.quickblox.users.model.QBUser;

import java.util.List;

/**
 * Base of the chat screens. When the screen comes back and the chat session is gone, it signs in
 * again with the saved chat login, telling the screen of the start and the outcome.
 */
public abstract class BaseActivity extends FragmentActivity implements ApplicationSessionStateCallback {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ChatService.initIfNeed(this);
	}

	/**
	 * The platform's action bar.
	 */
	public ActionBar getSupportActionBar() {
		return getActionBar();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!ChatService.getInstance().isLoggedIn()) {
			recreateSession();
		}
	}

	private void recreateSession() {
		onStartSessionRecreation();
		// The login and password are re-read each time, so values saved since launch are used.
		// Either can be null if it was never stored.
		ApplicationSingleton.initiate(this);
		QBUser user = new QBUser();
		user.setLogin(ApplicationSingleton.USER_LOGIN);
		user.setPassword(ApplicationSingleton.USER_PASSWORD);
		// The outcome arrives later through the callback, not when login returns.
		ChatService.getInstance().login(user, new QBEntityCallbackImpl() {
			@Override
			public void onSuccess() {
				onFinishSessionRecreation(true);
			}

			@Override
			public void onError(List errors) {
				onFinishSessionRecreation(false);
			}
		});
	}
}
