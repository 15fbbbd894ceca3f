/*
 * Base list adapter that keeps its rows in one mutable list and builds every row from the single
 * layout a subclass names. RecyclerView's create and bind callbacks go through
 * createViewHolderForType and bindViewHolder to the subclass's newViewHolder and bindItem. setData
 * replaces or extends the list in place, then redraws all rows.
 */
package cn.com.obvotor.gameemulator.app.adapter.common;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.obvotor.gameemulator.app.holder.common.RecyViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyAdapter<V extends RecyViewHolder, D> extends
		RecyclerView.Adapter {

	public List<D> items;
	/**
	 * This value is passed to bindItem; it is not the view type RecyclerView passes to
	 * onCreateViewHolder.
	 */
	protected int viewType = 1;

	public BaseRecyAdapter(List<D> items) {
		// A null list becomes an empty one, so items is not null after construction; a list that
		// is not null is stored by reference.
		if (items == null)
			items = new ArrayList<D>();
		this.items = items;
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
			int viewType) {
		// The view type is passed on but not used further, so every row is inflated from
		// getLayoutId().
		return createViewHolderForType(viewGroup, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
		V holder = (V) viewHolder;
		bindViewHolder(holder, index);
	}

	public void bindViewHolder(V holder, int index) {
		// Each bound row also gets the adapter's viewType field and the current row count.
		bindItem(holder, items.get(index), index, viewType, getItemCount());
	}

	protected abstract void bindItem(V holder, D item, int i, int viewType,
			int count);

	public void setData(List<D> items) {
		setData(items, false);
	}

	public void setData(List<D> items, boolean incrementally) {
		if (!incrementally) {
			// Clears the stored list in place rather than replacing it, so a later addAll fills
			// the same object the constructor kept.
			this.items.clear();
		}
		if (items != null) {
			this.items.addAll(items);
		}
		notifyDataSetChanged();
	}

	/**
	 * Rebinds every row, for changes made to the items or to the state the rows show.
	 */
	public void refreshItems() {
		notifyDataSetChanged();
	}

	protected abstract int getLayoutId();

	protected abstract V newViewHolder(View view);

	public V createViewHolderForType(ViewGroup viewGroup, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
		// 加载布局文件
		View view = inflater.inflate(getLayoutId(), viewGroup, false);
		V holder = newViewHolder(view);
		if (view != null) {
			// Storing the holder as the view's tag lets code that only holds the row view reach
			// its holder.
			view.setTag(holder);
		}
		return holder;
	}
}
