/*
 * Applies emoji grid taps to the reply field. The delete entry removes a whole emotion tag or one
 * character before the cursor; any other entry inserts its emotion text at the cursor.
 */
package com.brimemex.ptbuskits.forum;

import android.view.View;
import android.widget.AdapterView;

class ReplyEmojiItemClickListener implements AdapterView.OnItemClickListener {
    final ReplyPostActivity activity;

    ReplyEmojiItemClickListener(ReplyPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.emotions.get(position).getCode().equals(":delete:")) {
            int pos = activity.messageEdit.getSelectionStart();
            if (pos > 0) {
                // Returns -1 when no tag ends at the cursor; in that case only one character is
                // removed.
                int tagStart = activity.findEmotionStart(activity.messageEdit.getText().toString(), pos);
                if (tagStart != -1)
                    activity.messageEdit.getText().delete(tagStart, pos);
                else {
                    activity.messageEdit.getText().delete(pos - 1, pos);
                }
            }
        } else if (activity.inputMethodManager.isActive(activity.messageEdit)) {
            int pos = activity.messageEdit.getSelectionStart();
            activity.messageEdit.getText().insert(pos, activity.buildEmotionText(activity.emotions.get(position).getCode()));
        }
    }
}
