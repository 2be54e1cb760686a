/*
 * Ends the invite list's pull-to-refresh animation on message 0, which the refresh listener sends
 * when a pull-up will not load. It only calls onRefreshComplete while the list is still
 * refreshing, and it ignores other message codes.
 */
package com.brimemex.ptbuskits.ui.recruit;

import android.os.Handler;
import android.os.Message;

/**
 * 
 * 消息处理类，加载完列表后停止刷新
 *
 */
class InviteListHandler extends Handler {

	final InviteListFragment owner;

	InviteListHandler(InviteListFragment fragment)
	{
		owner = fragment;
	}

	@Override
	public void handleMessage(Message message)
	{
		switch (message.what)
	   	{
	   	case 0:
	   		if(owner.listView.isRefreshing())
	   		    owner.listView.onRefreshComplete();//停止刷新
	         break;
	    }
	}
}
