package com.zendania.DaDa.events.http;

import com.zendania.DaDa.bean.comment.CommentTags;

/**
 * The comment tags arrived from the server and are saved (the receivers read them back there).
 */
public class EventCommentTags {

	public EventCommentTags(CommentTags commentTags) {
	}
}
