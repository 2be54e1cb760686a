/*
 * Opens the award detail screen for a tapped award row, passing its id, title, content and time.
 */
package com.brimemex.ptbuskits.ui.person;

import android.view.View;
import android.widget.AdapterView;

import com.brimemex.ptbuskits.storage.bean.MyAwardListBean;

class MyAwardItemClickListener implements AdapterView.OnItemClickListener {

	final MyAwardFragment myAwardFragment;

	MyAwardItemClickListener(final MyAwardFragment fragment) {
		myAwardFragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Returns without action when there is no adapter or award list, or when the list size is
		// less than position minus one. For example, with 3 awards, position 5 returns (3 < 4) and
		// position 4 goes on (3 < 3 is false).
		if (myAwardFragment.adapter == null 
				|| myAwardFragment.adapter.getAwards() == null 
				|| myAwardFragment.adapter.getAwards().size() < position - 1) {
			return;
		}

		// The item comes from the parent's adapter, not from the fragment's award list checked
		// above.
		MyAwardListBean bean = (MyAwardListBean) parent.getAdapter().getItem(position);
		myAwardFragment.startActivity(MyAwardDetailActivity.newIntent(myAwardFragment.getActivity(), bean.getId(),
				bean.getTitle(), bean.getContent(), bean.getTime()));
	}

}
