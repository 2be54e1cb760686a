/*
 * Applies a tap on the emoji grid to the message field. The delete entry erases backwards from the
 * cursor; any other entry inserts its emotion text at the cursor.
 */
package com.brimemex.ptbuskits.forum;

import android.view.View;
import android.widget.AdapterView;

import com.brimemex.ptbuskits.forum.bean.Emotion;

class PublishEmojiItemClickListener implements AdapterView.OnItemClickListener {
    final PublishPostActivity activity;

    PublishEmojiItemClickListener(PublishPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (((Emotion) this.activity.emotions.get(position)).getCode().equals(":delete:")) {
            int index1 = this.activity.messageEdit.getSelectionStart();
            // With the cursor at 0 there is nothing before it to delete.
            if (index1 > 0)
            {
                String text = this.activity.messageEdit.getText().toString();
                // Returns the start of a tag that ends at the cursor, or -1. Example: a tag
                // starting at 4 with the cursor at 10 deletes 4..10 in one step; with -1, only one
                // character is removed.
                int index2 = this.activity.findEmotionTagStart(text, index1);
                if (index2 != -1)
                    this.activity.messageEdit.getText().delete(index2, index1);
                else {
                    this.activity.messageEdit.getText().delete(index1 - 1, index1);
                }
            }
        }
        else if ((this.activity.inputMethodManager.isActive(this.activity.messageEdit))) {
            int index1 = this.activity.messageEdit.getSelectionStart();
            this.activity.messageEdit.getText().insert(index1, this.activity.buildEmotionText(((Emotion) this.activity.emotions.get(position)).getCode()));
        }
    }
}
