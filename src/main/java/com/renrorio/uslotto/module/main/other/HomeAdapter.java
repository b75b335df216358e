package com.renrorio.uslotto.module.main.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renrorio.uslotto.R;
import com.renrorio.uslotto.manager.AreaManager;
import com.renrorio.uslotto.manager.LanguageManager;
import com.renrorio.uslotto.module.main.bean.HomeBean;
import com.renrorio.uslotto.module.main.bean.LotBean;
import com.renrorio.uslotto.module.main.vh.HomeAdRegistVH;
import com.renrorio.uslotto.module.main.vh.HomeAdScanVH;
import com.renrorio.uslotto.module.main.vh.HomeBannerVH;
import com.renrorio.uslotto.module.main.vh.HomeFeedBackVH;
import com.renrorio.uslotto.module.main.vh.HomeFooterVH;
import com.renrorio.uslotto.module.main.vh.HomeRecommVH;
import com.renrorio.uslotto.module.main.vh.HomeResultSingleVH;

import java.util.ArrayList;
import java.util.List;

/**
 * The home list's rows, top to bottom: the banner (while the area has slides), one card per
 * recommended lottery, one result row per other lottery, then the scan, register, feedback and
 * footer rows. updateState steps the countdown of every lottery row's holder.
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_BANNER = 0;
    private static final int TYPE_RECOMM = 1;
    private static final int TYPE_RESULT = 2;
    private static final int TYPE_SCAN = 3;
    private static final int TYPE_REGIST = 4;
    private static final int TYPE_FEEDBACK = 5;
    private static final int TYPE_FOOTER = 6;

    private final Context context;
    private final List<Integer> types = new ArrayList<>();
    /**
     * The lottery of each row, null for the rows without one.
     */
    private final List<LotBean> lots = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> countdownHolders = new ArrayList<>();

    public HomeAdapter(Context context) {
        this.context = context;
    }

    public void setData(HomeBean bean) {
        types.clear();
        lots.clear();
        if (!AreaManager.getInstance().getBannerList().isEmpty()) {
            add(TYPE_BANNER, null);
        }
        addLots(TYPE_RECOMM, bean.recommendedLotto);
        addLots(TYPE_RESULT, bean.otherLotto);
        for (int type : new int[]{TYPE_SCAN, TYPE_REGIST, TYPE_FEEDBACK, TYPE_FOOTER}) {
            add(type, null);
        }
        notifyDataSetChanged();
    }

    private void addLots(int type, List<LotBean> list) {
        if (list != null) {
            for (LotBean lot : list) {
                add(type, lot);
            }
        }
    }

    private void add(int type, LotBean lot) {
        types.add(type);
        lots.add(lot);
    }

    /**
     * One second has passed: every countdown steps; update: the labels show it.
     */
    public void updateState(boolean update) {
        for (RecyclerView.ViewHolder holder : countdownHolders) {
            if (holder instanceof HomeRecommVH) {
                ((HomeRecommVH) holder).updateCountdown(update);
            } else {
                ((HomeResultSingleVH) holder).updateCountdown(update);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return types.get(position);
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case TYPE_BANNER:
                return new HomeBannerVH(inflater.inflate(R.layout.item_home_banner, parent, false));
            case TYPE_RECOMM:
                return countdown(new HomeRecommVH(inflater.inflate(R.layout.item_home_recomm, parent, false)));
            case TYPE_RESULT:
                return countdown(new HomeResultSingleVH(inflater.inflate(R.layout.item_home_result, parent, false)));
            case TYPE_SCAN:
                return new HomeAdScanVH(inflater.inflate(R.layout.item_home_scan, parent, false));
            case TYPE_REGIST:
                return new HomeAdRegistVH(inflater.inflate(R.layout.item_home_regist, parent, false));
            case TYPE_FEEDBACK:
                return new HomeFeedBackVH(inflater.inflate(R.layout.item_home_feedback, parent, false));
            default:
                return new HomeFooterVH(inflater.inflate(R.layout.item_home_footer, parent, false));
        }
    }

    private RecyclerView.ViewHolder countdown(RecyclerView.ViewHolder holder) {
        countdownHolders.add(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HomeBannerVH) {
            ((HomeBannerVH) holder).bindBanner();
        } else if (holder instanceof HomeRecommVH) {
            ((HomeRecommVH) holder).bindLot(lots.get(position));
        } else if (holder instanceof HomeResultSingleVH) {
            ((HomeResultSingleVH) holder).bindLot(lots.get(position));
        } else if (holder instanceof HomeAdScanVH) {
            ((HomeAdScanVH) holder).refresh();
        } else if (holder instanceof HomeAdRegistVH) {
            ((HomeAdRegistVH) holder).refresh();
        } else if (holder instanceof HomeFeedBackVH) {
            ((HomeFeedBackVH) holder).setContent(LanguageManager.getInstance().getText("feedback_title"),
                    LanguageManager.getInstance().getText("contact_us_tip"));
        } else {
            ((HomeFooterVH) holder).bindData();
        }
    }
}
