package com.renrorio.uslotto.module.language;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renrorio.uslotto.R;
import com.renrorio.uslotto.manager.LanguageManager;
import com.renrorio.uslotto.module.language.bean.LanguageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The language list: the selected row (at first the app's current language) as a VHSelect, the
 * others as VHNormal rows; tapping one of those selects it.
 */
public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements VHNormal.ItemClickListener {

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_SELECT = 1;

    private final Context context;
    private final List<LanguageBean> data = new ArrayList<>();
    private int selectedPosition = RecyclerView.NO_POSITION;

    public LanguageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shows the languages and selects the current one (no row when it is not among them).
     */
    public void setData(List<LanguageBean> languages) {
        data.clear();
        data.addAll(languages);
        selectedPosition = RecyclerView.NO_POSITION;
        String current = LanguageManager.getInstance().getLanguage();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).locale != null && data.get(i).locale.equals(current)) {
                selectedPosition = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public LanguageBean getSelectedItem() {
        return selectedPosition >= 0 && selectedPosition < data.size() ? data.get(selectedPosition) : null;
    }

    @Override
    public void onItemClick(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == selectedPosition ? TYPE_SELECT : TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_SELECT) {
            return new VHSelect(inflater.inflate(R.layout.item_language_select, parent, false));
        }
        VHNormal holder = new VHNormal(inflater.inflate(R.layout.item_language_normal, parent, false));
        holder.setListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VHSelect) {
            ((VHSelect) holder).bind(data.get(position));
        } else {
            ((VHNormal) holder).bindItem(data.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
