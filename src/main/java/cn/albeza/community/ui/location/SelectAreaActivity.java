/*
 * Walks a parent/child area hierarchy read from the bundled area database, one level per list
 * screen, and returns the picked path as an AddressInfo result. Three stacks grow and shrink
 * together: selectedAreas holds the item picked on each level, areaStack the list shown before it,
 * and scrollStack that list's scroll position, so goBackOneLevel can restore the previous screen
 * exactly. Tapping an item with children descends, while tapping a leaf joins up to three picked
 * names into an address and finishes. Back and the title button climb one level and leave the
 * activity only from the root.
 */
package cn.albeza.community.ui.location;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.mine.data.model.AddressInfo;
import cn.albeza.community.logic.api.mine.data.model.AreaInfo;
import cn.albeza.community.logic.model.ScrollPositionInfo;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.location.adapter.AreaAdapter;
import cn.albeza.platform.util.CollectionUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class SelectAreaActivity extends BasicActivity implements AdapterView.OnItemClickListener {
    private ListView listView;
    private AreaAdapter adapter;
    private List<AreaInfo> areas;
    private Stack<AreaInfo> selectedAreas = new Stack();
    private Stack<List<AreaInfo>> areaStack = new Stack();
    private Stack<ScrollPositionInfo> scrollStack = new Stack();

    @Override
    public void onBackPressed() {
        goBackOneLevel();
    }

    private void enterArea(AreaInfo nextArea, boolean isBack) {
        AreaInfo district = null;
        AreaInfo area = null;
        AreaInfo province = null;
        List<AreaInfo> nextAreas = queryAreas(nextArea.getCode());
        // A database error leaves the current screen unchanged.
        if (nextAreas == null) {
            return;
        }
        if (CollectionUtils.isNotEmpty(nextAreas)) {
            // isBack is true only for the root screen from onCreate, so the root pushes nothing
            // onto the stacks.
            if (!isBack) {
                selectedAreas.add(nextArea);
                areaStack.add(areas);
                ScrollPositionInfo scrollPositionInfo = new ScrollPositionInfo();
                scrollPositionInfo.setFirstVisiblePosition(listView.getFirstVisiblePosition());
                View view = listView.getChildAt(0);
                // Saves the first row's pixel offset so the return lands mid-row if needed; an
                // empty list records 0.
                scrollPositionInfo.setTopDistance(view == null ? 0 : view.getTop());
                scrollStack.add(scrollPositionInfo);
            }
            adapter = new AreaAdapter(this, nextAreas);
            listView.setAdapter(adapter);
            areas = nextAreas;
            return;
        }
        // Leaf reached: selectedAreas now holds one entry per level above, plus this leaf.
        selectedAreas.add(nextArea);
        AddressInfo addressInfo = new AddressInfo();
        if (selectedAreas.size() == 1) {
            province = selectedAreas.pop();
        } else if (selectedAreas.size() == 2) {
            area = selectedAreas.pop();
            province = selectedAreas.pop();
        } else if (selectedAreas.size() == 3) {
            district = selectedAreas.pop();
            area = selectedAreas.pop();
            province = selectedAreas.pop();
        } else if (selectedAreas.size() >= 4) {
            district = selectedAreas.get(2);
            area = selectedAreas.get(1);
            province = selectedAreas.get(0);
        }
        // Names are joined with no separator in province, area, district order; an absent level
        // adds nothing.
        StringBuffer sb = new StringBuffer();
        if (province != null) {
            addressInfo.setUserProvince(province.getCode());
            sb.append(province.getName());
        }
        if (area != null) {
            addressInfo.setUserCommunity(area.getCode());
            sb.append(area.getName());
        }
        if (district != null) {
            addressInfo.setUserDistrict(district.getCode());
            sb.append(district.getName());
        }
        addressInfo.setUserAddress(sb.toString());

        Intent data = new Intent();
        // The caller reads the AddressInfo under this extra key.
        data.putExtra("extra_onlineshop_shoping_address_info", addressInfo);
        setResult(RESULT_OK, data); // Activity.RESULT_OK
        finish();
    }

    /**
     * Returns the direct children of pcode, newest id first. An empty list makes enterArea treat
     * pcode as a leaf; null means the database could not be read.
     */
    private List<AreaInfo> queryAreas(String pcode) {
        AreaDatabaseHelper mAreaDatabaseHelper = new AreaDatabaseHelper(this);
        List<AreaInfo> areaList = new ArrayList();
        try {
            // Copies the asset database on first use; later calls find it already on disk and skip
            // the copy.
            mAreaDatabaseHelper.createDataBase();
            SQLiteDatabase db = mAreaDatabaseHelper.getWritableDatabase();
            // pcode is bound as a parameter rather than spliced into the SQL.
            Cursor cursor = db.rawQuery("select * from area where parent_id = ? order by id desc", new String[]{pcode});
            while (cursor.moveToNext()) {
                AreaInfo areaInfo = new AreaInfo();
                areaInfo.setCode(cursor.getString(cursor.getColumnIndex("area_code")));
                areaInfo.setpCode(cursor.getString(cursor.getColumnIndex("parent_id")));
                areaInfo.setName(cursor.getString(cursor.getColumnIndex("area_name")));
                areaList.add(areaInfo);
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return areaList;
    }

    private void goBackOneLevel() {
        // At the root nothing is stacked, so back finishes the activity without setting a result
        // here.
        if (areaStack.isEmpty()) {
            finish();
            return;
        }
        areas = (List) areaStack.pop();
        adapter = new AreaAdapter(this, areas);
        listView.setAdapter(adapter);
        // Drops the item picked on the level being left, keeping selectedAreas one entry per
        // screen above the current one.
        selectedAreas.pop();
        ScrollPositionInfo scrollInfo = scrollStack.pop();
        if (scrollInfo != null) {
            adapter.notifyDataSetChanged();
            // Puts the saved first row back at its saved pixel offset from the top.
            listView.setSelectionFromTop(scrollInfo.getFirstVisiblePosition(), scrollInfo.getTopDistance());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_left://返回退
                goBackOneLevel();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area);
        ((TextView) getView(R.id.tv_title_center)).setText("选择省市区");
        getView(R.id.layout_title_left).setOnClickListener(this);
        listView = (ListView) getView(R.id.listview);
        listView.setOnItemClickListener(this);
        selectedAreas.clear();
        areaStack.clear();
        AreaInfo beijingArea = new AreaInfo();
        // Root code whose children form the first screen; only the code is set, and the root is
        // never pushed, so its name never reaches the address.
        beijingArea.setCode("1602");
        enterArea(beijingArea, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // areas is always the list currently shown, so position indexes it directly.
        enterArea(areas.get(position), false);
    }
}
