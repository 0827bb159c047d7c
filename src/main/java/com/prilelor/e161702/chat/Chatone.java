/*
 * Runs a one-to-one chat screen with a single opponent, whose id, name and image come from intent
 * extras. onCreate registers QuickBlox private-chat and message-status listeners. initViews then
 * requests the private dialog and, when that succeeds, loads up to 100 messages of history into
 * the list. Each send does two things: it posts a push event with a JSON payload to the opponent,
 * and it sends a markable XMPP message that joins the list only if sending does not throw. Local
 * push broadcasts are written into the input box, not the list. onDestroy removes the listeners
 * and receiver added in onCreate, initChat and the latest send.
 */
package com.prilelor.e161702.chat;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilelor.e161702.R;
import com.prilelor.e161702.WhoishereActivity;
import com.prilelor.e161702.chat.pushnotifation.DialogUtils;
import com.prilelor.e161702.chat.pushnotifation.PlayServicesHelper;
import com.prilelor.e161702.utils.RoundedTransformation;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBMessageStatusesManager;
import com.quickblox.chat.QBPrivateChat;
import com.quickblox.chat.QBPrivateChatManager;
import com.quickblox.chat.exception.QBChatException;
import com.quickblox.chat.listeners.QBMessageListener;
import com.quickblox.chat.listeners.QBMessageStatusListener;
import com.quickblox.chat.listeners.QBPrivateChatManagerListener;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.QBEntityCallbackImpl;
import com.quickblox.core.helper.StringifyArrayList;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.messages.QBMessages;
import com.quickblox.messages.model.QBEnvironment;
import com.quickblox.messages.model.QBEvent;
import com.quickblox.messages.model.QBNotificationType;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.json.JSONObject;

public class Chatone extends BaseActivity {
	private ListView messagesContainer;
	private Button sendButton;
	private EditText messageEditText;
	private ProgressBar progressBar;
	private RelativeLayout container;
	/**
	 * Static, so every instance shares it; onCreate reopens the "session" file, and
	 * sendChatMessage reads the user's chat id from it.
	 */
	public static SharedPreferences spref;

	/**
	 * Created in initChat as a PrivateChat for opponentID and released in onDestroy.
	 */
	private Chat chat;

	QBPrivateChat privateChat;

	private ChatAdapter adapter;

	/**
	 * Starts as the serialized extra and is replaced by the dialog that createDialog returns in
	 * initViews; loadChatHistory and the connection listener both read it.
	 */
	private QBDialog dialog;

	private boolean isStickersFrameVisible;
	private PlayServicesHelper playServicesHelper;

	private View stickersFrame;

	private ImageView stickerButton;

	/**
	 * Only logs delivery and read receipts; added in initChat and removed in onDestroy.
	 */
	private QBMessageStatusListener messageStatusListener;

	private QBMessageStatusesManager messageStatusesManager;

	/**
	 * Attaches initChat's read-marking listener to chats the opponent starts; removed in
	 * onDestroy.
	 */
	private QBPrivateChatManagerListener privateChatManagerListener;

	/**
	 * Holds the manager listener from the latest send; null before the first send.
	 */
	private QBPrivateChatManagerListener sentChatManagerListener;

	/**
	 * Custom property set to "1" on each outgoing message.
	 */
	private final String PROPERTY_SAVE_TO_HISTORY = "save_to_history";
	/**
	 * Log lines from here appear under this screen's name.
	 */
	private static final String TAG = Chatone.class.getSimpleName();

	/**
	 * Extra key that startSingleChat writes and initViews reads.
	 */
	public static final String EXTRA_DIALOG = "dialog";

	SharedPreferences.Editor edt;

	/**
	 * Opens this chat screen with the given extras.
	 */
	public static void start(Context context, Bundle extras) {
		Intent intent = new Intent(context, Chatone.class);
		intent.putExtras(extras);
		context.startActivity(intent);
	}


	String name, usericon;
	/**
	 * Read from the "opponentId" extra and 0 when that extra is absent; it addresses the dialog,
	 * the XMPP chat and the push event.
	 */
	Integer opponentID;
	TextView textView;

	ImageView imguser;

	Intent intent;

