/*
 * Holder for the selected language entry. It shows the name and, when the locale is one of the
 * listed codes, its flag; unlike VHNormal it sets up no click handling.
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

class VHSelect extends RecyclerView.ViewHolder {

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv)
    TextView tv;

    /**
     * ButterKnife.bind fills iv and tv from itemView through the generated binding.
     */
    VHSelect(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    // Flag drawable for a locale code, or 0 when there is none.
    private int getFlagResource(String locale) {
        // Same table as the lookup in VHNormal, so a code added to one must be added to the other
        // or the two rows show different flags; codes match exactly, and unknown or lower-case
        // codes return 0.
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

    /**
     * Fills both views on every bind, so a recycled holder never keeps an earlier row's text or
     * flag.
     */
    public void bind(LanguageBean bean) {
        tv.setText(bean.name);

        int resource = getFlagResource(bean.locale);
        // With no flag the image is removed from layout with GONE rather than INVISIBLE, so the
        // name moves into its space.
        if (resource == 0) {
            iv.setVisibility(View.GONE);
        } else {
            iv.setImageResource(resource);
            iv.setVisibility(View.VISIBLE);
        }
    }
}
