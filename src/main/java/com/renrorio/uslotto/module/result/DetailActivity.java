/*
 * Shows the detail of one lottery draw as a list. start packs the lottery id, draw id, name, url
 * and type into the Intent. initView reads name, url and type itself, sets up the RecyclerView and
 * hands the whole Intent to the presenter. The presenter reports the loaded DetailBean through
 * listener, and the adapter renders it with the stored url and type. Taps on list items come back
 * through onItemClick and go to the presenter.
 */
package com.renrorio.uslotto.module.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrorio.uslotto.R;
import com.renrorio.uslotto.module.result.bean.DetailBean;
import com.lib.base.BaseMvpActivity;

public class DetailActivity extends BaseMvpActivity<DetailPresenter> implements DetailAdapter.DetailView {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private DetailAdapter adapter;
    /**
     * Reads adapter, url and type at call time, so it must not fire before initView has assigned
     * them; otherwise adapter is still null.
     */
    private DetailCallback listener = new DetailCallback() {
        @Override
        public void onDetailLoaded(DetailBean bean) {
            adapter.setData(bean,url,type);
        }
    };
    private String url;
    private String type;

    public static void start(Context context, String lottoId, String drawId, String name, String url, String type) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("lottoid", lottoId);
        intent.putExtra("drawid", drawId);
        intent.putExtra("name", name);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle.setText(String.format(getString(R.string.result), getIntent().getStringExtra("name")));
        type=getIntent().getStringExtra("type");
        url=getIntent().getStringExtra("url");
        adapter = new DetailAdapter(this);
        adapter.setOffset(80);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv.setLayoutManager(manager);
        rv.setAdapter(adapter);
        adapter.setListener(this);
        // Runs last so the adapter and the stored extras are ready before any load result arrives.
        presenter.load(getIntent());
    }

    @Override
    protected DetailPresenter createPresenter() {
        return new DetailPresenter(this, listener);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onItemClick(String playlistid) {
        presenter.onItemClick(playlistid);
    }
}
