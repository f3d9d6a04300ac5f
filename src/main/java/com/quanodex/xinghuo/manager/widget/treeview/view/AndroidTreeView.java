/*
 * Turns a TreeNode tree into nested LinearLayouts inside a ScrollView: one wrapper per node, made
 * by its holder, with the wrapper's second child holding the child rows. addNode puts a node's
 * wrapper into a container, wires the tap and opens the node if it is flagged expanded. expandNode
 * refills the child box from the model on every open, recursing through addNode, while
 * collapseNode only hides the box. Lazy branches go through loadChildren, which runs the loader
 * off the main thread, appends the results on the main thread and calls expandNode again when
 * done; loadingNodes keeps a branch from loading twice at once.
 */
package com.quanodex.xinghuo.manager.widget.treeview.view;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.quanodex.xinghuo.manager.widget.treeview.model.TreeNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows a TreeNode tree as nested rows in a scroll view. Tapping a row calls the node's click
 * listener; tapping a branch opens or closes it, first loading its children through its
 * LoadChildNode if it has one.
 */
public class AndroidTreeView {

    private final Context context;
    private final TreeNode root;
    private boolean useDefaultAnimation = false;
    private int containerStyle = 0;
    private boolean selectionModeEnabled;
    /**
     * Compares nodes by instance. A node stays in the set while its load runs, which blocks a
     * second load of the same node.
     */
    private final Set<TreeNode> loadingNodes = Collections.newSetFromMap(new IdentityHashMap<TreeNode, Boolean>());

    public AndroidTreeView(Context context, TreeNode root) {
        this.context = context;
        this.root = root;
    }

    public void setDefaultAnimation(boolean defaultAnimation) {
        this.useDefaultAnimation = defaultAnimation;
    }

    /** The style of the boxes that hold the rows (e.g. their dividers). */
    public void setDefaultContainerStyle(int style) {
        this.containerStyle = style;
    }

    public boolean isSelectionModeEnabled() {
        return selectionModeEnabled;
    }

    /** Shows or hides every row's selection control. */
    public void setSelectionModeEnabled(boolean enabled) {
        selectionModeEnabled = enabled;
        // Only holders that have already built their row are updated here. Rows built later pick
        // up the mode in addNode.
        toggleSelection(root, enabled);
    }

