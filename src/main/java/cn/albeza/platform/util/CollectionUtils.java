/*
 * Static helpers for releasing resources and testing values for emptiness. isEmpty is the core
 * check, which isNEmpty wraps and isNotEmpty negates, and containIndex builds on isNotEmpty to
 * test a list position; getFieldValue reads a named value from a Map or a ResultItem.
 */
package cn.albeza.platform.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteClosable;

import cn.albeza.platform.net.base.ResultItem;

import java.io.Closeable;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public final class CollectionUtils {

    /**
     * 关闭相关对象资源，比如网络连接、流等，避免资源泄露
     * 
     * @param c
     */
    public static void close(Object c) {
        if (c == null) {
            return;
        }

        // Tries the types in the order Closeable, Cursor, SQLiteClosable and uses the first match;
        // an object of none of these types is left alone, and any exception from closing is
        // printed instead of thrown.
        try {
            if (c instanceof Closeable) {
                ((Closeable) c).close();
            } else if (c instanceof Cursor) {
                ((Cursor) c).close();
            } else if (c instanceof SQLiteClosable) {
                ((SQLiteClosable) c).releaseReference();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断给定索引是否存在容器
     * 
     * @param c
     * @return
     */
    public static boolean containIndex(List<?> c, int index) {
        // For example, a three-element list gives true for index 2 and false for 3, and a null or
        // empty list gives false.
        return isNotEmpty(c) && index < c.size();
    }

    public static Object getFieldValue(Object object, String fieldName) {
        if (null != object) {
            if (object instanceof Map<?, ?>) {
                Map<?, ?> map = (Map<?, ?>) object;
                return map.get(fieldName);
            } else if (object instanceof ResultItem) {
                ResultItem resultItem = (ResultItem) object;
                return resultItem.get(fieldName);
            } else if (object instanceof String) {
                // A String comes back as it stands, whatever fieldName is; any other type, or
                // null, yields null.
                return object;
            }
        }
        return null;
    }

    /**
     * 检查是否为空
     * 
     * @param c
     * @return
     */
    public static boolean isEmpty(Object c) {
        boolean isEmpty = false;
        boolean isHandled = false;
        if (c != null) {
            if (c instanceof String) {
                // Whitespace counts as empty, so "  " gives true.
                isEmpty = c.toString().trim().equals("");
                isHandled = true;
            } else if (c instanceof Collection) {
                isEmpty = ((Collection<?>) c).size() == 0;
                isHandled = true;
            } else if (c instanceof Map) {
                isEmpty = ((Map<?, ?>) c).size() == 0;
                isHandled = true;
            } else if (c instanceof Vector) {
                isEmpty = ((Vector<?>) c).size() == 0;
                isHandled = true;
            } else if (c instanceof Object[]) {
                isEmpty = ((Object[]) c).length == 0;
                isHandled = true;
            }

            // Objects of any other type, such as an Integer, are never considered empty.
            if (!isHandled) {
                isEmpty = false;
            }
        } else {
            isEmpty = true;
        }

        return isEmpty;
    }

    public static boolean isNEmpty(Object c) {
        // isEmpty already returns true for null, so the result always equals isEmpty(c).
        return c == null ? true : isEmpty(c);
    }

    /**
     * 封装isNotEmpty，提高阅读性
     * 
     * @param c
     * @return
     */
    public static boolean isNotEmpty(Object c) {
        return !isNEmpty(c);
    }
}
