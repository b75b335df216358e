/*
 * Shows each LotAvalBean as one TextView row with its localized name, and marks the row whose
 * lottoid equals the chosen one as selected and green, with the other rows in black. setData
 * replaces the list and the chosen id together and redraws every row. A tap passes the row's
 * adapter position, read at tap time, to the ResultsView listener.
 */
package com.renrorio.uslotto.module.result;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renrorio.uslotto.R;
import com.renrorio.uslotto.module.main.bean.LotAvalBean;

import java.util.ArrayList;
import java.util.List;

import common.base.utils.DeviceUtils;

/**
 * The lotto panel's list: every lottery of the area, the chosen one marked; a tap tells the
 * screen.
 */
public class LottoAdapter extends RecyclerView.Adapter<LottoAdapter.Holder> {

    private final Context context;
    /**
     * Starts empty so getItemCount works before setData; setData stores the caller's list itself,
     * not a copy.
     */
    private List<LotAvalBean> data = new ArrayList<>();
    private String lottoid;
    private ResultsView listener;

    public LottoAdapter(Context context) {
        this.context = context;
    }

    public void setListener(ResultsView listener) {
        this.listener = listener;
    }

    public void setData(List<LotAvalBean> data, String lottoid) {
        this.data = data;
        this.lottoid = lottoid;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.results_lotto, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        LotAvalBean lotto = data.get(position);
        // TextUtils.equals counts two nulls as equal, so while the chosen id is null, a lottery
        // with a null id is marked.
        boolean chosen = TextUtils.equals(lotto.lottoid, lottoid);
        // The root of the row layout must be a TextView.
        TextView view = (TextView) holder.itemView;
        view.setText(DeviceUtils.localize(lotto.name));
        view.setSelected(chosen);
        view.setTextColor(ContextCompat.getColor(context, chosen ? R.color.c1_green : R.color.c3_black));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the tap happens, so it follows rows that have
                    // moved; it is NO_POSITION (-1) while the layout is updating.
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
