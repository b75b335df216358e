/*
 * Renders one lottery as a home-screen card. bindLot fills the labels, heart icon, result balls
 * and action button from a LotBean. updateCountdown advances the remaining time stored on that
 * same bean, so the countdown state lives in the data item rather than in the holder. Clicks reach
 * onViewClicked through the binding class and either open the results screen, launch the lot's ad
 * link or show a number-check dialog. bindLot must run before any click, since clicks read the lot
 * it stores; with no lot bound, countdown calls do nothing.
 */
package com.renrorio.uslotto.module.main.vh;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrorio.uslotto.R;
import com.renrorio.uslotto.common.utils.AdButtonBinder;
import com.renrorio.uslotto.common.utils.AdLauncher;
import com.renrorio.uslotto.common.utils.CountdownFormatter;
import com.renrorio.uslotto.manager.AreaManager;
import com.renrorio.uslotto.manager.LanguageManager;
import com.renrorio.uslotto.module.main.bean.LotBean;
import com.renrorio.uslotto.module.main.other.LottoResultCheckDialog;
import com.renrorio.uslotto.module.result.ResultsActivity;
import com.renrorio.uslotto.module.result.other.ResultBallsRenderer;
import com.lib.base.BaseViewHolder;
import com.lib.widgets.fonttype.CFontTextView;
import com.lib.widgets.view.FlowLayout;
import common.base.utils.AppLogger;
import common.base.utils.DateFormatter;
import common.base.utils.DeviceUtils;

public class HomeRecommVH extends BaseViewHolder {

    /**
     * Tag under which bindLot logs the checkable flag.
     */
    private static final String TAG = "HomeRecommVH";

    @BindView(R.id.tv_lot_name)
    CFontTextView tvLotName;

