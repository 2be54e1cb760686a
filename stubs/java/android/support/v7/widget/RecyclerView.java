// Stand-in for android.support.v7.widget.RecyclerView: the support library is served only as an AAR
// with its own resources. Small working replacement: a horizontally scrolling list that makes and
// binds one view per adapter item, again on every notifyDataSetChanged; views are not recycled.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class RecyclerView extends HorizontalScrollView {
	private final LinearLayout items;
	private Adapter adapter;

	public RecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		items = new LinearLayout(context);
		addView(items);
	}

	public void setLayoutManager(LayoutManager layout) {
		items.setOrientation(layout.orientation);
	}

	/** Sizes never depend on the items here, so there is nothing to set. */
	public void setHasFixedSize(boolean hasFixedSize) {
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		// A null adapter throws here; RecyclerView accepts null to clear the list.
		adapter.recyclerView = this;
		bindItems();
	}

	@SuppressWarnings("unchecked")
	void bindItems() {
		items.removeAllViews();
		for (int i = 0; i < adapter.getItemCount(); i++) {
			// Always view type 0; RecyclerView asks the adapter's getItemViewType for each
			// position.
			ViewHolder holder = adapter.onCreateViewHolder(items, 0);
			adapter.onBindViewHolder(holder, i);
			items.addView(holder.itemView);
		}
	}

	public abstract static class Adapter<VH extends ViewHolder> {
		RecyclerView recyclerView;

		public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(VH holder, int position);

		public abstract int getItemCount();

		public final void notifyDataSetChanged() {
			if (recyclerView != null) {
				recyclerView.bindItems();
			}
		}
	}

	public abstract static class ViewHolder {
		public final View itemView;

		public ViewHolder(View itemView) {
			this.itemView = itemView;
		}
	}

	public abstract static class LayoutManager {
		int orientation;
	}
}
