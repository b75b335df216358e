package com.renrorio.uslotto.module.main.vh;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import c.a.a.e_2;
import c.b.a.d_2;

import com.renrorio.uslotto.R;
import com.renrorio.uslotto.app.LottoApplication;
import com.renrorio.uslotto.common.utils.AdLauncher;
import com.renrorio.uslotto.manager.AreaManager;
import com.renrorio.uslotto.module.language.bean.AdChildBean;
import com.lib.base.BaseActivity;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * This item shows AreaManager's banner list as a carousel. Tapping an ad opens its url.
 */
public class HomeBannerVH extends BaseActivity {

    @BindView(R.id.mBanner) public Banner mBanner;

    /**
     * adList and imageUrls are kept index-aligned. The click callback's position indexes adList,
     * and the shown image at that position came from imageUrls.
     */
    private List<AdChildBean> adList = new ArrayList<>();
    private List<String> imageUrls = new ArrayList<>();

    public HomeBannerVH(View rootView) {
        super(rootView);
    }

    private void refreshImageUrls() {
        // The list is cleared before it is refilled, so calling bindBanner again replaces the URLs
        // instead of appending to them.
        imageUrls.clear();
        for (AdChildBean bean : adList) {
            imageUrls.add(bean.img);
        }
    }

    public void bindBanner() {
        //init banner height
        mBanner.getLayoutParams().height = AreaManager.getInstance().getBannerHeight();

        // The list is copied fresh from AreaManager on every bind.
        adList.clear();
        adList.addAll(AreaManager.getInstance().getBannerList());
        refreshImageUrls();

        BannerImageLoader imageLoader = new BannerImageLoader();
        mBanner.x(imageLoader);

        //样式
        mBanner.z(6);
        //2、设置轮播数据
        mBanner.y(imageUrls);
        mBanner.w(3000);
        mBanner.t(true);
        //3、设置事件
        mBanner.A(new com.youth.banner.c.b_2() {
            @Override public void a(int position) {
                d_2.d("你点了第" + position + "张轮播图");
                final AdChildBean childBean = adList.get(position);
                // An ad with a null or empty url does nothing when tapped.
                if (TextUtils.isEmpty(childBean.url)) {
                    return;
                }
                // Only the type "1" passes true as the third argument.
                AdLauncher.openUrl(context, childBean.url, "1".equals(childBean.type));
            }
        });
        //4.开始轮播
        mBanner.C();
    }

    public static class BannerImageLoader extends com.youth.banner.d.a {
        @Override
        public void a(Context context, Object path, ImageView imageView) {
            d_2.b("img load:" + path);
            // FIT_XY stretches the image to fill the view and ignores its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Loading uses the application context, not the context passed in.
            c.a.a.a request = e_2.q(
                LottoApplication.getAppContext()).t(path);
            request.w(c.a.a.l.i.b_2.SOURCE);
            request.j(imageView);
        }
    }

}
