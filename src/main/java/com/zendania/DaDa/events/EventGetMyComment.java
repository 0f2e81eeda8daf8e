package com.zendania.DaDa.events;

import com.zendania.DaDa.bean.comment.Comment;

/**
 * The comment the user gave on an order (comment/getMyComment).
 */
public class EventGetMyComment {

	private Comment comment;

	public EventGetMyComment(Comment comment) {
		this.comment = comment;
	}

	public Comment getComment() {
		return comment;
	}
}
