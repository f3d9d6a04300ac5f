package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanodex.entity.NextTaskEntity;
import com.quanodex.xinghuo.manager.R;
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
 * Users who may handle a node, sorted by the pinyin of their names, with a letter header above
 * the first user of each initial; the alphabet bar lists the initials present. The search text
 * filters by name or pinyin prefix. A tap hands the user to the listener.
 */
public class NextTaskCandidateUserAdapter extends UpdateItemRecyclerViewAdapter<NextTaskEntity.CandidateUsersBean>
        implements Filterable, SectionIndexer {

    /** Initial of names that do not start with a letter once turned into pinyin. */
    private static final char OTHER_SECTION = '#';

    private final OnItemClickListener<NextTaskEntity.CandidateUsersBean> itemClickListener;
    private final AlphabetNavigator alphabetNavigator;
    private final PingYinHelper pingYinHelper = new PingYinHelper();
    private final Map<NextTaskEntity.CandidateUsersBean, String> pinyins = new IdentityHashMap<>();
    /** Everything loaded, sorted; datas holds the rows that pass the current filter. */
    private final List<NextTaskEntity.CandidateUsersBean> allItems = new ArrayList<>();
    private CharSequence filterText = "";
    private Filter filter;

    public NextTaskCandidateUserAdapter(Context ctx, OnItemClickListener<NextTaskEntity.CandidateUsersBean> itemClickListener, AlphabetNavigator alphabetNavigator) {
        super(ctx);
        this.itemClickListener = itemClickListener;
        this.alphabetNavigator = alphabetNavigator;
    }

    private String pinyinOf(NextTaskEntity.CandidateUsersBean user) {
        String pinyin = pinyins.get(user);
        if (pinyin == null) {
            String name = user.getName() == null ? "" : user.getName();
            pinyin = pingYinHelper.getPingYin(name, "").toUpperCase(Locale.ROOT);
            pinyins.put(user, pinyin);
        }
        return pinyin;
    }

    private char sectionOf(NextTaskEntity.CandidateUsersBean user) {
        String pinyin = pinyinOf(user);
        if (pinyin.isEmpty()) return OTHER_SECTION;
        char c = pinyin.charAt(0);
        return c >= 'A' && c <= 'Z' ? c : OTHER_SECTION;
    }

    @Override
    public void updateItems(List<NextTaskEntity.CandidateUsersBean> goods, boolean animated) {
        allItems.clear();
        pinyins.clear();
        allItems.addAll(goods);
        Collections.sort(allItems, new Comparator<NextTaskEntity.CandidateUsersBean>() {
            @Override
            public int compare(NextTaskEntity.CandidateUsersBean a, NextTaskEntity.CandidateUsersBean b) {
                char sa = sectionOf(a);
                char sb = sectionOf(b);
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

    private List<NextTaskEntity.CandidateUsersBean> filterItems(CharSequence constraint) {
        String key = constraint == null ? "" : constraint.toString().trim();
        if (key.isEmpty()) return new ArrayList<>(allItems);
        String upperKey = key.toUpperCase(Locale.ROOT);
        List<NextTaskEntity.CandidateUsersBean> result = new ArrayList<>();
        for (NextTaskEntity.CandidateUsersBean user : allItems) {
            String name = user.getName() == null ? "" : user.getName();
            if (name.contains(key) || pinyinOf(user).startsWith(upperKey)) {
                result.add(user);
            }
        }
        return result;
    }

    private void showFiltered(List<NextTaskEntity.CandidateUsersBean> rows) {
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
        for (NextTaskEntity.CandidateUsersBean user : datas) {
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
                    List<NextTaskEntity.CandidateUsersBean> rows = filterItems(constraint);
                    results.values = rows;
                    results.count = rows.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    filterText = constraint == null ? "" : constraint;
                    showFiltered((List<NextTaskEntity.CandidateUsersBean>) results.values);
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
        UserViewHolder holder = new UserViewHolder(LayoutInflater.from(context).inflate(R.layout.item_next_task_candidate_user, parent, false));
        holder.parentRelativeLayout.setOnClickListener(clickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        UserViewHolder holder = (UserViewHolder) viewHolder;
        NextTaskEntity.CandidateUsersBean user = datas.get(position);
        char section = sectionOf(user);
        boolean firstOfSection = position == 0 || sectionOf(datas.get(position - 1)) != section;
        holder.setEntity(user, position, firstOfSection ? String.valueOf(section) : null);
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            if (itemClickListener != null) {
                itemClickListener.OnItemClicked(datas.get(position), position);
            }
        }
    };

    public static class UserViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView station;
        TextView treeTxt;
        CheckBox checkBox;
        RelativeLayout parentRelativeLayout;

        public UserViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.textView6);
            station = (TextView) itemView.findViewById(R.id.style);
            treeTxt = (TextView) itemView.findViewById(R.id.treeTxt);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            parentRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.parentRelativeLayout);
        }

        /**
         * @param sectionLabel the initial shown above the row, or null for no header
         */
        public void setEntity(NextTaskEntity.CandidateUsersBean user, int position, String sectionLabel) {
            name.setText(user.getName());
            String org = user.getOrganization() == null ? "" : user.getOrganization().getName();
            String post = user.getUserStation() == null ? "" : user.getUserStation().getName();
            station.setText((org == null ? "" : org) + "," + (post == null ? "" : post));
            checkBox.setChecked(user.isSelected());
            parentRelativeLayout.setTag(position);
            treeTxt.setText(sectionLabel);
            treeTxt.setVisibility(sectionLabel == null ? View.GONE : View.VISIBLE);
        }
    }
}
