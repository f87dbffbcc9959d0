/*
 * Click callback carrying both a comment position and a reply position.
 */
package com.dorritia.honeyVem.member.inter

interface OnCommentItemClickListener {
    fun onItemClick(commontPostion: Int, replyPostion: Int)
}
