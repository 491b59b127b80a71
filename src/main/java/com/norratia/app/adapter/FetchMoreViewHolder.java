/*
 * Wraps CommentAdapter's spinner row; it binds nothing, and attaching its view starts the
 * next-page fetch.
 */
package com.norratia.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class FetchMoreViewHolder extends RecyclerView.ViewHolder {
    final CommentAdapter commentAdapter;

    FetchMoreViewHolder(CommentAdapter commentAdapter, View itemView) {
        super(itemView);
        this.commentAdapter = commentAdapter;
    }
}
