package com.zendania.DaDa.events;

import com.zendania.DaDa.bean.Tag;
import com.zendania.DaDa.bean.comment.Comment;
import com.zendania.DaDa.bean.model.Star;

import java.util.List;

/**
 * A page of the comments on a user (comment/userComments): the user's stars, the comments, how
 * many there are in all, the tag shares, and whether the page is loaded after the others.
 */
public class EventuserComments {

	private Star star;
	private List<Comment> commentLists;
	private int comment_count;
	private List<Tag> tags;
	private boolean isLoadMore;

	public EventuserComments(Star star, List<Comment> commentLists, int comment_count, List<Tag> tags,
			boolean isLoadMore) {
		this.star = star;
		this.commentLists = commentLists;
		this.comment_count = comment_count;
		this.tags = tags;
		this.isLoadMore = isLoadMore;
	}

	public Star getStar() {
		return star;
	}

	public List<Comment> getCommentLists() {
		return commentLists;
	}

	public int getComment_count() {
		return comment_count;
	}

	public List<Tag> getTags() {
		return tags;
	}

	public boolean isLoadMore() {
		return isLoadMore;
	}
}