    /** The tree's view, with the root's children as its first rows. */
    public View getView() {
        // Builds a new ScrollView on each call. addNode takes each cached wrapper out of any
        // earlier view, so only the latest view shows the rows.
        ScrollView scroll = new ScrollView(context);
        LinearLayout top = newContainer();
        top.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(top, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        for (TreeNode child : root.getChildren()) {
            addNode(top, child);
        }
        return scroll;
    }

    /** A box for rows, in the container style if one is set. */
    public LinearLayout newContainer() {
        // The style becomes the theme of the box's context, so the LinearLayout reads its
        // attributes from it. A style of 0 uses the tree view's own context.
        Context themed = containerStyle != 0 ? new ContextThemeWrapper(context, containerStyle) : context;
        return new LinearLayout(themed, null, 0);
    }

    public void expandNode(TreeNode node) {
        if (node.isLeaf()) {
            return;
        }
        // On the first open of a lazy branch, this starts a load unless one is already running,
        // then returns with the node still closed. loadChildren calls back here once the children
        // are in.
        if (!node.isChildrenLoaded()) {
            if (loadingNodes.add(node)) {
                loadChildren(node);
            }
            return;
        }
        node.setExpanded(true);
        TreeNode.BaseNodeViewHolder holder = holderOf(node);
        ViewGroup items = holder.getNodeItemsView();
        // Rebuilt on every open, so children added or removed in the model since the last open are
        // shown. addNode detaches each cached wrapper before adding it again.
        items.removeAllViews();
        for (TreeNode child : node.getChildren()) {
            addNode(items, child);
        }
        holder.toggle(true);
        show(items);
    }

    public void collapseNode(TreeNode node) {
        // Only hides the box. The child views stay and are rebuilt on the next open.
        node.setExpanded(false);
        TreeNode.BaseNodeViewHolder holder = holderOf(node);
        holder.getNodeItemsView().setVisibility(View.GONE);
        holder.toggle(false);
    }

    public void toggleNode(TreeNode node) {
        if (node.isExpanded()) {
            collapseNode(node);
        } else {
            expandNode(node);
        }
    }

    /** Takes a node out of the tree, and its row off the screen if it is shown. */
    public void removeNode(TreeNode node) {
        // A node without a parent, either the root or a detached node, is left as it is.
        if (node.getParent() == null) {
            return;
        }
        node.getParent().deleteChild(node);
        // Views are only removed when the holder has already built them, so this never creates a
        // view just to take it away.
        TreeNode.BaseNodeViewHolder holder = node.getViewHolder();
        if (holder != null && holder.isInitialized()) {
            View view = holder.getView();
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }

    /** The values of the selected nodes that are of the given class, in tree order. */
    public <E> List<E> getSelectedValues(Class<E> clazz) {
        List<E> values = new ArrayList<>();
        collectSelected(root, clazz, values);
        return values;
    }

    /** The open nodes, as index paths from the root ("0;0:2"), for restoreState. */
    public String getSaveState() {
        // If root child 0 is open and its child 2 is open, the result is "0;0:2". Only open nodes
        // under open parents are recorded, because saveExpanded recurses into open children alone.
        StringBuilder state = new StringBuilder();
        saveExpanded(root, "", state);
        return state.toString();
    }

    /** Opens again the nodes that getSaveState listed; paths that no longer exist are skipped. */
    public void restoreState(String state) {
        if (state == null || state.isEmpty()) {
            return;
        }
        // Paths come parent first, so each branch is opened before the paths below it are
        // followed. A branch whose children are still loading has none yet, so its deeper paths
        // are skipped. A non-numeric index throws NumberFormatException, so the string must come
        // from getSaveState.
        for (String path : state.split(";")) {
            TreeNode node = root;
            for (String index : path.split(":")) {
                int i = Integer.parseInt(index);
                // Only the upper bound is checked. Indexes from getSaveState are never negative.
                if (i >= node.size()) {
                    node = null;
                    break;
                }
                node = node.getChildren().get(i);
            }
            if (node != null && !node.isExpanded()) {
                expandNode(node);
            }
        }
    }

    private <E> void collectSelected(TreeNode node, Class<E> clazz, List<E> into) {
        for (TreeNode child : node.getChildren()) {
            // The root itself is never checked. The walk is depth-first, so a node's value comes
            // before the values of its descendants.
            if (child.isSelected() && clazz.isInstance(child.getValue())) {
                into.add(clazz.cast(child.getValue()));
            }
            collectSelected(child, clazz, into);
        }
    }

    private void saveExpanded(TreeNode node, String path, StringBuilder out) {
        List<TreeNode> children = node.getChildren();
        for (int i = 0; i < children.size(); i++) {
            TreeNode child = children.get(i);
            if (child.isExpanded()) {
                String childPath = path.isEmpty() ? String.valueOf(i) : path + ":" + i;
                if (out.length() > 0) {
                    out.append(';');
                }
                out.append(childPath);
                saveExpanded(child, childPath, out);
            }
        }
    }

    /**
     * The loader must be non-null here. expandNode ensures this, because isChildrenLoaded is true
     * whenever no loader is set.
     */
    private void loadChildren(final TreeNode node) {
        node.getLoadChildNodeListener().loadChildNodeData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TreeNode>>() {
                    @Override
                    public void onCompleted() {
                        // The node is marked loaded before expandNode, so that call takes the
                        // showing path instead of starting another load.
                        loadingNodes.remove(node);
                        node.setChildrenLoaded(true);
                        expandNode(node);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stays closed; the next tap tries again.
                        loadingNodes.remove(node);
                        node.setChildrenLoaded(false);
                    }

                    @Override
                    public void onNext(List<TreeNode> treeNodes) {
                        // Each emission appends to the children; a null list is ignored.
                        if (treeNodes != null) {
                            for (TreeNode child : treeNodes) {
                                node.addChild(child);
                            }
                        }
                    }
                });
    }

    private void addNode(ViewGroup container, final TreeNode node) {
        final TreeNode.BaseNodeViewHolder holder = holderOf(node);
        View view = holder.getView();
        // A cached wrapper can still sit in an older container, from an earlier expand or getView.
        // A view that has a parent cannot be added again, so it is detached first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        if (selectionModeEnabled) {
            holder.toggleSelectionMode(true);
        }
        // Opens branches that are flagged open, recursing down through expandNode and addNode.
        if (node.isExpanded()) {
            expandNode(node);
        }
        View row = holder.getNodeView();
        // Checked on every addNode, so the tap handler set below on the first pass makes later
        // passes return here. The row never gets a second handler.
        if (row.hasOnClickListeners()) {
            // The holder handles taps on its row itself (e.g. a check box row).
            return;
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The node's listener runs before the open or close, so it sees the node's state
                // from before the tap. Leaves also reach toggleNode, where expandNode returns at
                // once.
                if (node.getClickListener() != null) {
                    node.getClickListener().onClick(node, node.getValue());
                }
                toggleNode(node);
            }
        });
    }

    private TreeNode.BaseNodeViewHolder holderOf(TreeNode node) {
        TreeNode.BaseNodeViewHolder holder = node.getViewHolder();
        if (holder == null) {
            // A node without a holder gets a text row. The holder is stored on the node, so later
            // calls reuse it.
            holder = new DefaultHolder(context);
            node.setViewHolder(holder);
        }
        // A holder already tied to a tree view keeps that one.
        if (holder.getTreeView() == null) {
            holder.setTreeViev(this);
        }
        return holder;
    }

    private void toggleSelection(TreeNode node, boolean enabled) {
        for (TreeNode child : node.getChildren()) {
            TreeNode.BaseNodeViewHolder holder = child.getViewHolder();
            if (holder != null && holder.isInitialized()) {
                holder.toggleSelectionMode(enabled);
            }
            toggleSelection(child, enabled);
        }
    }

    private void show(View items) {
        items.setVisibility(View.VISIBLE);
        if (useDefaultAnimation) {
            // Fades the box in from transparent over 200 ms. Without the flag it appears at once.
            items.setAlpha(0f);
            items.animate().alpha(1f).setDuration(200).start();
        }
    }

    /** Shows a node's value as text when the node has no holder of its own. */
    private static class DefaultHolder extends TreeNode.BaseNodeViewHolder<Object, Void> {
        DefaultHolder(Context context) {
            super(context);
        }

        @Override
        public View createNodeView(TreeNode node, Object value) {
            android.widget.TextView tv = new android.widget.TextView(context);
            // String.valueOf shows "null" for a null value.
            tv.setText(String.valueOf(value));
            return tv;
        }
    }
}