    @BindView(R.id.tv_lot_jackpot)
    CFontTextView tvLotJackpot;
    @BindView(R.id.tv_lot_tip)
    CFontTextView tvLotTip;
    @BindView(R.id.tv_lot_nextdraw_date)
    CFontTextView tvLotNextdrawDate;
    @BindView(R.id.tv_lot_nextdraw_time)
    CFontTextView tvLotNextdrawTime;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_lot_latest_result_date)
    CFontTextView tvLotLatestResultDate;
    @BindView(R.id.btn_check_number)
    Button btnCheckNumber;
    @BindView(R.id.tv_check_number)
    TextView tvCheckNumber;
    @BindView(R.id.tv_lot_movements_tip)
    CFontTextView tvLotMovementsTip;
    @BindView(R.id.tv_hot_tip)
    CFontTextView tvHotTip;
    @BindView(R.id.ll_hot_result)
    LinearLayout llHotResult;
    @BindView(R.id.tv_cold_tip)
    CFontTextView tvColdTip;
    @BindView(R.id.ll_cold_result)
    LinearLayout llColdResult;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.top_click_view)
    View topClickView;
    @BindView(R.id.flow_layout)
    FlowLayout flowLayout;

    /**
     * Bean last passed to bindLot; the countdown writes its remaining-time fields back onto it.
     */
    private LotBean lot;

    /**
     * Looked up once when the holder is built, with "Pending" as the fallback text. It is shown
     * when there is no draw time or the count has run out.
     */
    private String pendingText = LanguageManager.getInstance().getText("pending", "Pending");

    /**
     * Created on first use and kept while the holder shows the same lottery.
     */
    private LottoResultCheckDialog checkDialog;

    public HomeRecommVH(View itemView) {
        super(itemView);
    }

    @OnClick({R.id.btn_check_number, R.id.iv_more, R.id.flow_layout, R.id.tv_check_number})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_check_number:
                // The action is picked by matching the button's current label against the two
                // texts bindLot may set. Any other label falls to the last branch, which opens
                // results only when the lot has a slug.
                if (btnCheckNumber.getText().toString().equals(LanguageManager.getInstance().getText("check_my_numbers")))
                    showCheckDialog();
                else if (btnCheckNumber.getText().toString().equals(LanguageManager.getInstance().getText("play_now"))) {
                    if (lot.ads != null && !TextUtils.isEmpty(lot.ads.url)) {
                        // The launcher's flag is true only when the ad type string equals "1".
                        // Without an ad link the button opens results instead.
                        AdLauncher.openUrl(context, lot.ads.url, "1".equals(lot.ads.type));
                    } else if (lot != null && !TextUtils.isEmpty(lot.slug)) {
                        ResultsActivity.start(context, lot);
                    }
                } else if (lot != null && !TextUtils.isEmpty(lot.slug)) {
                    ResultsActivity.start(context, lot);
                }
                break;
            case R.id.flow_layout:
                // Opens results for the bound lot without the slug check that the button branches
                // apply.
                ResultsActivity.start(context, lot);
                break;
            case R.id.tv_check_number:
                // Takes the same dialog path as the check label on the button.
                showCheckDialog();
                break;
        }
    }

    /**
     * The dialog loads the lottoid of the lot bound on first open; binding another lottery drops
     * it, so the next open loads that one.
     */
    private void showCheckDialog() {
        if (checkDialog == null) {
            checkDialog = new LottoResultCheckDialog(context);
            // Loading happens only at creation, so repeated opens reuse the loaded dialog until
            // bindLot clears it.
            checkDialog.load(lot.lottoid);
        }
        checkDialog.show();
    }

    // Steps the remaining time down by one and refreshes the label when asked to.
    public void updateCountdown(boolean update) {
        // dataRemainTime rules: below 0 means pending and is pinned to -1; 0 means not started, so
        // it is seeded from nextdrawtime; otherwise it drops by one per call. Example:
        // nextdrawtime "3600" gives 3599, then 3598. A value that counts down to 0 is kept as -1,
        // so the following call shows pending.
        if (lot != null) {
            if (!TextUtils.isEmpty(lot.nextdrawtime)) {
                long current;
                if (lot.dataRemainTime < 0) {
                    lot.showRemainTime = pendingText;
                    lot.dataRemainTime = -1;
                } else if (lot.dataRemainTime == 0) {
                    long drawTime;
                    try {
                        // A non-numeric draw time throws here and is caught, leaving 0. That value
                        // takes the pending branch below, as does a zero or negative value.
                        drawTime = Long.valueOf(lot.nextdrawtime);
                    } catch (Exception e) {
                        e.printStackTrace();
                        drawTime = 0;
                    }
                    if (drawTime > 0) {
                        current = drawTime - 1;
                        lot.showRemainTime = CountdownFormatter.formatRemaining(context, current);
                        lot.dataRemainTime = current > 0 ? current : -1;
                    } else {
                        lot.showRemainTime = pendingText;
                        lot.dataRemainTime = -1;
                    }
                } else {
                    current = lot.dataRemainTime - 1;
                    lot.dataRemainTime = current > 0 ? current : -1;
                    lot.showRemainTime = CountdownFormatter.formatRemaining(context, current);
                }

                // With update false the count still moves on the bean and only the label is left
                // alone; the null check skips views cleared by unbind.
                if (tvLotNextdrawTime != null && update) {
                    tvLotNextdrawTime.setText(lot.showRemainTime);
                }
            } else {
                // With no draw time the bean's count fields are left untouched.
                if (tvLotNextdrawTime != null && update) {
                    tvLotNextdrawTime.setText(pendingText);
                }
            }
        }
    }

    public void bindLot(final LotBean bean) {
        if (bean == null)
            return;
        // TextUtils.equals treats two null ids as equal, so rebinding between two lots that both
        // lack an id keeps the dialog.
        if (lot != null && !TextUtils.equals(lot.lottoid, bean.lottoid))
            checkDialog = null;
        lot = bean;
        // A null name view means the bindings were cleared, so only the lot is stored and nothing
        // is drawn.
        if (tvLotName != null) {
            tvLotName.setText(DeviceUtils.localize(bean.name));

            // The heart reflects the saved-collection state of this lottery id at bind time.
            ivCollect.setImageResource(AreaManager.getInstance().isCollected(bean.lottoid) ? R.drawable.lib_ic_heart_pressed : R.drawable.lib_ic_heart_normal);
            ivCollect.setVisibility(View.VISIBLE);
            ivCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles membership, then reads it back to choose the icon, so the icon shows
                    // the stored state rather than an assumed flip. The listener captures this
                    // bean, and each bind installs a new one.
                    if (AreaManager.getInstance().isCollected(bean.lottoid)) {
                        AreaManager.getInstance().removeCollect(bean.lottoid);
                    } else {
                        AreaManager.getInstance().addCollect(bean.lottoid);
                    }
                    ivCollect.setImageResource(AreaManager.getInstance().isCollected(bean.lottoid) ? R.drawable.lib_ic_heart_pressed : R.drawable.lib_ic_heart_normal);

                }
            });

            tvLotJackpot.setText(TextUtils.isEmpty(bean.jackpot_format) ? "" : bean.jackpot_format);

            // The cash line shows only when a raw cash jackpot exists. Its formatted text falls
            // back to empty, which leaves just the option label.
            if (!TextUtils.isEmpty(bean.cashjackpot)) {
                tvLotTip.setVisibility(View.VISIBLE);
                String jpStr = TextUtils.isEmpty(bean.cash_jackpot_format) ? "" : bean.cash_jackpot_format;
                tvLotTip.setText(jpStr + " " + LanguageManager.getInstance().getText("cash_option"));
            } else
                tvLotTip.setVisibility(View.GONE);

            // The date is parsed first, then reformatted from a date-time pattern to
            // month/day/year; an empty parse clears the label.
            String nextStr = DateFormatter.parseDate(bean.nextdrawdate);
            if (!TextUtils.isEmpty(nextStr)) {
                nextStr = DateFormatter.reformat(nextStr, "yyyy-MM-dd HH:mm:ss", "MM/dd/yyyy");
                tvLotNextdrawDate.setText(LanguageManager.getInstance().getText("current_estimated_jackpot_for") + "  " + nextStr);
            } else {
                tvLotNextdrawDate.setText("");
            }
            // Sets the label shown before any countdown call: pending text for a missing draw
            // time, otherwise the draw time as formatted here.
            if (TextUtils.isEmpty(bean.nextdrawtime))
                tvLotNextdrawTime.setText(pendingText);
            else
                tvLotNextdrawTime.setText(CountdownFormatter.formatDrawTime(context, DeviceUtils.localize(bean.nextdrawtime)));
            topClickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field at click time, so it opens whatever lot is bound then.
                    ResultsActivity.start(context, lot);
                }
            });

            String latestDateStr = DateFormatter.parseDate(bean.drawtime);
            if (TextUtils.isEmpty(latestDateStr))
                tvLotLatestResultDate.setText("");
            else {
                latestDateStr = DateFormatter.reformat(latestDateStr, "yyyy-MM-dd HH:mm:ss", "MM/dd/yyyy");
                tvLotLatestResultDate.setText(LanguageManager.getInstance().getText("result_for") + "  " + latestDateStr);
            }

            // Balls of the latest result go into the flow layout, which also opens results on
            // click.
            ResultBallsRenderer.render(context, flowLayout, bean.latestResult, true);

            // When ads are enabled, an ad link takes precedence over the check action. Otherwise
            // the button appears only for a checkable flag of "1".
            if (AreaManager.getInstance().isAdEnabled() && bean.ads != null && !TextUtils.isEmpty(bean.ads.url)) {
                btnCheckNumber.setText(LanguageManager.getInstance().getText("play_now"));
                btnCheckNumber.setVisibility(View.VISIBLE);
            } else {
                AppLogger.log(TAG, "bean.ischeckable: " + bean.ischeckable);
                if ("1".equals(bean.ischeckable)) {
                    btnCheckNumber.setText(LanguageManager.getInstance().getText("check_my_numbers"));
                    btnCheckNumber.setVisibility(View.VISIBLE);
                } else {
                    btnCheckNumber.setVisibility(View.GONE);
                }
            }
            // The text-link variant of the check action is always hidden on this card.
            tvCheckNumber.setVisibility(View.GONE);

            // Runs last, so it receives the button with its label and visibility already chosen.
            AdButtonBinder.bind(context, btnCheckNumber, lot.ads);
        }
    }
}
