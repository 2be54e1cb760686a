/*
 * Opens the recruit friend screen for the tapped card in the grid. It passes the card's id and
 * recruit count as strings, along with its picture, its name, the fragment's game id and its
 * server list.
 */
package com.brimemex.ptbuskits.ui.recruit;

import android.view.View;
import android.widget.AdapterView;

import com.brimemex.ptbuskits.storage.bean.CardItemBean;

class CardItemClickListener implements AdapterView.OnItemClickListener {
    final RecruitCardFragment owner;

    CardItemClickListener(RecruitCardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CardItemBean item = (CardItemBean) owner.adapter.getItem(position);
        // The tapped position is stored on the fragment before the new screen starts.
        owner.selectedPosition = position;
        owner.startActivity(RecruitFriendActivity.createIntent(
                owner.getActivity(),
                ("" + item.getId()),
                ("" + item.getRecruit()),
                item.getPic(),
                item.getName(),
                owner.gameId,
                owner.serverList));
    }
}
