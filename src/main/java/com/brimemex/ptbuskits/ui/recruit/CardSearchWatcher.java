/*
 * Rebuilds RecruitCardFragment's filteredCards from its full cards list whenever the search text
 * changes, sorts the result, and pushes it into the fragment's adapter.
 */
package com.brimemex.ptbuskits.ui.recruit;

import android.text.Editable;
import android.text.TextWatcher;

import com.brimemex.ptbuskits.storage.bean.CardItemBean;

import java.util.Collections;
import java.util.LinkedList;

/**
 * Filters the card grid by name as the search text changes. An empty text shows every card.
 */
class CardSearchWatcher implements TextWatcher {

	final RecruitCardFragment owner;

	CardSearchWatcher(RecruitCardFragment fragment)
	{
		owner = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
	    // Surrounding spaces are dropped, so "  " searches like "".
	    String key = s.toString().trim();
	    // A new list replaces the old one on each edit; the previous filter result is never
	    // reused.
	    owner.filteredCards = new LinkedList<CardItemBean>();
	    for (CardItemBean card : owner.cards) {
	        // contains is case-sensitive and matches anywhere in the name. An empty key matches
	        // every card.
	        if (card.getName().contains(key)) {
	            owner.filteredCards.add(card);
	        }
	    }
	    // The comparator is built with the fragment, so it can use the fragment's state for the
	    // order.
	    Collections.sort(owner.filteredCards, new RecruitCardComparator(owner));
	    // The adapter is cleared before refilling, so no card from an earlier search stays.
	    owner.adapter.clear();
	    owner.adapter.addItems(owner.filteredCards);
	}
}
