/*
 * Turns category JSON into Category trees. Every list that parseAllCategories returns starts with
 * the default "全部" entry, followed by one parsed category per array element. parseCategory and
 * parseAllCategories call each other, so nested "subcategories" arrays are parsed the same way at
 * every depth.
 */
package cn.quanodex.xinghuo.course.domain.dao.category;

import cn.quanodex.xinghuo.course.domain.entity.category.Category;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryDao {

    /**
     * 返回默认的父节点列表（只含“全部”）
     */

    public static List<Category> getDefaultCategories() {
        List<Category> mData = new ArrayList<Category>();

        List<Category> mSecond = new ArrayList<Category>();

        // The returned "全部" node has an empty id and a one-item subcategory list, which holds
        // another "全部" node.
        Category mData1 = new Category("", "全部");
        mSecond.add(mData1);//加入默认的全部

        Category category = new Category("", "全部");
        category.setSubCategories(mSecond);

        mData.add(category);
        return mData;
    }

    public static Category parseCategory(JSONObject response) throws JSONException {
        Category category = new Category();
        category.setId(response.getString("_id"));
        category.setName(response.optString("name"));
        if (response.has("subcategories")) {
            // Because this recurses through parseAllCategories, each subcategory list also begins
            // with the "全部" entry.
            category.setSubCategories(parseAllCategories(response.getJSONArray("subcategories")));
        }
        return category;
    }

    public static List<Category> parseAllCategories(JSONArray response) throws JSONException {
        // A null array yields only the default entry; otherwise parsed items follow it, so three
        // elements give a four-item list.
        List<Category> mData = getDefaultCategories();
        if (response != null) {
            for (int i = 0; i < response.length(); i++) {
                mData.add(parseCategory(response.getJSONObject(i)));
            }
        }
        return mData;
    }


}
