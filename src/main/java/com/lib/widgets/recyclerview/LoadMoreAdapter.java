/*
 * Recycler adapter that adds one footer row after the subclass's data rows and shows it according
 * to a load state: gone while idle, a loading text while loading, an end text once ended.
 * Subclasses supply the data count, holders and binding; the footer's position always equals
 * getDataCount.
 */
package com.lib.widgets.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.base.R;

/**
 * An adapter whose last row is a footer that shows the load-more state: hidden while idle,
 * loading while the next page is asked for, and the end once there is no more.
 */
public abstract class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_END = 2;

    /**
     * Integer.MAX_VALUE keeps the footer's type apart from the types getDataViewType returns,
     * which must differ from it.
     */
    private static final int TYPE_FOOTER = Integer.MAX_VALUE;

    private int loadState = STATE_IDLE;

    protected abstract int getDataCount();

    protected abstract RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position);

    protected int getDataViewType(int position) {
        return 0;
    }

    public void startLoadMore() {
        // Changes only the state; the footer shows loading the next time it is bound.
        loadState = STATE_LOADING;
    }

    public void finishLoadMore() {
        setLoadState(STATE_IDLE);
    }

    public void loadMoreEnd() {
        setLoadState(STATE_END);
    }

    private void setLoadState(int state) {
        loadState = state;
        // The footer is the last item, so notifying that position rebinds it with the new state.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        // There is always one row more than the data, so an empty list still has the footer at
        // position 0.
        return getDataCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == getDataCount() ? TYPE_FOOTER : getDataViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_load_more_footer, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return onCreateDataViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == getDataCount()) {
            // The footer layout's root must be a TextView for this cast.
            TextView footer = (TextView) holder.itemView;
            footer.setVisibility(loadState == STATE_IDLE ? View.GONE : View.VISIBLE);
            footer.setText(loadState == STATE_LOADING ? R.string.load_more_loading : R.string.load_more_end);
            return;
        }
        onBindDataViewHolder(holder, position);
    }
}
