/*
 * Builds a fixed starting list of eight function entries as RouteParams, in a set order. Each
 * entry gets a title, an icon drawable id stored through setPosition, a short key in subtitle and
 * a type. The type 3 entries also carry a functionId and start selected, while the type 2 entries
 * get an empty description.
 */
package app.category;

import route.RouteParams;

import com.book.keep.R;

import java.util.ArrayList;

public class DefaultCategories {

    /**
     * Returns a new list on each call, so callers may change it without affecting later calls.
     */
    public static ArrayList<RouteParams> createDefaultCategories() {
        ArrayList<RouteParams> list = new ArrayList<>();

        // The bean variable is reassigned to a new object before each entry, so no two list items
        // share an instance.
        RouteParams bean = new RouteParams();
        bean.setTitle2("自动记账");
        bean.setPosition(R.drawable.icon_zdjz);
        bean.setFunctionId(1);
        bean.setSubtitle("auto");
        bean.setType(3);
        bean.setSelected(true);
        list.add(bean);

        bean = new RouteParams();
        bean.setTitle2("存钱罐");
        bean.setSubtitle("save");
        bean.setPosition(R.drawable.icon_cqg);
        bean.setDescription("");
        bean.setType(2);
        list.add(bean);

        bean = new RouteParams();
        bean.setTitle2("记账提醒");
        bean.setPosition(R.drawable.icon_jztx);
        bean.setFunctionId(2);
        bean.setSubtitle("remind");
        bean.setType(3);
        bean.setSelected(true);
        list.add(bean);

        bean = new RouteParams();
        bean.setTitle2("账单导出");
        bean.setPosition(R.drawable.icon_zddc);
        bean.setSubtitle("export");
        bean.setDescription("");
        bean.setType(2);
        list.add(bean);

        bean = new RouteParams();
        bean.setTitle2("预算");
        bean.setPosition(R.drawable.icon_ys);
        bean.setSubtitle("budget");
        bean.setDescription("");
        bean.setType(2);
        list.add(bean);

        bean = new RouteParams();
        bean.setTitle2("账本");
        bean.setPosition(R.drawable.icon_zb);
        bean.setSubtitle("book");
        bean.setDescription("");
        bean.setType(2);
        list.add(bean);

        bean = new RouteParams();
        bean.setTitle2("小票机");
        bean.setPosition(R.drawable.icon_xpj);
        bean.setDescription("");
        bean.setSubtitle("ticket");
        bean.setType(2);
        list.add(bean);

        bean = new RouteParams();
        bean.setTitle2("定时记账");
        bean.setPosition(R.drawable.icon_dsjz);
        bean.setSubtitle("time");
        bean.setDescription("");
        bean.setType(2);
        list.add(bean);
        return list;
    }
}
