/*
 * Gives LoadMoreAdapter the data rows of one lottery's results: either one ResultHolder per
 * ResultBean or, after showEmpty, a single empty-state row. setNewData replaces the list along
 * with the lottery's name and ad, and addData appends a later page as a range insert. Each result
 * row shows the name, the draw's date and weekday, the jackpot and the small balls. Tapping a row
 * passes its drawid to the Listener, and the play button opens the ad.
 */
package com.renrorio.uslotto.module.result;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.widgets.recyclerview.LoadMoreAdapter;
import com.lib.widgets.view.FlowLayout;
import com.renrorio.uslotto.R;
import com.renrorio.uslotto.common.utils.AdLauncher;
import com.renrorio.uslotto.manager.LanguageManager;
import com.renrorio.uslotto.module.result.bean.ResultBean;
import com.renrorio.uslotto.module.result.other.ResultBallsRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * A lottery's draws, one row each (date, jackpot, balls, and the ad's play button when there is an
 * ad), or one empty-state row; the load-more footer last.
 */
public class ResultsAdapter extends LoadMoreAdapter {

    private static final int TYPE_RESULT = 0;
    private static final int TYPE_EMPTY = 1;

    private final Context context;
    private final List<ResultBean> data = new ArrayList<>();
    /**
     * While this is true, the single empty-state row is the only data row.
     */
    private boolean empty;
    private String name;
    private String url;
    private String type;
    private Listener listener;

    public ResultsAdapter(Context context) {
        this.context = context;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The first page of a lottery's results; url and type: the ad its rows' play button opens.
     */
    public void setNewData(String lottoid, String name, List<ResultBean> results, String url, String type) {
        this.name = name;
        this.url = url;
        this.type = type;
        // Cleared so that a lottery with results leaves the empty state.
        empty = false;
        data.clear();
        // A null list is treated as an empty page.
        if (results != null) {
            data.addAll(results);
        }
        notifyDataSetChanged();
    }

    public void addData(List<ResultBean> results) {
        // New rows are inserted from the old size, so 20 rows plus a page of 10 insert positions
        // 20 to 29.
        int start = data.size();
        data.addAll(results);
        notifyItemRangeInserted(start, results.size());
    }

    /**
     * The lottery has no results: only the empty-state row.
     */
    public void showEmpty() {
        empty = true;
        data.clear();
        finishLoadMore();
        notifyDataSetChanged();
    }

    @Override
    protected int getDataCount() {
        // Returns 1 in the empty state; otherwise one row per stored result.
        return empty ? 1 : data.size();
    }

    @Override
    protected int getDataViewType(int position) {
        // The type depends on the empty flag, not on the position, so all data rows share one
        // type.
        return empty ? TYPE_EMPTY : TYPE_RESULT;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_EMPTY) {
            // The empty row is a static layout and nothing is bound into it.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.results_empty, parent, false)) {
            };
        }
        return new ResultHolder(inflater.inflate(R.layout.results_row, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only result rows are bound.
        if (holder instanceof ResultHolder) {
            ((ResultHolder) holder).bind(data.get(position));
        }
    }

    private class ResultHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvDate;
        final TextView tvJackpot;
        final FlowLayout flowBalls;
        final TextView btnPlay;

        ResultHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvJackpot = itemView.findViewById(R.id.tv_jackpot);
            flowBalls = itemView.findViewById(R.id.flow_balls);
            btnPlay = itemView.findViewById(R.id.btn_play);
        }

        void bind(final ResultBean result) {
            // The name is the adapter's, set by setNewData, and is the same on every row.
            tvName.setText(name);
            // The device's date of the draw time, as the detail shows it, and its weekday.
            tvDate.setText(DetailAdapter.date(result.drawtime, "MM/dd/yyyy  EEEE"));
            tvJackpot.setText(result.jackpot_format);
            // false selects the smaller list-row balls.
            ResultBallsRenderer.render(context, flowBalls, result.drawnumbers, false);
            // Hidden when setNewData received no ad url.
            btnPlay.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
            btnPlay.setText(LanguageManager.getInstance().getText("play_now", context.getString(R.string.results_play)));
            btnPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A type of "1" reaches AdLauncher as true; any other value reaches it as
                    // false.
                    AdLauncher.openUrl(context, url, "1".equals(type));
                }
            });
            // Listeners are set again on each bind, so a recycled row opens the draw it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(result.drawid);
                    }
                }
            });
        }
    }

    /**
     * Called with the drawid of the tapped row.
     */
    public interface Listener {
        void onItemClick(String playlistid);
    }
}
