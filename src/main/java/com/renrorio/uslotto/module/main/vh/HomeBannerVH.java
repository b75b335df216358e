/*
 * Shows a rotating image banner on the home list, filled from the banner ads that AreaManager
 * holds. bindBanner copies the current ad list, derives the image URLs in the same order,
 * configures the Banner view and starts it. A tap position is then used as an index back into the
 * copied ad list to find the link to open. BannerImageLoader loads each URL into its slide with
 * Glide.
 */
package com.renrorio.uslotto.module.main.vh;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.renrorio.uslotto.R;
import com.renrorio.uslotto.app.LottoApplication;
import com.renrorio.uslotto.common.utils.AdLauncher;
import com.renrorio.uslotto.manager.AreaManager;
import com.renrorio.uslotto.module.language.bean.AdChildBean;
import com.lib.base.BaseViewHolder;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import common.base.utils.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerVH extends BaseViewHolder {

    private static final String TAG = "HomeBannerVH";

    @BindView(R.id.mBanner) public Banner mBanner;

    /**
     * adList and imageUrls are kept the same length and order, so a banner position indexes both
     * lists.
     */
    private List<AdChildBean> adList = new ArrayList<>();
    private List<String> imageUrls = new ArrayList<>();

    public HomeBannerVH(View rootView) {
        super(rootView);
    }

    /**
     * Rebuilds imageUrls from adList one entry per ad. For example, three ads give three URLs at
     * positions 0 to 2.
     */
    private void refreshImageUrls() {
        imageUrls.clear();
        for (AdChildBean bean : adList) {
            imageUrls.add(bean.img);
        }
    }

    public void bindBanner() {
        //init banner height
        mBanner.getLayoutParams().height = AreaManager.getInstance().getBannerHeight();

        // Clearing before addAll lets bindBanner run again on a recycled holder without
        // duplicating slides.
        adList.clear();
        adList.addAll(AreaManager.getInstance().getBannerList());
        refreshImageUrls();

        mBanner.setImageLoader(new BannerImageLoader());

        //样式
        mBanner.setBannerStyle(6);
        //2、设置轮播数据
        mBanner.setImages(imageUrls);
        // Slides auto-advance every 3000 milliseconds.
        mBanner.setDelayTime(3000);
        mBanner.isAutoPlay(true);
        //3、设置事件
        mBanner.setOnBannerListener(new OnBannerListener() {
            // The position refers to the list handed to setImages, so it indexes adList directly
            // thanks to the matching order.
            @Override public void OnBannerClick(int position) {
                AppLogger.log(TAG, "你点了第" + position + "张轮播图");
                final AdChildBean childBean = adList.get(position);
                // An ad with no url is display-only, so the tap is ignored.
                if (TextUtils.isEmpty(childBean.url)) {
                    return;
                }
                AdLauncher.openUrl(context, childBean.url, "1".equals(childBean.type));
            }
        });
        //4.开始轮播
        mBanner.start();
    }

    public static class BannerImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            AppLogger.log(TAG, "img load:" + path);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Using the application context ties Glide requests to the app's lifetime instead of
            // an activity's. The SOURCE disk strategy caches the downloaded original, so slides
            // that come round again load from disk.
            DrawableTypeRequest<Object> request = Glide.with(
                LottoApplication.getAppContext()).load(path);
            request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            request.into(imageView);
        }
    }

}
