/*
 * Row holder for a language list entry. It shows the language name and, when the locale code maps
 * to a known flag drawable, the flag. Tapping the row reports its position to a listener that the
 * adapter sets.
 */
package com.renrorio.uslotto.module.language;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrorio.uslotto.R;
import com.renrorio.uslotto.module.language.bean.LanguageBean;

class VHNormal extends RecyclerView.ViewHolder {

    /**
     * Callback the holder uses to pass a tapped row's position outward.
     */
    interface ItemClickListener {
        void onItemClick(int position);
    }

    @BindView(R.id.v_root)
    View vRoot;

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv)
    TextView tv;

    /**
     * Must be set before a row is tapped, because the click handler calls it directly.
     */
    private ItemClickListener listener;

    VHNormal(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    // Flag drawable for a locale code, or 0 when there is none.
    private int getFlagResource(String locale) {
        // Matching is exact and case-sensitive, so lower-case codes such as "en" fall through to
        // 0; the locale must not be null, since a switch on a String calls hashCode on it.
        switch (locale) {
            case "JA":
                return R.drawable.icon_flag_ja;
            case "PL":
                return R.drawable.icon_flag_pl;
            case "FI":
                return R.drawable.icon_flag_fi;
            case "NL":
                return R.drawable.icon_flag_nl;
            case "SV":
                return R.drawable.icon_flag_sv;
            case "VI":
                return R.drawable.icon_flag_vi;
            case "HI":
                return R.drawable.icon_flag_hi;
            case "HU":
                return R.drawable.icon_flag_hu;
            case "ES":
                return R.drawable.icon_flag_es;
            case "IT":
                return R.drawable.icon_flag_it;
            case "RU":
                return R.drawable.icon_flag_ru;
            case "PT":
                return R.drawable.icon_flag_pt;
            case "EN":
                return R.drawable.icon_flag_en;
            case "DE":
                return R.drawable.icon_flag_de;
            case "RO":
                return R.drawable.icon_flag_ro;
            case "FR":
                return R.drawable.icon_flag_fr;
            case "CN":
                return R.drawable.icon_flag_cn;
            case "TH":
                return R.drawable.icon_flag_th;
        }
        return 0;
    }

    public void bindItem(LanguageBean bean, final int position) {
        tv.setText(bean.name);

        int resource = getFlagResource(bean.locale);
        // A value of 0 means no flag, so the image is hidden rather than left showing a recycled
        // row's flag.
        if (resource == 0) {
            iv.setVisibility(View.GONE);
        } else {
            iv.setImageResource(resource);
            iv.setVisibility(View.VISIBLE);
        }

        // Each bind sets a new listener that captures this bind's position, so a recycled holder
        // reports its current row.
        vRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
