package com.renrorio.uslotto.module.result.other;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lib.widgets.view.FlowLayout;
import com.renrorio.uslotto.R;
import com.renrorio.uslotto.module.result.bean.NumbersBean;

import java.util.List;

import common.base.utils.DeviceUtils;

/**
 * Draws a draw's numbers as balls in a FlowLayout: white balls, then red balls, then the x ball
 * as plain text.
 */
public class ResultBallsRenderer {

    /**
     * Replaces the layout's children with the balls of these numbers; large: the bigger balls of a
     * lottery's card, else the list rows' smaller ones.
     */
    public static void render(Context context, FlowLayout layout, NumbersBean numbers, boolean large) {
        layout.removeAllViews();
        if (numbers == null) {
            return;
        }
        int size = DeviceUtils.dp2px(context, large ? 34 : 28);
        addBalls(context, layout, numbers.whiteball, R.drawable.bg_ball_white, R.color.c3_black, size);
        addBalls(context, layout, numbers.redball, R.drawable.bg_ball_red, R.color.white, size);
        if (!TextUtils.isEmpty(numbers.xball)) {
            TextView x = newText(context, layout, FlowLayout.LayoutParams.WRAP_CONTENT, size);
            x.setText("x" + numbers.xball);
            x.setTextColor(ContextCompat.getColor(context, R.color.c3_black));
        }
    }

    private static void addBalls(Context context, FlowLayout layout, List<String> balls, int background, int color, int size) {
        if (balls == null) {
            return;
        }
        for (String ball : balls) {
            TextView view = newText(context, layout, size, size);
            view.setText(ball);
            view.setBackgroundResource(background);
            view.setTextColor(ContextCompat.getColor(context, color));
        }
    }

    private static TextView newText(Context context, FlowLayout layout, int width, int height) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(14);
        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(width, height);
        int margin = DeviceUtils.dp2px(context, 3);
        params.setMargins(margin, margin, margin, margin);
        layout.addView(view, params);
        return view;
    }
}
