/*
 * Sorts CardItemBean items in descending order by reversing their own compareTo. compare casts
 * both objects, so an element of any other type throws a ClassCastException.
 */
package com.brimemex.ptbuskits.ui.recruit;

import com.brimemex.ptbuskits.storage.bean.CardItemBean;

import java.util.Comparator;

class RecruitCardComparator implements Comparator {

	final RecruitCardFragment owner;

	RecruitCardComparator(RecruitCardFragment fragment)
	{
		owner = fragment;
	}

	public int compare(Object first, Object second)
	{
	    return compareCardItems((CardItemBean)first, (CardItemBean)second);
	}

	// 反向比较，使卡片按降序排列
	public int compareCardItems(CardItemBean first, CardItemBean second)
	{
	    return second.compareTo(first);
	}
}
