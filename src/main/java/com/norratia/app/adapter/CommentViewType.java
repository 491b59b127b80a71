/*
 * Row kinds for CommentAdapter; each ordinal is the RecyclerView view-type int.
 */
package com.norratia.app.adapter;

enum CommentViewType {
    COMMENT,
    FETCH_MORE
}
