/*
 * Shows the localized name of each LotAvalBean as one TextView row for the title picker, and
 * reports taps by position to the ResultsView listener. Unlike LottoAdapter, it marks no row;
 * setData swaps in the caller's list and redraws every row.
 */
package com.renrorio.uslotto.module.result;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrorio.uslotto.R;
import com.renrorio.uslotto.module.main.bean.LotAvalBean;

import java.util.ArrayList;
import java.util.List;

import common.base.utils.DeviceUtils;

/**
 * The lotteries' names in the results screen's title picker; a tap tells the screen.
 */
public class LottoTitleAdapter extends RecyclerView.Adapter<LottoTitleAdapter.Holder> {

    private final Context context;
    /**
     * Empty until setData, so the picker shows nothing before the list loads.
     */
    private List<LotAvalBean> data = new ArrayList<>();
    private ResultsView listener;

    public LottoTitleAdapter(Context context) {
        this.context = context;
    }

    public void setListener(ResultsView listener) {
        this.listener = listener;
    }

    public void setData(List<LotAvalBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.results_title, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ((TextView) holder.itemView).setText(DeviceUtils.localize(data.get(position).name));
        // A new listener is set on each bind, so a recycled row reports its current position,
        // which can be -1 while the layout is changing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickLotto(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
