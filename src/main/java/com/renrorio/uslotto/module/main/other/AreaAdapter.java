package com.renrorio.uslotto.module.main.other;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renrorio.uslotto.R;
import com.renrorio.uslotto.manager.AreaManager;
import com.renrorio.uslotto.module.splash.Continent;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per area (AreaManager's continents); a tap reports the row's index. The current area is
 * marked, except in setting mode, where the first choice is being made.
 */
public class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.AreaVH> {

    private final Context context;
    private final boolean isSetting;
    private final List<Continent> areas = new ArrayList<>();
    private AreaSelectListener listener;

    public AreaAdapter(Context context, boolean isSetting) {
        this.context = context;
        this.isSetting = isSetting;
        areas.addAll(AreaManager.getInstance().getContinentsLiveData().getValue());
    }

    public void setAreaSelectListener(AreaSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public AreaVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AreaVH(LayoutInflater.from(context).inflate(R.layout.item_area, parent, false));
    }

    @Override
    public void onBindViewHolder(final AreaVH holder, int position) {
        Continent area = areas.get(position);
        boolean current = !isSetting && TextUtils.equals(area.id, AreaManager.getInstance().getJid());
        holder.tvName.setText(area.name);
        holder.tvName.setTextColor(ContextCompat.getColor(context, current ? R.color.c1_green : R.color.c3_black));
        holder.tvName.setTypeface(null, current ? Typeface.BOLD : Typeface.NORMAL);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAreaSelected(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return areas.size();
    }

    static class AreaVH extends RecyclerView.ViewHolder {
        final TextView tvName;

        AreaVH(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_area_name);
        }
    }

    public interface AreaSelectListener {
        void onAreaSelected(int index);
    }
}
