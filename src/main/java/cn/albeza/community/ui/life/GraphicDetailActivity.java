/*
 * Fills a detail screen from a GoodsInfo passed in the intent extras under extra_htg_goods_data:
 * current price, struck-through original price, usage time, validity range, rules and tips, each
 * falling back to the no_data string when its value fails the emptiness check. The recommendation
 * list is bound to three blank GoodsInfo objects through GoodsPlaceholderAdapter. Both bottom
 * buttons pass the same GoodsInfo on to HtgOrderConfirmActivity, and the back button finishes the
 * screen.
 */
package cn.albeza.community.ui.life;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.life.adapter.GoodsPlaceholderAdapter;
import cn.albeza.platform.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文详情
 */
public class GraphicDetailActivity extends BasicActivity {

    /**
     * 标题
     */
    private TextView titleView;
    /**
     * 列表
     */
    private ListView recommendList;
    /**
     * 原价
     */
    private TextView originPriceView;
    /**
     * 价格
     */
    private TextView priceView;
    /**
     * 使用时间
     */
    private TextView timeView;
    /**
     * 有效期
     */
    private TextView dateRangeView;
    /**
     * 规则
     */
    private TextView ruleView;
    /**
     * 提示
     */
    private TextView tipView;

    /**
     * Holds the three blank entries built in onCreate for the recommendation list.
     */
    private List<GoodsInfo> goodsList;
    private GoodsPlaceholderAdapter adapter;

    /**
     * Stays null when there are no extras or the key is absent; every use is guarded by
     * CollectionUtils.isNotEmpty.
     */
    private GoodsInfo goods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graphicdetail);

        getView(R.id.common_left).setOnClickListener(this);

        titleView = (TextView) getView(R.id.common_title_text);
        titleView.setText("图文详情");

        // 初始化控件
        recommendList = (ListView) getView(R.id.recommend_listview);
        originPriceView = (TextView) getView(R.id.origin_price);
        // OR-ing the strike-through bit keeps the paint flags already set, such as anti-aliasing,
        // instead of replacing them.
        originPriceView.getPaint().setFlags(originPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);// 中间加横线
        priceView = (TextView) getView(R.id.price);
        timeView = (TextView) getView(R.id.time);
        dateRangeView = (TextView) getView(R.id.date_range);
        ruleView = (TextView) getView(R.id.rule);
        tipView = (TextView) getView(R.id.tip);

        getView(R.id.bottom_left).setOnClickListener(this);
        getView(R.id.bottom_right).setOnClickListener(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The extra is cast directly, so a value of another type under this key throws
            // ClassCastException.
            goods = (GoodsInfo) extras.get("extra_htg_goods_data");
        }

        // If this check fails, none of the six detail views is filled and they keep the text from
        // the layout.
        if (CollectionUtils.isNotEmpty(goods)) {

            if (CollectionUtils.isNotEmpty(goods.getPrice())) {
                priceView.setText(String.valueOf(goods.getPrice()));
            } else {
                priceView.setText(getString(R.string.no_data));
            }

            if (CollectionUtils.isNotEmpty(goods.getOriginPrice())) {
                originPriceView.setText(String.valueOf(goods.getOriginPrice()));
            } else {
                originPriceView.setText(getString(R.string.no_data));
            }

            if (CollectionUtils.isNotEmpty(goods.getUserTime())) {
                timeView.setText(goods.getUserTime());
            } else {
                timeView.setText(getString(R.string.no_data));
            }

            if (goods.getUpdateDatetime() != null && goods.getFinishDatetime() != null) {
                // Example: an update time A and a finish time B are shown as "A-B"; if either is
                // null the whole range shows no_data.
                dateRangeView.setText(new StringBuilder(String.valueOf(goods.getUpdateDatetime())).append("-").append(
                        goods.getFinishDatetime()).toString());
            } else {
                dateRangeView.setText(getString(R.string.no_data));
            }

            if (CollectionUtils.isNotEmpty(goods.getRule())) {
                ruleView.setText(goods.getRule());
            } else {
                ruleView.setText(getString(R.string.no_data));
            }

            if (CollectionUtils.isNotEmpty(goods.getTip())) {
                tipView.setText(goods.getTip());
            } else {
                tipView.setText(getString(R.string.no_data));
            }
        }

        // Three empty items give the recommendation list three rows.
        goodsList = new ArrayList<GoodsInfo>();
        goodsList.add(new GoodsInfo());
        goodsList.add(new GoodsInfo());
        goodsList.add(new GoodsInfo());

        adapter = new GoodsPlaceholderAdapter(this, goodsList);
        recommendList.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_left:
                finish();
                break;
            case R.id.bottom_left:
                // The goods object is put into a fresh bundle under the same key it arrived with;
                // nothing opens when goods fails the check.
                if (CollectionUtils.isNotEmpty(goods)) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("extra_htg_goods_data", goods);
                    openActivityWithBundle(HtgOrderConfirmActivity.class, bundle);
                }
                break;
            // Does the same as the left button.
            case R.id.bottom_right:
                if (CollectionUtils.isNotEmpty(goods)) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("extra_htg_goods_data", goods);
                    openActivityWithBundle(HtgOrderConfirmActivity.class, bundle);
                }
                break;
        }
    }
}
