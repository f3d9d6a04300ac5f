/*
 * Builds the rows of a search list: recent search history first, then a hot-search section,
 * flattened into one row list where each row carries a view type. The setters and history edits
 * rebuild that list through dealData. The click handlers in the view holder also tell the list to
 * redraw, while the public setters leave that to the caller. History and hot-key clicks go to the
 * OnSearchListener. History removals are also queued as SearchHistoryJob tasks on KJobManager, so
 * stored history follows what is shown.
 */
package cn.quanodex.xinghuo.course.control.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.statistic.Statisticer;
import cn.quanodex.xinghuo.course.control.job.KJobManager;
import cn.quanodex.xinghuo.course.control.job.SearchHistoryJob;
import cn.quanodex.xinghuo.course.util.view.KeyboardUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class SearchAdapter extends BaseAdapter {

    /**
     * Cap on stored history; the literal 10 used in setHistories and addHistory has the same
     * value.
     */
    public static final int HISTORY_MAX_SIZE = 10;
    private static final int TYPE_COUNT = 4;
    /**
     * Number of history rows shown while collapsed; dealData and the bottom-row logic use the
     * literal 3 with this meaning.
     */
    private static final int HISTORY_DIVIDER_SIZE = 3;
    /**
     * Indexed by view type, so the order must match the type values 0 to 3 that getItemViewType
     * returns.
     */
    private static final int[] LAYOUTS = {R.layout.xinghuo_view_item_history,
            R.layout.xinghuo_view_item_history_bottom,
            R.layout.xinghuo_view_item_hotkey_top, R.layout.xinghuo_view_item_hotkey};
    private static final int TYPE_HISTORY = 0;
    // 历史记录底部布局
    private static final int TYPE_HISTORY_BOTTOM = 1;
    // 热搜TOP布局
    private static final int TYPE_HOT_KEY_TOP = 2;
    private static final int TYPE_HOT_KEY = 3;

    private OnSearchListener mOnSearchListener = null;
    /**
     * Whether all history is shown rather than only the first three. Clicking the "more" bottom
     * row sets it, and dealData clears it once history has three or fewer entries.
     */
    private boolean mIsHistoryExpand = false;
    private Drawable mMoreDrawable;
    /**
     * Flattened rows that are actually rendered; dealData rebuilds it from mHistorires and
     * mHotKeys after every change.
     */
    private ArrayList<ItemData> mList = new ArrayList();
    private ArrayList<String> mHistorires = new ArrayList();
    private ArrayList<String> mHotKeys = new ArrayList();

    public SearchAdapter(Context context, OnSearchListener l) {
        this.mOnSearchListener = l;
        // Bounds are set here because setCompoundDrawables draws nothing for a drawable without
        // bounds.
        this.mMoreDrawable = context.getResources().getDrawable(R.drawable.xinghuo_search_down);
        this.mMoreDrawable.setBounds(0, 0, this.mMoreDrawable.getMinimumWidth(), this.mMoreDrawable.getMinimumHeight());
        this.dealData();
    }

    /**
     * Rebuilds mList in order. If any history exists, it adds history rows (type 0) and then one
     * bottom row (type 1). If any hot keys exist, it adds a header row (type 2) and then paired
     * hot-key rows (type 3). With 5 history entries it adds 3 history rows and the bottom row
     * while collapsed, or all 5 and the bottom row when expanded.
     */
    private void dealData() {
        this.mList.clear();
        int historySize = this.mHistorires.size();
        int hotKeySize = this.mHotKeys.size();
        int i;
        if (historySize > 0) {
            if (historySize > 3) {
                int tmpSize;
                if (this.mIsHistoryExpand) {
                    tmpSize = historySize;
                } else {
                    tmpSize = 3;
                }

                for (int j = 0; j < tmpSize; ++j) {
                    this.mList.add(new ItemData(0, this.mHistorires.get(j), null));
                }

                this.mList.add(new ItemData(1, null, null));
            } else {
                // With three or fewer entries there is nothing to expand, so the flag is cleared;
                // if history later grows past three, it starts collapsed again.
                this.mIsHistoryExpand = false;

                for (i = 0; i < historySize; ++i) {
                    this.mList.add(new ItemData(0, this.mHistorires.get(i), null));
                }

                this.mList.add(new ItemData(1, null, null));
            }
        }

        if (hotKeySize > 0) {
            this.mList.add(new ItemData(2, null, null));

            // Hot keys are laid out two per row in column order: count is the number of rows, the
            // left column holds ranks 1..count and the right column holds the rest. For 5 keys,
            // count is 3, giving rows (1,4), (2,5) and (3) alone.
            int count = (hotKeySize + 1) / 2;

            for (i = 0; i < count; ++i) {
                if (i + count < hotKeySize) {
                    SearchAdapter.HotKey key0 = new SearchAdapter.HotKey(i + 1, this.mHotKeys.get(i));
                    SearchAdapter.HotKey key1 = new SearchAdapter.HotKey(i + 1 + count, this.mHotKeys.get(i + count));

                    mList.add(new ItemData(3, null, new SearchAdapter.HotKey[]{key0, key1}));
                } else {
                    // Only the last row reaches here, and only when the number of hot keys is odd.
                    SearchAdapter.HotKey key0 = new SearchAdapter.HotKey(i + 1, this.mHotKeys.get(i));
                    this.mList.add(new ItemData(3, null, new SearchAdapter.HotKey[]{key0}));
                }
            }
        }

    }

    /**
     * Keeps the given list as its storage and trims it in place to the first ten entries, so the
     * caller's list changes too. It does not notify the list view.
     */
    public void setHistories(ArrayList<String> list) {
        this.mHistorires = list;
        if (this.mHistorires.size() > 10) {
            this.mHistorires.subList(10, this.mHistorires.size()).clear();
        }

        this.dealData();
    }

    public void setHotKeys(ArrayList<String> list) {
        this.mHotKeys = list;
        this.dealData();
    }

    /**
     * Moves an existing key to the front, or inserts a new key there. If an insert pushes the
     * count past ten, entries from index ten onward are queued for deletion in a DELETE_SUB job
     * and removed. For example, with ten stored, adding a new key moves the oldest to index ten,
     * and that one is dropped. Neither branch calls notifyDataSetChanged.
     */
    public void addHistory(Context context, String key) {
        boolean found = false;

        int i;
        for (i = 0; i < this.mHistorires.size(); ++i) {
            if (this.mHistorires.get(i).equals(key)) {
                this.mHistorires.remove(i);
                this.mHistorires.add(0, key);
                this.dealData();
                found = true;
                break;
            }
        }

        if (!found) {
            this.mHistorires.add(0, key);
            if (this.mHistorires.size() > 10) {
                ArrayList deleteKeys = new ArrayList();
                // Walks from the end backwards, so deleteKeys lists the oldest key first.
                for (i = this.mHistorires.size() - 1; i >= 10; --i) {
                    deleteKeys.add(this.mHistorires.get(i));
                }

                SearchHistoryJob job = new SearchHistoryJob(
                        context, SearchHistoryJob.SearchJobType.DELETE_SUB, null, null, deleteKeys
                );
                KJobManager.getInstance().addJob(job);
                this.mHistorires.subList(10, this.mHistorires.size()).clear();
            }

            this.dealData();
        }

    }

    /**
     * Removes only the first entry equal to key; the loop stops right after that removal.
     */
    private void deleteHistory(String key) {
        Iterator<String> iterator = this.mHistorires.iterator();

        while (iterator.hasNext()) {
            String history = iterator.next();
            if (history.equals(key)) {
                this.mHistorires.remove(history);
                break;
            }
        }

        this.dealData();
    }

    private void deleteAllHistory() {
        this.mHistorires.clear();
        this.dealData();
    }


    public int getCount() {
        return this.mList.size();
    }

    /**
     * Returns the type stored in the row, one of 0 to 3, matching LAYOUTS and getViewTypeCount.
     */
    public int getItemViewType(int position) {
        return this.mList.get(position).mType;
    }

    public int getViewTypeCount() {
        return 4;
    }

    /**
     * Returns the position itself, not row data; ViewHolder reads row content from mList.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ClickableViewAccessibility")
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(LAYOUTS[this.getItemViewType(position)], parent, false);
            holder = new ViewHolder();
            holder.findViews(convertView, position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Must come before setViewsContent and any click, because both read mList at mPos.
        holder.setPosition(position);
        holder.setViewsContent();
        holder.setViewsListener();

        convertView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so clicks on child views still fire
                // after the keyboard is hidden.
                KeyboardUtil.hideKeyboard(v.getContext(), v);
                return false;
            }
        });

        return convertView;
    }

    /**
     * Receives the chosen text; isHotKey is true for hot-search rows and false for history rows.
     */
    public interface OnSearchListener {
        void search(String key, boolean isHotKey);
    }

    private class HotKey {

        /**
         * 1-based place in the hot-key list; it is shown as the rank number and picks the rank
         * color.
         */
        int mRank;
        String mKey;

        public HotKey(int rank, String key) {
            this.mRank = rank;
            this.mKey = key;
        }
    }

    private class ItemData {

        int mType;
        String mHistoryText;
        /**
         * Holds one or two hot keys for a type 3 row; null for every other type.
         */
        SearchAdapter.HotKey[] mHotKeyItem;

        public ItemData(int type, String historyText, SearchAdapter.HotKey[] hotKeyItem) {
            this.mType = type;
            this.mHistoryText = historyText;
            this.mHotKeyItem = hotKeyItem;
        }
    }

    /**
     * Caches the child views of one recycled row and handles its clicks. Which fields are set
     * depends on the row type at inflation, and the rest stay null.
     */
    private final class ViewHolder implements View.OnClickListener {

        private View mClickableView;
        private TextView mHistoryText;
        private ImageView mDeleteImage;
        private View mLeftLayout;
        private View mRightLayout;
        private TextView mLeftRankText;
        private TextView mRightRankText;
        private TextView mLeftKeyText;
        private TextView mRightKeyText;
        private TextView mHistoryTipsText;
        private int mPos;


        public void findViews(View convertView, int position) {
            switch (SearchAdapter.this.getItemViewType(position)) {
                case 0:
                    this.mClickableView = convertView.findViewById(R.id.clickable_view);
                    this.mHistoryText = (TextView) convertView.findViewById(R.id.history_text);
                    this.mDeleteImage = (ImageView) convertView.findViewById(R.id.history_delete_image);
                    break;
                case 1:
                    this.mClickableView = convertView.findViewById(R.id.clickable_view);
                    this.mHistoryTipsText = (TextView) convertView.findViewById(R.id.history_bottom_tips_text);
                    break;
                case 2:
                default:
                    break;
                case 3:
                    this.mLeftLayout = convertView.findViewById(R.id.left_hotkey_layout);
                    this.mRightLayout = convertView.findViewById(R.id.right_hotkey_layout);
                    this.mLeftRankText = (TextView) convertView.findViewById(R.id.left_rank_text);
                    this.mRightRankText = (TextView) convertView.findViewById(R.id.right_rank_text);
                    this.mLeftKeyText = (TextView) convertView.findViewById(R.id.left_key_text);
                    this.mRightKeyText = (TextView) convertView.findViewById(R.id.right_key_text);
            }

        }


        public void setPosition(int pos) {
            this.mPos = pos;
        }

        public void setViewsContent() {
            ItemData item = SearchAdapter.this.mList.get(this.mPos);
            switch (item.mType) {
                case 0:
                    this.mHistoryText.setText(item.mHistoryText);
                    break;
                case 1:
                    // When collapsed with more than three entries, the row offers "more" with the
                    // down arrow. Otherwise it offers clear and drops the arrow.
                    if (!SearchAdapter.this.mIsHistoryExpand && SearchAdapter.this.mHistorires.size() > 3) {
                        this.mHistoryTipsText.setText(R.string.xinghuo_search_tips_more);
                        this.mHistoryTipsText.setTextColor(this.mHistoryTipsText.getResources().getColor(R.color.xinghuo_search_item_text_color));
                        this.mHistoryTipsText.setCompoundDrawables(null, null, SearchAdapter.this.mMoreDrawable, null);
                    } else {
                        this.mHistoryTipsText.setText(R.string.xinghuo_search_tips_clear);
                        this.mHistoryTipsText.setTextColor(this.mHistoryTipsText.getResources().getColor(R.color.xinghuo_search_item_clear_text_color));
                        this.mHistoryTipsText.setCompoundDrawables(null, null, null, null);
                    }
                    break;
                case 2:
                    break;
                case 3:
                    // dealData gives every hot-key row one or two keys. A missing right key hides
                    // and disables that half, so it neither shows text from a recycled view nor
                    // takes clicks.
                    if (item.mHotKeyItem.length > 0) {
                        this.mLeftLayout.setVisibility(View.VISIBLE);
                        this.mLeftLayout.setEnabled(true);
                        this.mLeftRankText.setText("" + item.mHotKeyItem[0].mRank);
                        this.setRankColor(this.mLeftRankText, item.mHotKeyItem[0].mRank);
                        this.mLeftKeyText.setText(item.mHotKeyItem[0].mKey);
                    } else {
                        this.mLeftLayout.setVisibility(View.INVISIBLE);
                        this.mLeftLayout.setEnabled(false);
                    }

                    if (item.mHotKeyItem.length > 1) {
                        this.mRightLayout.setVisibility(View.VISIBLE);
                        this.mRightLayout.setEnabled(true);
                        this.mRightRankText.setText("" + item.mHotKeyItem[1].mRank);
                        this.setRankColor(this.mRightRankText, item.mHotKeyItem[1].mRank);
                        this.mRightKeyText.setText(item.mHotKeyItem[1].mKey);
                    } else {
                        this.mRightLayout.setVisibility(View.INVISIBLE);
                        this.mRightLayout.setEnabled(false);
                    }
            }

        }

        /**
         * Ranks 1, 2 and 3 each get their own background color; every other rank shares the
         * fourth.
         */
        public void setRankColor(TextView tv, int rank) {
            if (1 == rank) {
                tv.setBackgroundColor(tv.getResources().getColor(R.color.xinghuo_search_hotkey_rank_1_color));
            } else if (2 == rank) {
                tv.setBackgroundColor(tv.getResources().getColor(R.color.xinghuo_search_hotkey_rank_2_color));
            } else if (3 == rank) {
                tv.setBackgroundColor(tv.getResources().getColor(R.color.xinghuo_search_hotkey_rank_3_color));
            } else {
                tv.setBackgroundColor(tv.getResources().getColor(R.color.xinghuo_search_hotkey_rank_4_color));
            }

        }

        private void setViewsListener() {
            // The null checks skip views that this row type's layout lacks. The holder itself is
            // the listener and tells the views apart in onClick.
            if (this.mClickableView != null) {
                this.mClickableView.setOnClickListener(this);
            }

            if (this.mDeleteImage != null) {
                this.mDeleteImage.setOnClickListener(this);
            }

            if (this.mLeftLayout != null) {
                this.mLeftLayout.setOnClickListener(this);
            }

            if (this.mRightLayout != null) {
                this.mRightLayout.setOnClickListener(this);
            }

        }


        public void onClick(View v) {
            ItemData item = SearchAdapter.this.mList.get(this.mPos);
            switch (item.mType) {
                case 0:
                    if (v == this.mClickableView) {
                        if (SearchAdapter.this.mOnSearchListener != null) {
                            SearchAdapter.this.mOnSearchListener.search(item.mHistoryText, false);
                        }
                    } else if (v == this.mDeleteImage) {
                        SearchHistoryJob job = new SearchHistoryJob(
                                v.getContext(), SearchHistoryJob.SearchJobType.DELETE,
                                item.mHistoryText, null, null
                        );
                        KJobManager.getInstance().addJob(job);
                        SearchAdapter.this.deleteHistory(item.mHistoryText);
                        SearchAdapter.this.notifyDataSetChanged();
                    }
                    break;
                case 1:
                    // Uses the same test as the bottom-row text. When already expanded, or with at
                    // most three entries, a click clears all history in storage and on screen;
                    // otherwise it only expands the list.
                    if (SearchAdapter.this.mIsHistoryExpand || SearchAdapter.this.mHistorires.size() <= 3) {
                        SearchHistoryJob job = new SearchHistoryJob(
                                v.getContext(), SearchHistoryJob.SearchJobType.DELETE_ALL,
                                null, null, null
                        );
                        KJobManager.getInstance().addJob(job);
                        SearchAdapter.this.deleteAllHistory();
                        SearchAdapter.this.notifyDataSetChanged();
                    } else {
                        SearchAdapter.this.mIsHistoryExpand = true;
                        SearchAdapter.this.dealData();
                        SearchAdapter.this.notifyDataSetChanged();
                    }
                    break;
                case 2:
                default:
                    break;
                case 3:
                    // The statistic is posted for any click on a hot-key row, before checking
                    // which side was hit.
                    Statisticer.postEvent(v.getContext(), "event_click_hot_search");
                    if (v == this.mLeftLayout) {
                        if (SearchAdapter.this.mOnSearchListener != null) {
                            SearchAdapter.this.mOnSearchListener.search(item.mHotKeyItem[0].mKey, true);
                        }
                    } else if (v == this.mRightLayout && SearchAdapter.this.mOnSearchListener != null) {
                        SearchAdapter.this.mOnSearchListener.search(item.mHotKeyItem[1].mKey, true);
                    }
            }
        }
    }
}
