/*
 * A Dialog that shows the gift-success layout. The optional theme is passed to Dialog, and the
 * context is kept in a field.
 */
package com.brimemex.ptbuskits.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.brimemex.ptbuskits.R;

public class GiftControlDialog extends Dialog {
	
	
	Context context;
	public GiftControlDialog(Context context) {
		super(context);
		this.context = context;
	}
	
    public GiftControlDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setting the layout in onCreate means it is applied when the dialog is first shown.
		setContentView(R.layout.dialog_gift_success);
	}
}
