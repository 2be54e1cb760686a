/*
 * Backs a list of gift rows. Callers fill the items list through addItems or empty it through
 * clear, and each call notifies the list, which then asks getCount and getView for rows. getView
 * inflates item_person_gift once per new row and caches its child views in a PersonGiftViewHolder
 * stored as the view's tag. On every call it rebinds the name, avatar, divider and the optional
 * number and password sections from the bean at that position. Copy actions are wired by handing
 * this adapter and the bean to separate listener objects.
 */
package com.brimemex.ptbuskits.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidplus.util.StringUtil;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.ImageDisplayHelper;
import com.brimemex.ptbuskits.storage.bean.PersonGiftBean;

import java.util.ArrayList;
import java.util.List;

public class PersonGiftAdapter extends BaseAdapter {
    Context context;
    /**
     * Backing list, created empty in the constructor and never replaced, so a list obtained from
     * getItems stays the adapter's list across addItems and clear.
     */
    private   ArrayList<PersonGiftBean> items;
    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    public PersonGiftAdapter(Context context) {
        super();
        this.context = context;
        items=new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns null instead of throwing when position is at or past the end; a negative position
     * still reaches ArrayList.get and throws.
     */
    public PersonGiftBean getItemAt(int position) {
        if (items.size() > position)
            return items.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Appends after the current rows and keeps their order; passing the same bean twice shows it
     * twice.
     */
    public void addItems(List<PersonGiftBean> personalLists) {
        items.addAll(personalLists);
        notifyDataSetChanged();
    }

    /**
     * Hands out the live list; changes made through it are not reported to the list view until
     * notifyDataSetChanged is called.
     */
    public ArrayList<PersonGiftBean> getItems() {
        return items;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PersonGiftViewHolder viewHolder;
        PersonGiftBean personGiftBean=getItemAt(position);
        if (convertView == null) {
            viewHolder = new PersonGiftViewHolder();
            assert convertView != null;
            convertView = LayoutInflater.from(context).inflate(R.layout.item_person_gift, parent, false);

            viewHolder.avatar = (ImageView) convertView
                    .findViewById(R.id.person_gift_item_avatar);
            viewHolder.name = (TextView) convertView
                    .findViewById(R.id.person_gift_item_name);
            viewHolder.number = (TextView) convertView
                    .findViewById(R.id.person_gift_item_number);
            viewHolder.numberCopy = (TextView) convertView
                    .findViewById(R.id.person_gift_number_copy);

            viewHolder.numberLayout = (RelativeLayout) convertView
                    .findViewById(R.id.person_gift_number_layout);

            viewHolder.password = (TextView) convertView
                    .findViewById(R.id.person_gift_item_password);
            viewHolder.passwordCopy = (TextView) convertView
                    .findViewById(R.id.person_gift_password_copy);
            viewHolder.passwordLayout = (RelativeLayout) convertView
                    .findViewById(R.id.person_gift_password_layout);
            viewHolder.background = (RelativeLayout) convertView.findViewById(R.id.item_person_gift_bg);
            viewHolder.divider = convertView.findViewById(R.id.divider_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PersonGiftViewHolder) convertView.getTag();
        }
        viewHolder.name.setText(personGiftBean.getName());
        // Only the last row hides its divider: with 4 items, position 3 hides it and positions 0
        // to 2 show it. Both branches set visibility because a recycled row may carry the other
        // state.
        if (position == items.size() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        if (!StringUtil.isNullOrEmpty(personGiftBean.getAvatar())) {
            viewHolder.avatar.setVisibility(View.VISIBLE);
            ImageDisplayHelper.displayIcon(personGiftBean.getAvatar(),
                    viewHolder.avatar, context);
        } else {
            viewHolder.avatar.setVisibility(View.VISIBLE);
            // The placeholder replaces the picture that a recycled row showed before.
            ImageDisplayHelper.displayIcon(null, viewHolder.avatar, context);
        }
        // An empty or null number hides the whole number section; otherwise the text and a fresh
        // copy listener for this bean are set, so the button on a recycled row acts on this row's
        // bean.
        if (StringUtil.isNullOrEmpty(personGiftBean.getNumber())) {
            viewHolder.numberLayout.setVisibility(View.GONE);
        } else {
            viewHolder.numberLayout.setVisibility(View.VISIBLE);
            viewHolder.number.setText(personGiftBean.getNumber());
            viewHolder.numberCopy.setOnClickListener(new PersonGiftNumberCopyListener(this, personGiftBean));
        }
        // Same rule for the password section, independent of the number section, so a row can show
        // either, both or neither.
        if (StringUtil.isNullOrEmpty(personGiftBean.getPassword())) {
            viewHolder.passwordLayout.setVisibility(View.GONE);
        } else {
            viewHolder.passwordLayout.setVisibility(View.VISIBLE);
            viewHolder.password.setText(personGiftBean.getPassword());
            viewHolder.passwordCopy.setOnClickListener(new PersonGiftPasswordCopyListener(this, personGiftBean));
        }
        return convertView;
    }

    static class PersonGiftViewHolder {
        ImageView avatar;
        TextView name;
        TextView number;
        TextView numberCopy;
        RelativeLayout numberLayout;
        TextView password;
        TextView passwordCopy;
        RelativeLayout passwordLayout;
        RelativeLayout background;
        View divider;
    }
}
