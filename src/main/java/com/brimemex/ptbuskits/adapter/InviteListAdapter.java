/*
 * Shows invite rows with an avatar, id, server and optional note, plus a copy button bound to each
 * row's invite. The list is a private ArrayList filled by either constructor or the add methods.
 * getInvites hands out a copy, so callers can't change the adapter's list through it. getView
 * inflates a row when none can be reused, fills the holder's @BindId fields through ViewInjector
 * and stores the holder in the view's tag.
 */
package com.brimemex.ptbuskits.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidplus.util.StringUtil;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.ImageDisplayHelper;
import com.brimemex.ptbuskits.storage.bean.InviteBean;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;

import java.util.ArrayList;
import java.util.List;

public class InviteListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<InviteBean> invites;
	Context context;

	public void addInvite(InviteBean invite) {
		invites.add(invite);
		notifyDataSetChanged();
	}

	public void addInvites(List<InviteBean> list) {
		invites.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Builds a new ArrayList on each call; changes to it don't reach the adapter.
	 */
	public List<InviteBean> getInvites() {
		return new ArrayList<InviteBean>(invites);
	}

	public InviteListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		invites = new ArrayList<InviteBean>();
	}

	/**
	 * Copies the given list, so later changes to the caller's list are not seen here.
	 */
	public InviteListAdapter(Context context, List<InviteBean> list) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		invites = new ArrayList<InviteBean>(list);
	}

	@Override
	public int getCount() {
		return invites == null ? 0 : invites.size();
	}

	@Override
	public Object getItem(int position) {
		if (invites == null) {
			return null;
		}
		// Positions above the size are moved to the last index: with three invites, position 5
		// reads index 2.
		if (position > invites.size()) {
			position = invites.size() - 1;
		}
		return invites.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InviteViewHolder vh;
		// A view without a tag is treated as new, so a holder always exists before its fields are
		// read.
		if (convertView == null || convertView.getTag() == null) {
			vh = new InviteViewHolder();
			// Inflated with no parent, so the item root's layout attributes have no parent to be
			// applied against.
			convertView = inflater.inflate(R.layout.item_invite_list, null);
			ViewInjector.injectViews(vh, convertView);
			convertView.setTag(vh);
		} else {
			vh = (InviteViewHolder) convertView.getTag();
		}

		final InviteBean invite = (InviteBean) getItem(position);
		ImageDisplayHelper.displayRoundedPhoto(invite.getAvator(), vh.avatar,
				context);
		vh.idText.setText(invite.getId());
		vh.serverText.setText(invite.getServer());
		vh.inviteId = invite.getId();
		// Both branches set visibility, because a reused row may still carry the state from its
		// previous invite.
		if (!StringUtil.isNullOrEmpty(invite.getOption())) {
			vh.optionText.setVisibility(View.VISIBLE);
			vh.optionText.setText(invite.getOption());
		} else {
			vh.optionText.setVisibility(View.GONE);
		}
		// A fresh listener per bind ties the button to the invite this row now shows.
		InviteCopyClickListener inviteCopyClickListener = new InviteCopyClickListener(
				this, invite);
		vh.copyButton.setOnClickListener(inviteCopyClickListener);

		return convertView;
	}

	public void clear() {
		invites.clear();
		notifyDataSetChanged();
	}

	/**
	 * Each annotation names the view id that ViewInjector.injectViews resolves into that field.
	 */
	private class InviteViewHolder {
		@BindId(value = R.id.img_invite_icon)
		ImageView avatar;
		@BindId(value = R.id.text_invite_id)
		TextView idText;
		@BindId(value = R.id.text_invite_server)
		TextView serverText;
		@BindId(value = R.id.text_invite_option)
		TextView optionText;
		@BindId(value = R.id.button_invite_copy)
		Button copyButton;
		private String inviteId;
	}
}
