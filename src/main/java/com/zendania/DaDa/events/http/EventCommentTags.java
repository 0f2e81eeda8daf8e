package com.zendania.DaDa.events.http;

import com.zendania.DaDa.bean.comment.CommentTags;

/**
 * The comment tags arrived from the server and are saved.
 */
public class EventCommentTags {

	private CommentTags commentTags;

	public EventCommentTags(CommentTags commentTags) {
		this.commentTags = commentTags;
	}

	public CommentTags getCommentTags() {
		return commentTags;
	}
}
