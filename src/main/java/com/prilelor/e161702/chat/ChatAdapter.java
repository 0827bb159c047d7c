/*
 * Adapts a list of chat messages into plain text rows, one per message body, reusing rows the list
 * hands back.
 */
package com.prilelor.e161702.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quickblox.chat.model.QBChatMessage;

import java.util.List;

/**
 * One row for each message of the chat: its text.
 */
public class ChatAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * The list is held as given, so add changes the caller's list too. add does not refresh the
	 * view, so notifyDataSetChanged is still needed.
	 */
	private final List<QBChatMessage> chatMessages;

	public ChatAdapter(Context context, List<QBChatMessage> chatMessages) {
		this.context = context;
		this.chatMessages = chatMessages;
	}

	public void add(QBChatMessage message) {
		chatMessages.add(message);
	}

	@Override
	public int getCount() {
		return chatMessages.size();
	}

	@Override
	public QBChatMessage getItem(int position) {
		return chatMessages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is always a TextView made below, so the cast holds and the padding is set
		// only once.
		TextView row = (TextView) convertView;
		if (row == null) {
			row = new TextView(context);
			row.setPadding(16, 8, 16, 8);
		}
		row.setText(getItem(position).getBody());
		return row;
	}
}
