/*
 * Storage contract for hot search keywords: save one, read all, or read the newest up to a limit.
 */
package cn.albeza.community.logic.db.hotkey;

import cn.albeza.community.logic.api.life.data.model.HotKeyInfo;

import java.util.List;

public interface HotKeyDao {

    boolean saveHotKey(HotKeyInfo info);
    List<HotKeyInfo> queryAllHotKey();
    List<HotKeyInfo> queryHotKeyList(int limit);
}
