/*
 * Shows a titled screen with a back button and a goods list. onCreate fills the list with five
 * newly constructed GoodsInfo objects and displays them through SaledGoodsAdapter. onClick
 * finishes the activity when the back button is pressed.
 */
package cn.albeza.community.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.life.adapter.SaledGoodsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *  物流详情页
 */
public class WuLDetailActivity extends BasicActivity {
    private ListView goodsListView;
    private SaledGoodsAdapter goodsAdapter;

    private List<GoodsInfo> goodsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wul_detail);
        //返回按钮
        getView(R.id.goBack).setOnClickListener(this);
        //头部标题
        ((TextView) getView(R.id.title)).setText("\u7269\u6d41\u8be6\u60c5");
        goodsListView = (ListView) getView(R.id.goodsList);
        goodsList = new ArrayList<>();
        // The list receives exactly five entries, each made with the no-argument constructor, and
        // nothing in this class fills them with data.
        for (int i=0;i<5;i++){
            goodsList.add(new GoodsInfo());
        }
        goodsAdapter = new SaledGoodsAdapter(this, goodsList);
        //物流物品
        goodsListView.setAdapter(goodsAdapter);

    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; clicks on any other view fall through with no effect.
        switch (v.getId()) {
            case R.id.goBack: //返回
                finish();
                break;
        }
    }

}