	String username,userid=null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);

		getSupportActionBar().hide();

		// The stored username, user id and chat id all come from this file; a missing "u_id"
		// leaves userid null.
		spref = getSharedPreferences("session", Context.MODE_PRIVATE);
		edt = spref.edit();
		username = spref.getString("u_username", "");

		userid = spref.getString("u_id", null);
		System.out.println("userid--->"+userid);
		System.out.println(">username" + username);
		playServicesHelper = new PlayServicesHelper(this);
		intent = getIntent();
		opponentID =intent.getIntExtra("opponentId",0);
		name=intent.getStringExtra("name");
		textView=(TextView)findViewById(R.id.textView);
		imguser=(ImageView)findViewById(R.id.imguser);
		textView.setText(name);
		usericon=intent.getStringExtra("userimage");
		System.out.println("-----usericon>" + opponentID);
		// initChat registers the listeners before initViews issues the dialog request that leads
		// to the history load.
		initChat();
		initViews();
		// An image URL of zero or one character, such as "", falls back to the placeholder
		// drawable.
		if(usericon.toString().length()>1) {
			Picasso.with(getApplicationContext())
					.load(usericon.toString().trim())
					.fit()
					.placeholder(R.drawable.usertest)
					.transform(new RoundedTransformation(100, 0))
					.into(imguser);
		}
		else{
			imguser.setImageResource(R.drawable.usertest);
		}
		// Must follow initViews, because retrieveMessage writes into messageEditText and changes
		// progressBar, and both are looked up there.
		addMessageToList();
		// Local broadcasts named "new-push-event" reach mPushReceiver until onDestroy unregisters
		// it.
		LocalBroadcastManager.getInstance(this).
				registerReceiver(mPushReceiver, new IntentFilter("new-push-event"));
		// Matched by removeConnectionListener in onDestroy.
		ChatService.getInstance().addConnectionListener(chatConnectionListener);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes each registration made in onCreate, initChat and the latest sendChatMessage, then
		// releases the chat; a release failure is only printed.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mPushReceiver);
		ChatService.getInstance().removeConnectionListener(chatConnectionListener);
		QBChatService.getInstance().getPrivateChatManager().removePrivateChatManagerListener(privateChatManagerListener);
		QBChatService.getInstance().getPrivateChatManager().removePrivateChatManagerListener(sentChatManagerListener);
		messageStatusesManager.removeMessageStatusListener(messageStatusListener);
		try {
			chat.release();
		} catch (XMPPException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed()
	{
		// Logs out of the chat service and opens WhoishereActivity before this screen finishes.
		ChatService.getInstance().logout();
		Intent i = new Intent(Chatone.this, WhoishereActivity.class);
		startActivity(i);
		finish();
		super.onBackPressed();

	}
	private void initViews() {
		messagesContainer = (ListView) findViewById(R.id.messagesContainer);
		// The list starts with an empty adapter, which loadChatHistory swaps for a new one when
		// history arrives.
		adapter = new ChatAdapter(this, new ArrayList<QBChatMessage>());
		messagesContainer.setAdapter(adapter);
		messageEditText = (EditText) findViewById(R.id.messageEdit);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		TextView companionLabel = (TextView) findViewById(R.id.companionLabel);
		// The extra is read first, but the createDialog callback below overwrites the field.
		dialog = (QBDialog) getIntent().getSerializableExtra(EXTRA_DIALOG);
		container = (RelativeLayout) findViewById(R.id.container);
		QBDialog dialog = new QBDialog();
		dialog.setType(QBDialogType.PRIVATE);
		QBPrivateChatManager privateChatManager = QBChatService.getInstance().getPrivateChatManager();

		// Requests the private dialog with opponentID; the field is replaced and history loaded
		// only on success, and an error is ignored.
		privateChatManager.createDialog(opponentID, new QBEntityCallbackImpl<QBDialog>() {
			@Override
			public void onSuccess(QBDialog dialog, Bundle args) {
				Chatone.this.dialog = dialog;
				System.out.println("Dialog in one to one chat ....."+ Chatone.this.dialog.getDialogId());
				loadChatHistory();
				System.out.println("dialog History from init.....");
			}

			@Override
			public void onError(List<String> errors) {
			}
		});

		sendButton = (Button) findViewById(R.id.chatSendButton);
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String messageText = messageEditText.getText().toString();

				System.out.println("Messagetext>>>" + messageText);
				// Empty input sends nothing, so tapping send on an empty box has no effect.
				if (TextUtils.isEmpty(messageText)) {
					return;
				}
				sendChatMessage(messageText);
				// Cleared only after sending, because sendChatMessage builds the push text from
				// this box rather than from its argument.
				messageEditText.setText("");
			}
		});
	}

	private void addMessageToList() {
		// A "message" extra in the launch intent goes to retrieveMessage; without one, nothing
		// changes.
		String message = getIntent().getStringExtra("message");
		if (message != null) {
			retrieveMessage(message);
		}
	}

	public void retrieveMessage(String message) {
		// Puts the incoming text above any draft, separated by a blank line: "hi" with a draft
		// "ok" becomes "hi", an empty line, then "ok".
		String s = message + "\n\n" + messageEditText.getText().toString();
		messageEditText.setText(s);
		progressBar.setVisibility(View.INVISIBLE);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Repeats the Play Services check each time the screen returns to the foreground.
		playServicesHelper.checkPlayServices();
	}

	private void showKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) messageEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(messageEditText, InputMethodManager.SHOW_IMPLICIT);
	}
	private void sendChatMessage(String text) {
		// The push event targets only the opponent, so this list holds a single id.
		StringifyArrayList<Integer> userIds=new StringifyArrayList<Integer>();
		userIds.add(opponentID);
		System.out.println("----name"+name);
		QBEvent qbEvent = new QBEvent();
		qbEvent.setNotificationType(QBNotificationType.PUSH);
		// Pushes go to the development environment.
		qbEvent.setEnvironment(QBEnvironment.DEVELOPMENT);
		String id=spref.getString("u_qbchatid", null);
		System.out.println("u_qbchatid---" + id);
		// The push text is the username, a colon and the box text: username "u1" and text "hello"
		// give "u1:hello".
		String msg=username+":"+messageEditText.getText().toString();
		JSONObject json = new JSONObject();
		// JSONObject.put drops a key whose value is null, for example userid when "u_id" is unset;
		// any exception here is only printed.
		try {
			json.put("message", msg);
			json.put("screen", "chat");
			json.put("user_id", userid);
			json.put("name", name);
			json.put("userimagee",usericon);
			json.put("qb_id",id);

		} catch (Exception e) {
			e.printStackTrace();
		}
		qbEvent.setMessage(json.toString());
		System.out.println("--o->"+opponentID);
		System.out.println("--u->"+userIds);
		qbEvent.setUserIds(userIds);
		// Both callbacks hide the progress bar and the keyboard; on error, the returned messages
		// are also shown through DialogUtils.showLong.
		QBMessages.createEvent(qbEvent, new QBEntityCallbackImpl<QBEvent>() {
			@Override
			public void onSuccess(QBEvent qbEvent, Bundle bundle) {
				progressBar.setVisibility(View.INVISIBLE);
				InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(messageEditText.getWindowToken(),0);
			}

			@Override
			public void onError(List<String> errors) {
				DialogUtils.showLong(Chatone.this, errors.toString());
				progressBar.setVisibility(View.INVISIBLE);
				InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(messageEditText.getWindowToken(),0);
			}
		});
		// Shown once the push request has been issued; the callbacks above hide it again.
		progressBar.setVisibility(View.VISIBLE);



		QBPrivateChatManager privateChatManager = QBChatService.getInstance().getPrivateChatManager();

		// This dialog request only logs the returned id, and the XMPP send below does not wait for
		// it.
		privateChatManager.createDialog(opponentID, new QBEntityCallbackImpl<QBDialog>() {
			@Override
			public void onSuccess(QBDialog dialog, Bundle args) {

				System.out.println("Dialog in send chat>>"+dialog.getDialogId());
			}

			@Override
			public void onError(List<String> errors) {
			}
		});

		// Takes no action on messages or errors; it is used both for remotely started chats
		// through the listener below and when a chat has to be created locally.
		QBMessageListener<QBPrivateChat> privateChatMessageListener = new QBMessageListener<QBPrivateChat>() {
			@Override
			public void processMessage(QBPrivateChat privateChat, QBChatMessage chatMessage) {
			}

			@Override
			public void processError(QBPrivateChat qbPrivateChat, QBChatException e, QBChatMessage qbChatMessage) {

			}
		};

		QBPrivateChatManagerListener privateChatManagerListener = new QBPrivateChatManagerListener() {
			@Override
			public void chatCreated(final QBPrivateChat privateChat, final boolean createdLocally) {
				if (!createdLocally) {

					privateChat.addMessageListener(privateChatMessageListener);
				}
			}
		};
		// Every send replaces the previous send's manager listener, and onDestroy removes the last.
		QBChatService.getInstance().getPrivateChatManager().removePrivateChatManagerListener(sentChatManagerListener);
		sentChatManagerListener = privateChatManagerListener;
		QBChatService.getInstance().getPrivateChatManager().addPrivateChatManagerListener(privateChatManagerListener);

		try {
			QBChatMessage chatMessage = new QBChatMessage();
			chatMessage.setBody(text);
			chatMessage.setProperty(PROPERTY_SAVE_TO_HISTORY, "1");
			// Markable, so the receiving side can answer with a read status, as the processMessage
			// in initChat does.
			chatMessage.setMarkable(true);
			// An existing chat for opponentID is reused; otherwise one is created with the empty
			// listener above.
			QBPrivateChat privateChat = privateChatManager.getChat(opponentID);
			// create if doesn't exist
			if (privateChat == null) {
				privateChat = privateChatManager.createChat(opponentID, privateChatMessageListener);
			}

			privateChat.sendMessage(chatMessage);
			// Reached only when sendMessage does not throw; a failed send is swallowed, and the
			// message never enters the list.
			showMessage(chatMessage);
		} catch (XMPPException | SmackException.NotConnectedException e) {
		}


	}
	/**
	 * Replaces all of the container's padding: left, top and right become 0, and only the given
	 * bottom inset remains.
	 */
	public void setContentBottomPadding(int padding) {
		container.setPadding(0, 0, 0, padding);
	}

	private void initChat() {


		// Created before the listeners are registered, so the chat that onDestroy releases exists
		// once onCreate has run.
		chat = new PrivateChat(this, opponentID);
		QBPrivateChatManager privateChatManager = QBChatService.getInstance().getPrivateChatManager();

		// The result is only logged; initViews makes its own request and keeps that dialog.
		privateChatManager.createDialog(opponentID, new QBEntityCallbackImpl<QBDialog>() {
			@Override
			public void onSuccess(QBDialog dialog, Bundle args) {

				System.out.println("Dialog in send chat>>"+dialog.getDialogId());
			}

			@Override
			public void onError(List<String> errors) {
			}
		});

		QBMessageListener<QBPrivateChat> privateChatMessageListener = new QBMessageListener<QBPrivateChat>() {
			@Override
			public void processMessage(QBPrivateChat privateChat, QBChatMessage chatMessage) {
				// Only markable messages are acknowledged; readMessage reports them as read, and a
				// failure is ignored.
				if (chatMessage.isMarkable()) {
					try {
						privateChat.readMessage(chatMessage);
						System.out.println("Message receive>>>"+chatMessage.getBody());
					} catch (XMPPException | SmackException.NotConnectedException e) {
					}
				}
			}

			@Override
			public void processError(QBPrivateChat privateChat, QBChatException e, QBChatMessage chatMessage) {

			}
		};

		privateChatManagerListener = new QBPrivateChatManagerListener() {
			@Override
			public void chatCreated(final QBPrivateChat privateChat, final boolean createdLocally) {
				// Chats created on this device get their listener through createChat instead, so
				// only remotely started chats are hooked here.
				if (!createdLocally) {

					privateChat.addMessageListener(privateChatMessageListener);
				}
			}
		};
		QBChatService.getInstance().getPrivateChatManager().addPrivateChatManagerListener(privateChatManagerListener);

		// init message statuses manager:
		messageStatusesManager = QBChatService.getInstance().getMessageStatusesManager();

		// init message statuses listener:
		messageStatusListener = new QBMessageStatusListener() {
			@Override
			public void processMessageDelivered(String messageId, String dialogId, Integer userId) {
				System.out.println("Message deliv>>>>>"+messageId);
			}

			@Override
			public void processMessageRead(String messageId, String dialogId, Integer userId) {
				System.out.println("Message Read>>>>>"+messageId);
			}
		};
		// add message statuses listener to this manager
		messageStatusesManager.addMessageStatusListener(messageStatusListener);

	}
	private void loadChatHistory() {

		QBRequestGetBuilder customObjectRequestBuilder = new QBRequestGetBuilder();
		// A limit of 100 with descending date_sent returns the newest 100 messages, newest first.
		customObjectRequestBuilder.setPagesLimit(100);
		customObjectRequestBuilder.sortDesc("date_sent");
		System.out.println("Chat id in history>>"+dialog.getDialogId());
		QBChatService.getDialogMessages(dialog, customObjectRequestBuilder, new QBEntityCallbackImpl<ArrayList<QBChatMessage>>() {
			@Override
			public void onSuccess(ArrayList<QBChatMessage> messages, Bundle args) {
				// A fresh adapter discards anything shown before the history arrived, such as a
				// message sent while the request was pending.
				adapter = new ChatAdapter(Chatone.this, new ArrayList<QBChatMessage>());
				messagesContainer.setAdapter(adapter);

				// Walks backwards to restore chronological order: a result of m3, m2, m1 is shown
				// as m1, m2, m3, so the newest message ends up at the bottom.
				for (int i = messages.size() - 1; i >= 0; --i) {
					QBChatMessage msg = messages.get(i);
					showMessage(msg);
				}
				System.out.println("Messages count>>>"+messages.size());
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onError(List<String> errors) {
				// No alert is built once the activity is finishing.
				if (!isFinishing()){
					AlertDialog.Builder dialog = new AlertDialog.Builder(Chatone.this);
					dialog.setMessage("load chat history errors: " + errors).create().show();
				}
			}
		});
	}
	/**
	 * Adds to the adapter that initViews creates and loadChatHistory replaces. The add happens on
	 * the calling thread, and only the refresh and scroll are posted to the UI thread.
	 */
	public void showMessage(final QBChatMessage message) {
		adapter.add(message);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adapter.notifyDataSetChanged();

				System.out.println("Message read" + message.getBody());
				scrollDown();
			}
		});
	}
	private void scrollDown() {
		// Selecting the last row scrolls the list to the newest message.
		messagesContainer.setSelection(messagesContainer.getCount() - 1);
	}
	/**
	 * Receives local "new-push-event" broadcasts and writes their "message" extra into the input
	 * box through retrieveMessage.
	 */
	private BroadcastReceiver mPushReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String message = intent.getStringExtra("message");
			Log.i(TAG, "Receiving event new-push-event with data: " + message);
			System.out.println("Receiving event new-push-event with data: " + message);
			retrieveMessage(message);
		}
	};

	/**
	 * Each callback logs its event; only the error and reconnection callbacks also check for a
	 * group dialog.
	 */
	ConnectionListener chatConnectionListener = new ConnectionListener() {
		@Override
		public void connected(XMPPConnection connection) {
			Log.i(TAG, "connected");
		}

		@Override
		public void authenticated(XMPPConnection connection) {
			Log.i(TAG, "authenticated");
		}

		@Override
		public void connectionClosed() {
			Log.i(TAG, "connectionClosed");
		}

		@Override
		public void connectionClosedOnError(final Exception e) {
			Log.i(TAG, "connectionClosedOnError: " + e.getLocalizedMessage());

			// Only group dialogs act on this error: on the UI thread, the chat is cast to a group
			// chat and left.
			if (dialog != null && dialog.getType() == QBDialogType.GROUP) {

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						GroupChatImpl groupChat = (GroupChatImpl) chat;
						groupChat.leave();
					}
				});
			}
		}

		@Override
		public void reconnectingIn(final int seconds) {
			// Logs only every fifth second of the countdown: 10 and 5 are logged, 7 is not, and 0
			// also passes.
			if(seconds % 5 == 0) {
				Log.i(TAG, "reconnectingIn: " + seconds);
			}
		}

		@Override
		public void reconnectionSuccessful() {
			Log.i(TAG, "reconnectionSuccessful");

			if (dialog != null && dialog.getType() == QBDialogType.GROUP) {

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
					}
				});

			}
		}

		@Override
		public void reconnectionFailed(final Exception error) {
			Log.i(TAG, "reconnectionFailed: " + error.getLocalizedMessage());
		}
	};
	@Override
	public void onStartSessionRecreation() {

	}

	@Override
	public void onFinishSessionRecreation(final boolean success) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}
	/**
	 * Opens another instance of this screen with the dialog stored under EXTRA_DIALOG; no other
	 * extras are set.
	 */
	public void startSingleChat(QBDialog selectedDialog) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(EXTRA_DIALOG, selectedDialog);
		start(this, bundle);
	}

}
