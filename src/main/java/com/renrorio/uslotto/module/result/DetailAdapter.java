/*
 * Lays out one draw as a RecyclerView list: position 0 is the head row, positions 1 to n are the n
 * tiers of bean.payout, and the last position is the navigation row. setData stores the draw and
 * the ad and redraws every row, and with no bean the list is empty. The play button opens the ad
 * through AdLauncher, and each neighbour link hands its draw id to the DetailView listener. The
 * static date helper, which ResultsAdapter also calls, turns a server time into a date on this
 * device.
 */
package com.renrorio.uslotto.module.result;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.widgets.view.FlowLayout;
import com.renrorio.uslotto.R;
import com.renrorio.uslotto.common.utils.AdLauncher;
import com.renrorio.uslotto.manager.LanguageManager;
import com.renrorio.uslotto.module.result.bean.DetailBean;
import com.renrorio.uslotto.module.result.bean.PayoutBean;
import com.renrorio.uslotto.module.result.other.ResultBallsRenderer;

import common.base.utils.DateFormatter;
import common.base.utils.DeviceUtils;

/**
 * One draw: a head row (date, balls, jackpot, the ad's play button), a row per payout tier, and
 * the links to the draws before and after it.
 */
public class DetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The view type is chosen by position only: head at 0, payouts after it, navigation last.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_PAYOUT = 1;
    private static final int TYPE_NAV = 2;

    private final Context context;
    private DetailBean bean;
    private String url;
    private String type;
    private int offset;
    private DetailView listener;

    public DetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Space in dp above the head row.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setListener(DetailView listener) {
        this.listener = listener;
    }

    /**
     * The draw; url and type: the ad the play button opens.
     */
    public void setData(DetailBean bean, String url, String type) {
        this.bean = bean;
        this.url = url;
        this.type = type;
        // Rebinds every row, since both the payout count and each row's content can change.
        notifyDataSetChanged();
    }

    private int payoutCount() {
        // A draw without payouts still gets its head and navigation rows.
        return bean.payout == null ? 0 : bean.payout.size();
    }

    @Override
    public int getItemCount() {
        // One head row, one navigation row and one row per payout, so 3 payouts give 5 items and a
        // null bean gives none.
        return bean == null ? 0 : payoutCount() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 payouts, position 0 is the head, positions 1 to 3 are payouts, and position 4 is
        // navigation.
        return position == 0 ? TYPE_HEAD : position <= payoutCount() ? TYPE_PAYOUT : TYPE_NAV;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEAD ? R.layout.detail_head : viewType == TYPE_PAYOUT ? R.layout.detail_payout : R.layout.detail_nav;
        // An anonymous holder is enough because every bind looks its views up by id.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEAD) {
            // Only the top padding changes, and the dp offset is converted to px on each bind.
            view.setPadding(view.getPaddingLeft(), DeviceUtils.dp2px(context, offset), view.getPaddingRight(), view.getPaddingBottom());
            text(view, R.id.tv_date, date(bean.drawtime, "MM/dd/yyyy"));
            text(view, R.id.tv_jackpot, bean.jackpot_format);
            // true selects the larger balls.
            ResultBallsRenderer.render(context, (FlowLayout) view.findViewById(R.id.flow_balls), bean.drawnumbers, true);
            TextView play = view.findViewById(R.id.btn_play);
            // GONE keeps no space for the button when there is no ad url.
            play.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
            // The label is read from LanguageManager under play_now, and the app's results_play
            // string is passed as the fallback.
            play.setText(LanguageManager.getInstance().getText("play_now", context.getString(R.string.results_play)));
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A type of "1" reaches AdLauncher as true; any other value, null included,
                    // reaches it as false.
                    AdLauncher.openUrl(context, url, "1".equals(type));
                }
            });
        } else if (viewType == TYPE_PAYOUT) {
            // The index is position - 1 because the head row takes position 0.
            PayoutBean tier = bean.payout.get(position - 1);
            text(view, R.id.tv_match, tier.match);
            text(view, R.id.tv_prize, tier.prizemoney);
            text(view, R.id.tv_odds, tier.winningodds);
        } else {
            link(view.findViewById(R.id.tv_last), R.string.detail_last, bean.lastdrawid, bean.lastdrawtime);
            link(view.findViewById(R.id.tv_next), R.string.detail_next, bean.nextdrawid, bean.nextdrawtime);
        }
    }

    /**
     * A link to a neighbouring draw, shown only when that draw exists.
     */
    private void link(TextView view, int label, final String drawid, String drawtime) {
        // INVISIBLE keeps the link's space in the row, unlike GONE.
        view.setVisibility(TextUtils.isEmpty(drawid) ? View.INVISIBLE : View.VISIBLE);
        // The label string takes the neighbour's date as its format argument, and a neighbour with
        // no time gets an empty date.
        view.setText(context.getString(label, date(drawtime, "MM/dd/yyyy")));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (listener != null) {
                    listener.onItemClick(drawid);
                }
            }
        });
    }

    /**
     * A server draw time (UTC) as this device's date, in the pattern given; the results rows use it too.
     */
    static String date(String drawtime, String pattern) {
        // When toLocalDateTime returns null, the result is an empty string and reformat is not
        // called.
        String local = DateFormatter.toLocalDateTime(drawtime);
        // The local time is read in the DateFormatter.DATE_TIME pattern and rewritten in the given
        // pattern.
        return local == null ? "" : DateFormatter.reformat(local, DateFormatter.DATE_TIME, pattern);
    }

    /**
     * The id must exist in the row and must be a TextView, or the call throws.
     */
    private static void text(View row, int id, String text) {
        ((TextView) row.findViewById(id)).setText(text);
    }

    public interface DetailView {
        /**
         * Called with the drawid of the tapped neighbour link.
         */
        void onItemClick(String playlistid);
    }
}
