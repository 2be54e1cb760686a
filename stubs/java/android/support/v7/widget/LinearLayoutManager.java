// Stand-in for android.support.v7.widget.LinearLayoutManager (see RecyclerView here): it only
// chooses whether the items run in a row or a column.
package android.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
	public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
	public static final int VERTICAL = LinearLayout.VERTICAL;

	public LinearLayoutManager(Context context) {
		orientation = VERTICAL;
	}

	public void setOrientation(int orientation) {
		// Unchecked here; LinearLayoutManager throws on other values.
		this.orientation = orientation;
	}
}
