/*
 * Shows a fixed item-detail screen with a comment list and a photo grid, each filled with ten
 * empty entries, and a back button that closes the activity. Nothing is loaded from the network:
 * both lists are built and handed to their adapters once, in onCreate.
 */
package cn.albeza.community.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.common.data.model.CommentInfo;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.market.adapter.CommentAdapter;
import cn.albeza.community.ui.mine.adapter.ImageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的物品详情页面
 */
public class MyFleaMarketDetailActivity extends BasicActivity{
	private GridView imageGridView;//物品的照片列表
	private ListView commentListView;//物品的评论列表
	private List<ImageInfo> images;
	private List<CommentInfo> comments;
	private ImageAdapter imageAdapter;
	private CommentAdapter commentAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_my_flea_market_detail);
		((TextView)getView(R.id.title)).setText("我的物品");
		commentListView = (ListView)getView(R.id.listView);
		imageGridView = (GridView)getView(R.id.actionbar_grid_view);
		getView(R.id.actionbar_back).setOnClickListener(this);
		comments = new ArrayList<CommentInfo>();
		images = new ArrayList<ImageInfo>();
		// Each pass adds one empty CommentInfo and one empty ImageInfo, so both lists end up with
		// exactly ten entries.
		for(int i=0;i<10;i++){
			CommentInfo comm = new CommentInfo();
			comments.add(comm);
			images.add(new ImageInfo());
		}
		// The adapters receive these same list objects, so any later change to comments or images
		// needs notifyDataSetChanged to show.
		commentAdapter = new CommentAdapter(this, comments);
		commentListView.setAdapter(commentAdapter);
		imageAdapter = new ImageAdapter(this, images);
		imageGridView.setAdapter(imageAdapter);
	}
	@Override
	public void onClick(View v) {
		// The base class sees the click first. Only the back button is acted on here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.actionbar_back:
			finish();
			break;

		default:
			break;
		}
	}

}
