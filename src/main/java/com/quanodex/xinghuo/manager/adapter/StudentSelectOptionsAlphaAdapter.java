package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.entity.UserInfoEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.StudentOptionsDialogFragment;
import com.quanodex.xinghuo.manager.utils.PingYinHelper;
import com.quanodex.xinghuo.manager.widget.AlphabetNavigator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Teachers or study managers to pick from, sorted by the pinyin of their names. The first row of
 * each initial shows the letter; the alphabet bar lists the initials present and scrolls to them
 * (this adapter is its SectionIndexer). The search box filters by name or pinyin.
 */
public class StudentSelectOptionsAlphaAdapter extends UpdateItemRecyclerViewAdapter<UserInfoEntity>
        implements Filterable, SectionIndexer {

    /** Initial of names that do not start with a letter once turned into pinyin. */
    private static final char OTHER_SECTION = '#';

    private final StudentOptionsDialogFragment.ISelectNotityListener selectNotityListener;
    private final StudentOptionsDialogFragment.IItemSelectListener itemSelectListener;
    private final AlphabetNavigator alphabetNavigator;
    private final PingYinHelper pingYinHelper = new PingYinHelper();
    /** Pinyin of each name, worked out once per user. */
    private final Map<UserInfoEntity, String> pinyins = new IdentityHashMap<>();
    /** Everything loaded, sorted; datas holds the rows that pass the current filter. */
    private final List<UserInfoEntity> allItems = new ArrayList<>();
    private String selectStudentOption = "TEATCHER";
    private CharSequence filterText = "";
    private Filter filter;

    public StudentSelectOptionsAlphaAdapter(Context ctx, StudentOptionsDialogFragment.ISelectNotityListener selectNotityListener, StudentOptionsDialogFragment.IItemSelectListener itemSelectListener, AlphabetNavigator alphabetNavigator) {
        super(ctx);
        this.selectNotityListener = selectNotityListener;
        this.itemSelectListener = itemSelectListener;
        this.alphabetNavigator = alphabetNavigator;
    }

    public void setSelectStudentOption(String selectStudentOption) {
        this.selectStudentOption = selectStudentOption;
    }

    private String pinyinOf(UserInfoEntity user) {
        String pinyin = pinyins.get(user);
        if (pinyin == null) {
            String name = user.getName() == null ? "" : user.getName();
            pinyin = pingYinHelper.getPingYin(name, "").toUpperCase(Locale.ROOT);
            pinyins.put(user, pinyin);
        }
        return pinyin;
    }

    private char sectionOf(UserInfoEntity user) {
        String pinyin = pinyinOf(user);
        if (pinyin.isEmpty()) return OTHER_SECTION;
        char c = pinyin.charAt(0);
        return c >= 'A' && c <= 'Z' ? c : OTHER_SECTION;
    }

    @Override
    public void updateItems(List<UserInfoEntity> goods, boolean animated) {
        allItems.clear();
        pinyins.clear();
        allItems.addAll(goods);
        Collections.sort(allItems, new Comparator<UserInfoEntity>() {
            @Override
            public int compare(UserInfoEntity a, UserInfoEntity b) {
                char sa = sectionOf(a);
                char sb = sectionOf(b);
                // '#' rows go after Z.
                if (sa != sb) {
                    if (sa == OTHER_SECTION) return 1;
                    if (sb == OTHER_SECTION) return -1;
                    return sa - sb;
                }
                return pinyinOf(a).compareTo(pinyinOf(b));
            }
        });
        showFiltered(filterItems(filterText));
    }

    private List<UserInfoEntity> filterItems(CharSequence constraint) {
        String key = constraint == null ? "" : constraint.toString().trim();
        if (key.isEmpty()) return new ArrayList<>(allItems);
        String upperKey = key.toUpperCase(Locale.ROOT);
        List<UserInfoEntity> result = new ArrayList<>();
        for (UserInfoEntity user : allItems) {
            String name = user.getName() == null ? "" : user.getName();
            if (name.contains(key) || pinyinOf(user).startsWith(upperKey)) {
                result.add(user);
            }
        }
        return result;
    }

    private void showFiltered(List<UserInfoEntity> rows) {
        datas.clear();
        datas.addAll(rows);
        if (alphabetNavigator != null) {
            List<Character> sections = sectionList();
            char[] chars = new char[sections.size()];
            for (int i = 0; i < chars.length; i++) {
                chars[i] = sections.get(i);
            }
            alphabetNavigator.setAlphabet(chars);
        }
        notifyDataSetChanged();
    }

    private List<Character> sectionList() {
        List<Character> sections = new ArrayList<>();
        for (UserInfoEntity user : datas) {
            char section = sectionOf(user);
            if (!sections.contains(section)) sections.add(section);
        }
        return sections;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    List<UserInfoEntity> rows = filterItems(constraint);
                    results.values = rows;
                    results.count = rows.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    filterText = constraint == null ? "" : constraint;
                    showFiltered((List<UserInfoEntity>) results.values);
                }
            };
        }
        return filter;
    }

    @Override
    public Object[] getSections() {
        return sectionList().toArray();
    }

    /**
     * The alphabet bar passes the letter itself as the section. Returns the first row with that
     * initial, or -1 when no row has it.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < datas.size(); i++) {
            if (sectionOf(datas.get(i)) == section) return i;
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return sectionOf(datas.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        UserViewHolder holder = new UserViewHolder(LayoutInflater.from(context).inflate(R.layout.item_options_layout, parent, false));
        holder.parentRelativeLayout.setOnClickListener(itemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        UserViewHolder holder = (UserViewHolder) viewHolder;
        UserInfoEntity user = datas.get(position);
        char section = sectionOf(user);
        boolean firstOfSection = position == 0 || sectionOf(datas.get(position - 1)) != section;
        holder.setEntity(user, position, firstOfSection ? String.valueOf(section) : null);
    }

    private final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            UserInfoEntity user = datas.get((int) v.getTag());
            selectNotityListener.onParamChanged(user.getName(), user.getUserId(), selectStudentOption);
            itemSelectListener.onItemSelect();
        }
    };

    public static class UserViewHolder extends RecyclerView.ViewHolder {
        TextView textView6;
        TextView treeTxt;
        RelativeLayout parentRelativeLayout;

        public UserViewHolder(View itemView) {
            super(itemView);
            textView6 = (TextView) itemView.findViewById(R.id.textView6);
            treeTxt = (TextView) itemView.findViewById(R.id.treeTxt);
            parentRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.parentRelativeLayout);
        }

        /**
         * @param sectionLabel the initial shown above the row, or null for no header
         */
        public void setEntity(UserInfoEntity user, int position, String sectionLabel) {
            textView6.setText(user.getName());
            parentRelativeLayout.setTag(position);
            int visibility = sectionLabel == null ? View.GONE : View.VISIBLE;
            treeTxt.setText(sectionLabel);
            treeTxt.setVisibility(visibility);
            VdsAgent.onSetViewVisibility(treeTxt, visibility);
        }
    }
}
