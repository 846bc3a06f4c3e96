/*
 * Shows two grids of life features, recommended and all, and sends a tapped feature to its target
 * activity along with the feature type's value. Before that, onItemClick checks its cases in
 * order. Two features are refused with a notice, and express and takeout also get a web page to
 * show. Complaint, maintenance and pass require the current neighborhood to be bound, and pass
 * also requires view permission; each failed check shows a dialog and stops there.
 */
package cn.albeza.community.ui.life;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.CheckType;
import cn.albeza.community.common.GlobalEnums.FeatureType;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.logic.model.WebInfo;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.life.adapter.FeatureBackgroundAdapter;
import cn.albeza.community.ui.property.NeighborhoodBoundActivity;
import cn.albeza.community.utils.DialogUtils;
import cn.albeza.community.utils.FeatureListUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;

public class FeatureListActivity extends BasicActivity implements AdapterView.OnItemClickListener {
    private GridView moreFeaturesGrid;// 为您推荐
    private GridView totalFeaturesGrid;// 全部生活
    private FeatureBackgroundAdapter moreFeaturesAdapter;
    private FeatureBackgroundAdapter totalFeaturesAdapter;
    private Dialog confirmDialog;
    private Dialog passDialog;

    // 跳转到小区绑定页面
    static void openNeighborhoodBound(FeatureListActivity activity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_neighborhood_info", UserSession.getInstance().getCurNeighborhoodInfo());
        activity.openActivityForResult(NeighborhoodBoundActivity.class, bundle, 12296);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feature_list);

        ((TextView) getView(R.id.titlebar_title)).setText(R.string.str_all_features);
        getView(R.id.titlebar_right_layout).setVisibility(View.GONE);

        moreFeaturesGrid = (GridView) getView(R.id.more_features_grid);
        totalFeaturesGrid = (GridView) getView(R.id.total_features_grid);

        moreFeaturesGrid.setOnItemClickListener(this);
        totalFeaturesGrid.setOnItemClickListener(this);

        getView(R.id.back_btn).setOnClickListener(this);

        // Both grids use the same adapter type; their items are FeatureType values from
        // FeatureListUtils, which onItemClick casts back.
        moreFeaturesAdapter = new FeatureBackgroundAdapter(this, FeatureListUtils.getMoreFeatures());
        moreFeaturesGrid.setAdapter(moreFeaturesAdapter);
        totalFeaturesAdapter = new FeatureBackgroundAdapter(this, FeatureListUtils.getTotalLifeFeatures());
        totalFeaturesGrid.setAdapter(totalFeaturesAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();

        FeatureType type = (FeatureType) parent.getAdapter().getItem(position);
        // Unsupported features only show a one-button notice and never reach the open at the end.
        if (type == FeatureType.LOVE_CHEF || type == FeatureType.AIR_TICKET) {
            DialogUtils.showSingleConfirmDialog(FeatureListActivity.this, getString(R.string.str_en_no_support)).show();
            return;
        }

        // Express and takeout put a WebInfo under extra_browse_web_info, then still reach the
        // common open at the end.
        if (type == FeatureType.EXPRESS) {
            WebInfo info = new WebInfo();
            info.setTitle("快递易");
            info.setUrl("http://m.kuaidi100.com/");
            bundle.putSerializable("extra_browse_web_info", info);
        }
        if (type == FeatureType.TAKEOUT) {
            WebInfo info = new WebInfo();
            info.setTitle("美团外卖");
            info.setUrl("http://i.waimai.meituan.com/");
            bundle.putSerializable("extra_browse_web_info", info);
        }
        if (type == FeatureType.COMPLAIN || type == FeatureType.MAINTENANCE || type == FeatureType.PASS) {
            NeighborhoodInfo info = UserSession.getInstance().getCurNeighborhoodInfo();
            // A missing neighborhood blocks all three gated features with a toast.
            if (!CollectionUtils.isNotEmpty(info)) {
                ToastUtils.showDefaultToast(this, "当前小区信息异常!");
                return;
            }

            Logger.i(tag, "绑定状态=" + info.getIsCheck());
            Logger.i(tag, "绑定状态=" + info.isBinded());

            // This must come before the next check: an unbound neighborhood whose check is still
            // ongoing would also match the broader FAILED-or-unbound test, but it should get the
            // waiting notice instead.
            if (CheckType.ONGOING.getVal() == info.getIsCheck() && !info.isBinded()) {
                DialogUtils.dimssDialog(confirmDialog);
                confirmDialog = DialogUtils.showSingleConfirmDialog(FeatureListActivity.this, "温馨提示",
                        getString(R.string.lift_guide_note1), "确定",
                        new FeatureListNoopDialogListener(FeatureListActivity.this));
                return;
            }

            // A failed check, or any other unbound state, shows a two-button confirm dialog whose
            // listener is given this activity.
            if (CheckType.FAILED.getVal() == info.getIsCheck() || !info.isBinded()) {
                DialogUtils.dimssDialog(confirmDialog);
                confirmDialog = DialogUtils.showConfirmDialog(FeatureListActivity.this, "温馨提示",
                        getString(R.string.lift_guide_note), new FeatureListConfirmDialogListener(FeatureListActivity.this));
                return;
            }

            if (type == FeatureType.PASS) {
                // Only a bound neighborhood reaches this point, and only pass needs the view
                // permission; complaint and maintenance go straight to the open.
                if (!info.getPermissionInfo().isCanViewPass()) {
                    Logger.i(tag, "权限状态=" + info.getPermissionInfo().isCanViewPass());
                    DialogUtils.dimssDialog(passDialog);
                    passDialog = DialogUtils.showSingleConfirmDialog(this, "温馨提示",
                            getString(R.string.lift_guide_note2, "通行证"), "确定", new FeatureListSecondDialogListener(
                                    FeatureListActivity.this));
                    return;
                }
            }
        }

        // All other features open their target, with the feature's type for the merchant list.
        bundle.putInt("extra_key_selected_type", type.getValue());
        // The target class comes from the feature type itself, so adding a feature needs no new
        // branch unless it needs extra checks or data.
        openActivityWithBundle(type.getTarget(), bundle);
    }
}
