/*
 * Feeds a ListView with account rows from a list of AccountBean that the adapter owns. Callers add
 * or clear accounts through methods that each call notifyDataSetChanged. getAccounts hands out a
 * copy, so outside code cannot change the backing list without the adapter knowing. getView reuses
 * rows through a ViewHolder kept in the row's tag and fills the icon, ID, server and optional text
 * from the bean at that position.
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
import com.brimemex.ptbuskits.storage.bean.AccountBean;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;

import java.util.ArrayList;
import java.util.List;

public class AccountListAdapter extends BaseAdapter {

    private List<AccountBean> accounts;

    public void addAccount(AccountBean bean) {
        accounts.add(bean);
        notifyDataSetChanged();
    }

    public void addAccounts(List<AccountBean> entrys) {
        accounts.addAll(entrys);
        notifyDataSetChanged();
    }

    /**
     * Returns a new ArrayList, so changes to the result never reach the adapter's list.
     */
    public List<AccountBean> getAccounts() {
        return new ArrayList<AccountBean>(accounts);
    }

    private LayoutInflater inflater;
    Context context;

    public AccountListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        accounts = new ArrayList<AccountBean>();
    }

    /**
     * Copies the given list, so later changes to the caller's list do not alter the rows.
     */
    public AccountListAdapter(Context context, List<AccountBean> accounts) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.accounts = new ArrayList<AccountBean>(accounts);
    }

    @Override
    public int getCount() {
        return accounts == null ? 0 : accounts.size();
    }

    @Override
    public Object getItem(int position) {
        if (accounts == null) {
            return null;
        }
        // A position greater than the size is moved to the last index: with 3 accounts, position 5
        // reads index 2.
        if (position > accounts.size()) {
            position = accounts.size() - 1;
        }
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row without a tag gets a new holder and a fresh inflate, since its views were
        // never bound to a holder.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_account_list, null);
            ViewInjector.injectViews(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AccountBean accountE = (AccountBean) getItem(position);
        ImageDisplayHelper.displayRoundedPhoto(accountE.getAvator(), holder.icon, context);
        holder.idText.setText(accountE.getId());
        holder.serverText.setText(accountE.getServer());
        holder.accountId = accountE.getId();
        // Hiding the option view when it is empty keeps a recycled row from showing the previous
        // account's option.
        if (!StringUtil.isNullOrEmpty(accountE.getOption())) {
            holder.optionText.setVisibility(View.VISIBLE);
            holder.optionText.setText(accountE.getOption());
        } else {
            holder.optionText.setVisibility(View.GONE);
        }
        // A new listener on each bind ties the copy button to the account now shown, not to the
        // one the recycled row showed before.
        holder.copyButton.setOnClickListener(new AccountIdCopyListener(this, accountE));
        return convertView;
    }

    public void clear() {
        accounts.clear();
        notifyDataSetChanged();
    }

    private class ViewHolder {
        @BindId(value = R.id.img_account_icon)
        ImageView icon;
        @BindId(value = R.id.text_account_id)
        TextView idText;
        @BindId(value = R.id.text_account_server)
        TextView serverText;
        @BindId(value = R.id.text_account_option)
        TextView optionText;
        @BindId(value = R.id.button_account_copy)
        Button copyButton;
        private String accountId;
    }
}
