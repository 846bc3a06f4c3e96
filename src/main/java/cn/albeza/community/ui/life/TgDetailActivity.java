/*
 * Shows a group-buy detail screen with a collection button and a list filled with three blank
 * GoodsInfo placeholders instead of loaded data. Its two bottom buttons open GraphicDetailActivity
 * and ApplyRefundActivity.
 */
package cn.albeza.community.ui.life;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.life.adapter.GoodsPlaceholderAdapter2;

import java.util.ArrayList;
import java.util.List;

/**
 * 团购详情
 */
public class TgDetailActivity extends BasicActivity {
	/** 标题文本控件 */
	private TextView titleView;
	
	/** 收藏按钮 */
	private ImageButton rightButton;
	
	/** 商品列表 */
	private ListView goodsListView;
	
	/** 商品数据 */
	private List<GoodsInfo> goods;
	
	/** 商品列表适配器 */
	private GoodsPlaceholderAdapter2 goodsAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tg_detail);
        
        // 默认的返回响应按钮
        this.getView(R.id.rl_title_layout_back_button).setOnClickListener(this);
        
        titleView = (TextView) this.getView(R.id.tv_title_view);
        titleView.setText("团购详情");
        // The title bar's right button is reused with the collection selector image and made
        // visible, but it gets no click listener here.
        rightButton = (ImageButton) this.getView(R.id.rb_input_date);
        rightButton.setImageResource(R.drawable.selector_btn_collection);
        rightButton.setVisibility(View.VISIBLE);
        
        goodsListView = (ListView) this.getView(R.id.lv_shop_cart_goods_list);
        
        // 底部菜单按钮
        getView(R.id.btn_single_menu_ctrl).setOnClickListener(this);
        getView(R.id.btn_single_menu_share).setOnClickListener(this);
        
        goods = new ArrayList<GoodsInfo>();
        // Three blank items give the list rows to render, and no goods data is fetched.
        for (int i=0; i<3; i++) {
        	goods.add(new GoodsInfo());
        }
        
        goodsAdapter = new GoodsPlaceholderAdapter2( this, goods);
        goodsListView.setAdapter(goodsAdapter);
    }
    
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Each button opens its screen without extras, and other view ids are ignored.
			case R.id.rl_title_layout_back_button :
				finish();
				break ;
			case R.id.btn_single_menu_ctrl :
				openActivity(GraphicDetailActivity.class);
				break ;
			case R.id.btn_single_menu_share :
				openActivity(ApplyRefundActivity.class);
				break ;
		}
	}
}
