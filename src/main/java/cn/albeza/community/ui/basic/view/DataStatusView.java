/*
 * Placeholder panel that stands in for a data view while data loads, when it is empty and when
 * loading failed. setDataStatus drives everything: NORMAL hides the panel and shows the bound data
 * view, while any other status hides the data view and shows a progress bar for LOADING or a logo
 * and message otherwise. A tap asks the ReloadCallback to reload, but only in the EMPTY or ERROR
 * state.
 */
package cn.albeza.community.ui.basic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.DataStatusType;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.util.StringUtils;

/**
 * 数据状态视图：加载中、无数据、加载失败时代替数据视图显示，无数据或失败时点击重新加载
 */
public class DataStatusView extends LinearLayout implements View.OnClickListener {

	/**
	 * Starts NORMAL while the panel is GONE, matching the state initViews leaves.
	 */
	private DataStatusType dataStatus = DataStatusType.NORMAL;
	private View dataView;
	/**
	 * When false, the data view's visibility is left to the caller.
	 */
	private boolean needToBindDataView = true;
	private boolean showStatusLogo = true;
	private String emptyMessage;
	private String errorMessage;
	private ReloadCallback callback;
	private ProgressBar progressBar;
	private ImageView logoView;
	private TextView messageView;

	public DataStatusView(Context context) {
		super(context);
		initViews(context);
	}

	public DataStatusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		progressBar = new ProgressBar(context);
		logoView = new ImageView(context);
		messageView = new TextView(context);
		messageView.setGravity(Gravity.CENTER);
		messageView.setTextColor(0xff666666);
		// Padding values are raw pixels, not scaled for density.
		messageView.setPadding(0, 16, 0, 16);
		addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(logoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		setOnClickListener(this);
		// Hidden until the first status other than NORMAL arrives.
		setVisibility(GONE);
	}

	public DataStatusType getDataStatus() {
		return dataStatus;
	}

	public void setDataStatus(DataStatusType status) {
		setDataStatus(status, null);
	}

	/**
	 * An ERROR shows the reply's error text when it has one.
	 */
	public void setDataStatus(DataStatusType status, RespInfo respInfo) {
		dataStatus = status;
		if (status == DataStatusType.NORMAL) {
			setVisibility(GONE);
			bindDataView(VISIBLE);
			return;
		}
		// The data view is hidden before the panel appears, so the two never show together.
		bindDataView(GONE);
		setVisibility(VISIBLE);
		progressBar.setVisibility(status == DataStatusType.LOADING ? VISIBLE : GONE);
		// LOADING never shows the logo; other statuses show it only while showStatusLogo is on.
		logoView.setVisibility(status != DataStatusType.LOADING && showStatusLogo ? VISIBLE : GONE);
		if (status == DataStatusType.LOADING) {
			messageView.setText(R.string.data_status_loading);
		} else if (status == DataStatusType.EMPTY) {
			logoView.setImageResource(R.drawable.data_status_empty);
			// A message set through setEmptyMessage wins over the default string.
			messageView.setText(StringUtils.isNotEmpty(emptyMessage) ? emptyMessage
					: getContext().getString(R.string.data_status_empty));
		} else {
			// Any status other than NORMAL, LOADING and EMPTY is shown as an error.
			logoView.setImageResource(R.drawable.data_status_error);
			String message = respInfo != null ? respInfo.getErrorMsg() : null;
			// Order of choice: the reply's error text, then errorMessage, then the default string;
			// an empty value at one level falls through to the next.
			if (StringUtils.isEmpty(message)) {
				message = StringUtils.isNotEmpty(errorMessage) ? errorMessage
						: getContext().getString(R.string.data_status_error);
			}
			messageView.setText(message);
		}
	}

	private void bindDataView(int visibility) {
		// With no data view set, a status change affects only the panel.
		if (needToBindDataView && dataView != null) {
			dataView.setVisibility(visibility);
		}
	}

	public void setCallback(ReloadCallback callback) {
		this.callback = callback;
	}

	public void setDataView(View dataView) {
		// Takes effect at the next setDataStatus; current visibility is left alone.
		this.dataView = dataView;
	}

	public void setNeedToBindDataView(boolean needToBindDataView) {
		this.needToBindDataView = needToBindDataView;
	}

	public void setEmptyMessage(String emptyMessage) {
		this.emptyMessage = emptyMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setShowStatusLogo(boolean showStatusLogo) {
		this.showStatusLogo = showStatusLogo;
	}

	@Override
	public void onClick(View v) {
		// Clicks while LOADING or NORMAL, or with no callback, do nothing.
		if (callback != null && (dataStatus == DataStatusType.EMPTY || dataStatus == DataStatusType.ERROR)) {
			callback.onReloadData(this);
		}
	}
}
