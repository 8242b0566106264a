/*
 * Immutable holder for one private message: the five strings are set once in the constructor and
 * only read back through the getters, and the inbox and outbox lists in Values hold these objects.
 */
package com.Lorvavo.Travel;

public class PrivateMsg {
	private String sender, date, subject, content, receiver;

	public PrivateMsg(String sender, String date, String subject, String content, String receiver) {
		this.sender = sender;
		this.date = date;
		this.subject = subject;
		this.content = content;
		this.receiver = receiver;
	}

	public String getSender() {
		return sender;
	}

	public String getDate() {
		return date;
	}

	public String getSubject() {
		return subject;
	}

	public String getContent() {
		return content;
	}

	public String getReceiver() {
		return receiver;
	}
}
