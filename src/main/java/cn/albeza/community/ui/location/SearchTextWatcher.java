/*
 * Filters the activity's fetched neighborhood list as the search text changes and installs a new
 * adapter holding the result. It reads and writes the activity's package-private fields directly
 * and never alters the full list, so clearing the text brings every item back.
 */
package cn.albeza.community.ui.location;

import android.text.Editable;
import android.text.TextWatcher;

import cn.albeza.community.common.GlobalEnums.DataStatusType;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.ui.location.adapter.NeighborhoodAdapter;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

final class SearchTextWatcher implements TextWatcher {

    final NeighborhoodSearchActivity activity;

    SearchTextWatcher(NeighborhoodSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //过滤ListView的数据
        String str = s.toString();
        // Until a list reply has filled neighborhoods, typing changes nothing.
        if (CollectionUtils.isNotEmpty(activity.neighborhoods)) {
            if (StringUtils.isNotEmpty(str)) {
                List<NeighborhoodInfo> seachDatas = new ArrayList<>();
                for (int i = 0; i < activity.neighborhoods.size(); i++) {
                    NeighborhoodInfo neighborhoodInfo = activity.neighborhoods.get(i);
                    // Matching is a case-sensitive substring test on the community name; e.g.
                    // typing "Park" keeps "Green Park" but drops "green park" and items with no
                    // name.
                    if (neighborhoodInfo != null && StringUtils.isNotEmpty(neighborhoodInfo.getCommunityName()) && neighborhoodInfo.getCommunityName().contains(str)) {
                        seachDatas.add(neighborhoodInfo);
                    }
                }
                // The activity's adapter is replaced as well, so item clicks map positions onto
                // this filtered list.
                activity.adapter = new NeighborhoodAdapter(activity, seachDatas);
                activity.listView.setAdapter(activity.adapter);
                if(CollectionUtils.isNotEmpty(seachDatas)){
                    activity.statusView.setDataStatus(DataStatusType.NORMAL);
                }else{
                    // Only the status changes here; the empty message is whatever was set before.
                    activity.statusView.setDataStatus(DataStatusType.EMPTY);
                }
            } else {
                // Empty text restores the full fetched list.
                activity.adapter = new NeighborhoodAdapter(activity, activity.neighborhoods);
                activity.listView.setAdapter(activity.adapter);
                activity.statusView.setDataStatus(DataStatusType.NORMAL);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
